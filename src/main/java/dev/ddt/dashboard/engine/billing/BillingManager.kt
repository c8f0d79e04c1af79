/*
 * Runs one Play Billing client per process and exposes what it learns as three StateFlows that
 * screens collect. Once the connection is set up, it asks the store for the details of the pass
 * SKU and every configured donation SKU, and for the purchases the account already holds.
 * Purchases from that startup query and from the purchase listener both go through
 * handlePurchases, which marks the pass owned and acknowledges it, or consumes a donation.
 * launchBillingFlow needs a ProductDetails, so it can only be used after the product query has
 * filled one of the flows.
 */
package dev.ddt.dashboard.engine.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import dev.ddt.dashboard.engine.R
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Play Billing for the Wallpaper Pass, a one-time product that stays owned once acknowledged, and
 * for the donation products of the theme config, which are consumed so they can be bought again.
 * Until the store answers, nothing is owned and no product is offered.
 */
class BillingManager private constructor(context: Context) : PurchasesUpdatedListener {
    /**
     * Both SKU sources are read once, when the singleton is built, so later config changes are not
     * seen by this instance.
     */
    private val wallpaperUnlockSku = context.getString(R.string.wallpaper_unlock_sku)
    private val donationSkus =
        ThemePreferences.getInstance(context).staticConfig.monetization_config.iap.donation_skus

    /**
     * setListener(this) routes purchase results to onPurchasesUpdated. With pending one-time
     * purchases enabled, a purchase can first arrive as PENDING and later arrive again as
     * PURCHASED.
     */
    private val client = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Stays null until the product query succeeds, and also stays null if the store returns no
     * details for the pass SKU.
     */
    private val _wallpaperUnlockProduct = MutableStateFlow<ProductDetails?>(null)
    val wallpaperUnlockProduct: StateFlow<ProductDetails?> = _wallpaperUnlockProduct.asStateFlow()

    /**
     * Only ever set to true here, so once the pass is seen it stays owned for the life of the
     * instance.
     */
    private val _isWallpaperUnlockOwned = MutableStateFlow(false)
    val isWallpaperUnlockOwned: StateFlow<Boolean> = _isWallpaperUnlockOwned.asStateFlow()

    private val _donationProducts = MutableStateFlow<List<ProductDetails>>(emptyList())
    val donationProducts: StateFlow<List<ProductDetails>> = _donationProducts.asStateFlow()

    /**
     * The connection starts as soon as the singleton is constructed, which happens on the first
     * getInstance call.
     */
    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // On any setup failure nothing is queried, so the flows keep their initial null,
                // false and empty values.
                if (result.responseCode != BillingResponseCode.OK) return
                queryProducts()
                // Picks up purchases already on the account, so the pass shows as owned after a
                // restart. Purchased items that were never acknowledged or consumed get finished
                // here.
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
                ) { purchasesResult, purchases ->
                    if (purchasesResult.responseCode == BillingResponseCode.OK) handlePurchases(purchases)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryProducts() {
        // One request covers every product, all as INAPP. For example, the pass plus three
        // donation SKUs gives four entries.
        val products = (listOf(wallpaperUnlockSku) + donationSkus).map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(ProductType.INAPP).build()
        }
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { result, details ->
            if (result.responseCode != BillingResponseCode.OK) return@queryProductDetailsAsync
            // Example of the ordering below: the config lists a, b, c and the store returns c and
            // a, which gives [a, c]. SKUs the store does not return are dropped by mapNotNull.
            _wallpaperUnlockProduct.value = details.find { it.productId == wallpaperUnlockSku }
            // Kept in the order the config lists them.
            _donationProducts.value = donationSkus.mapNotNull { sku -> details.find { it.productId == sku } }
        }
    }

    /**
     * Cancellations and errors arrive with other response codes and are ignored, as is a null
     * list.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingResponseCode.OK && purchases != null) handlePurchases(purchases)
    }

    /** Pending purchases are left until the store reports them purchased. */
    private fun handlePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            // A purchase listing the pass SKU takes this branch even if it also lists a donation
            // SKU.
            if (wallpaperUnlockSku in purchase.products) {
                _isWallpaperUnlockOwned.value = true
                // The isAcknowledged check skips the call when the same purchase is reported
                // again, for example by the startup query.
                if (!purchase.isAcknowledged) {
                    client.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    ) {}
                }
            } else if (purchase.products.any { it in donationSkus }) {
                // Consuming a purchase also acknowledges it, so donations need no separate
                // acknowledge call.
                client.consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) { _, _ -> }
            }
        }
    }

    /**
     * Only one product per flow. The outcome does not return here; it arrives later through
     * onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, product: ProductDetails) {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build())
            )
            .build()
        client.launchBillingFlow(activity, params)
    }

    companion object {
        /**
         * Volatile, so a write made inside the synchronized block is seen by threads that check
         * outside it.
         */
        @Volatile private var instance: BillingManager? = null

        fun getInstance(context: Context): BillingManager =
            instance ?: synchronized(this) {
                // The second null check stops two racing callers from building two clients. The
                // application context keeps the singleton from holding an Activity.
                instance ?: BillingManager(context.applicationContext).also { instance = it }
            }
    }
}
