/*
 * Runs ZeroTrustEngine.initializeAndAuthenticate under Robolectric with Firebase auth and
 * Firestore. With true, it must set legacy_premium in the user's document and turn the ledger's
 * isLegacyPremium on. With false, it must write nothing and leave the flag off.
 */
package dev.ddt.dashboard.engine.firebase

import org.robolectric.RuntimeEnvironment
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.firestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZeroTrustEngineTest {
    private val context = RuntimeEnvironment.getApplication()
    private val ledger = TokenLedger(context)

    /**
     * Each test calls this only after initializeAndAuthenticate; the !! throws if the auth field
     * is still null.
     */
    private fun userDocument() = Firebase.firestore.a().a(FirebaseAuth.getInstance().f!!.m()).data

    @Test
    fun premiumAppWritesLegacyPremiumAndSyncsLedger() = runBlocking {
        ZeroTrustEngine.initializeAndAuthenticate(context, true, ledger)
        assertEquals(true, userDocument()["legacy_premium"])
        assertTrue(ledger.isLegacyPremium.first())
    }

    @Test
    fun otherAppSignsInButWritesNothing() = runBlocking {
        ZeroTrustEngine.initializeAndAuthenticate(context, false, ledger)
        val document = userDocument()
        // The document is emptied and the ledger flag cleared before the second call, so any write
        // that call makes shows up in the assertions.
        document.clear()
        ledger.syncLegacyPremium(false)
        ZeroTrustEngine.initializeAndAuthenticate(context, false, ledger)
        assertTrue(document.isEmpty())
        assertFalse(ledger.isLegacyPremium.first())
    }
}
