/*
 * Passes the given wallpaper id to tokenLedger.addAdUnlockedWallpaper and does nothing else.
 */
package dev.ddt.dashboard.engine.ui

import dev.ddt.dashboard.engine.firebase.TokenLedger

suspend fun unlockWallpaperWithAd(
    tokenLedger: TokenLedger,
    id: String
) {
    tokenLedger.addAdUnlockedWallpaper(id)
}
