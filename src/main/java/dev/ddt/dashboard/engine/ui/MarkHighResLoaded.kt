/*
 * Sets a one-way flag once the high-resolution image load has finished.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

internal fun markHighResLoaded(hiResState: AsyncImagePainter.State, isHighResLoaded: MutableState<Boolean>) {
    // A failed load also counts as finished, so the flag is never left false; Loading and Empty
    // leave it unchanged.
    if (hiResState is AsyncImagePainter.State.Success || hiResState is AsyncImagePainter.State.Error) {
        isHighResLoaded.value = true
    }
}
