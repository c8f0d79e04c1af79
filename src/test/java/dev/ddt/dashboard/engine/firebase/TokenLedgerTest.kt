/*
 * Exercises TokenLedger's local balance and its set of ad-unlocked wallpaper ids, reading each
 * flow with first() right after a write to see the stored result.
 */
package dev.ddt.dashboard.engine.firebase

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenLedgerTest {
    private val ledger = TokenLedger(RuntimeEnvironment.getApplication())

    @Test
    fun mintThenBurnToZeroThenRefuse() = runBlocking {
        // The balance need not start at zero, so expectations are relative. With a start of 2,
        // minting 5 gives 7, burning 7 succeeds and leaves 0, and burning 1 more is refused while
        // the balance stays 0.
        val start = ledger.tokenBalance.first()
        ledger.mintLocal(5)
        assertEquals(start + 5, ledger.tokenBalance.first())
        assertTrue(ledger.burnLocal(start + 5))
        assertEquals(0, ledger.tokenBalance.first())
        assertFalse(ledger.burnLocal(1))
        assertEquals(0, ledger.tokenBalance.first())
    }

    @Test
    fun adUnlockedIdsAccumulate() = runBlocking {
        ledger.addAdUnlockedWallpaper("w1")
        ledger.addAdUnlockedWallpaper("w2")
        ledger.addAdUnlockedWallpaper("w1")
        // w1 is added twice. containsAll checks that both ids are present without fixing the exact
        // contents of the set.
        assertTrue(ledger.adUnlockedWallpaperIds.first().containsAll(setOf("w1", "w2")))
    }
}
