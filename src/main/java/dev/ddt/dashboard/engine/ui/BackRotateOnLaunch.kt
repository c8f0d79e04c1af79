package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState

/**
 * Turns the back card to its rotated state.
 * @param backRotated Mutable state that controls the rotation of the back card.
 **/
suspend fun backRotateOnLaunch(backRotated: MutableState<Boolean>) {
    // Only ever sets true; nothing here rotates the card back.
    backRotated.value = true
}
