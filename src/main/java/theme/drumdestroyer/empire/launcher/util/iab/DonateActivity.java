/*
 * Offers four donation sizes in a choice dialog and buys the chosen one through in-app billing,
 * then consumes it so the same item can be bought again. onCreate builds the dialog and starts
 * IabHelper setup; only a successful setup shows the dialog and queries owned items. A choice
 * calls purchase, and its result comes back through onIabPurchaseFinished after onActivityResult
 * hands the billing result to the helper. onDestroy may null the shared iabHelper field, which is
 * why the callbacks check it first.
 */
package theme.drumdestroyer.empire.launcher.util.iab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.widget.Toast;

import theme.drumdestroyer.empire.launcher.R;
import theme.drumdestroyer.empire.launcher.util.DonationPrefs;

public class DonateActivity extends Activity implements IabHelper.OnIabPurchaseFinishedListener {
    String tag = "DonateActivity";
    IabHelper iabHelper;
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        final com.afollestad.materialdialogs.f dialog = new com.afollestad.materialdialogs.f.a(this)
                .a(R.string.donate_title)
                .c()
                .a(-1, new com.afollestad.materialdialogs.f.g() {
                    @Override
                    public boolean a(com.afollestad.materialdialogs.f dialog, int which) {
                        // List positions 0 to 3 map to amounts 1 to 4; for example the third entry
                        // (which == 2) calls purchase(3). Any other position launches nothing.
                        if (which == 0) {
                            purchase(1);
                        }
                        if (which == 1) {
                            purchase(2);
                        }
                        if (which == 2) {
                            purchase(3);
                        }
                        if (which == 3) {
                            purchase(4);
                        }
                        return true;
                    }
                })
                .a(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal of the dialog ends the activity, including the one that
                        // follows a purchase choice.
                        finish();
                    }
                })
                .b(R.string.donate)
                .e();

        iabHelper = new IabHelper(this, "YOUR_BASE64_PUBLIC_KEY");
        iabHelper.enableDebugLogging(true);
        // Setup is asynchronous, so the dialog and the inventory query wait for this callback
        // rather than running right after the constructor.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // When setup fails, the donation flag is set and the activity closes without ever
                // showing the dialog.
                if (!result.isSuccess()) {
                    DonationPrefs.setDonated(DonateActivity.this, true);
                    finish();
                } else {
                    if(iabHelper != null) {
                        dialog.show();
                        // The inventory query runs while the dialog is already on screen.
                        iabHelper.queryInventoryAsync(inventoryListener);
                    }
                }
            }
        });
    }

    /**
     * Each of the four donation SKUs that the inventory reports as owned is consumed in turn, so
     * an earlier unconsumed purchase does not block buying it again. A failure on one SKU is
     * printed and the remaining SKUs are still tried.
     */
    IabHelper.OnQueryInventoryFinishedListener inventoryListener
            = new IabHelper.OnQueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(Inventory inventory) {
            if (iabHelper != null) {
                if (inventory.hasPurchase("donate_small")) {
                    try {
                        iabHelper.consume(inventory.getPurchase("donate_small"));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
                if (inventory.hasPurchase("donate_medium")) {
                    try {
                        iabHelper.consume(inventory.getPurchase("donate_medium"));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
                if (inventory.hasPurchase("donate_large")) {
                    try {
                        iabHelper.consume(inventory.getPurchase("donate_large"));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
                if (inventory.hasPurchase("donate_xlarge")) {
                    try {
                        iabHelper.consume(inventory.getPurchase("donate_xlarge"));
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is disposed only after setup has completed. Nulling the field makes later
        // callbacks skip their work.
        if (iabHelper != null && iabHelper.setupDone) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("onActivityResult(").append(requestCode).append(",").append(resultCode).append(",").append(data);
        // When the helper is null, the result is dropped without reaching the superclass.
        if(iabHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Amount must be 1 to 4, each mapped to one SKU, and other values launch nothing. Call this
     * only after setup succeeds, because iabHelper is used directly here.
     */
    public final void purchase(int amount) {
        String payload = "";
        switch (amount) {
            case 1:
                iabHelper.launchPurchaseFlow(this, "donate_small", DonateActivity.this, payload);
                System.out.println("small purchase");
                break;
            case 2:
                iabHelper.launchPurchaseFlow(this, "donate_medium", DonateActivity.this, payload);
                System.out.println("medium purchase");
                break;
            case 3:
                iabHelper.launchPurchaseFlow(this, "donate_large", DonateActivity.this, payload);
                System.out.println("large purchase");
                break;
            case 4:
                System.out.println("xl purchase");
                iabHelper.launchPurchaseFlow(this, "donate_xlarge", DonateActivity.this, payload);
                break;
            default:
                break;
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
        new StringBuilder("Purchase finished: ").append(result).append(", purchase: ").append(purchase);
        // A missing helper and response -1005 both end here with no message shown.
        if (iabHelper == null || result.getResponse() == -1005) {
            // canceled
        } else if (!result.isSuccess()) {
            showToast("Error purchasing: " + result.getMessage());
        } else if (purchase.getSku().equals("donate_small") | purchase.getSku().equals("donate_medium") | purchase.getSku().equals("donate_large") | purchase.getSku().equals("donate_xlarge")) {
            // On a successful consume the user is thanked and the activity closes. On failure a
            // toast shows the result and the activity stays open.
            iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    if (iabHelper != null) {
                        if (result.isSuccess()) {
                            try {
                                iabHelper.consume(purchase);
                            } catch (IabException e) {
                                e.printStackTrace();
                            }
                            Snackbar.make(getWindow().getCurrentFocus(), getString(R.string.donate_thankyou), Snackbar.LENGTH_SHORT).show();
                            finish();
                        } else {
                            showToast("Error while consuming: " + result);
                        }
                    }
                }
            });
        }
    }

    /**
     * Safe to call from any thread because the toast work is posted to the UI thread. The single
     * Toast is reused, so a new message replaces the previous text instead of stacking.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is created lazily on first use with the application context.
                if (toast == null)
                    toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                toast.setText(message);
                toast.show();
            }
        });
    }
}
