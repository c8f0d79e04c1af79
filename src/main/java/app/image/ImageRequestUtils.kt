/*
 * Prepares image-loading inputs for composables. Arbitrary data becomes an ImageRequest that is
 * remembered per context and input, and a size resolver can be attached based on the content
 * scale. Optional state callbacks or painters are merged into one MultiActionCallback. When
 * nothing is supplied, the merge returns null or the default transform, so callers can skip
 * per-state work.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints

import request.ImageRequest
import request.ImageRequestBuilder
import sizing.FixedSizeResolver
import sizing.SizeResolver

val ZeroConstraints: Constraints = Constraints.fixed(0, 0)
val DefaultSizeResolver: FixedSizeResolver = FixedSizeResolver()

fun combineCallbacks(
    onIdleImpl: ((Any?) -> Any?)?,
    onHiResReadyImpl: ((Any?) -> Any?)?,
    onErrorImpl: ((Any?) -> Any?)?,
): MultiActionCallback? =
    if (onIdleImpl == null && onHiResReadyImpl == null && onErrorImpl == null) {
        null
    } else {
        // Kind 0 routes each painter state to the one listener that matches its type, and absent
        // listeners are skipped.
        MultiActionCallback(onIdleImpl, onHiResReadyImpl, onErrorImpl, 0)
    }

/**
 * All-null painters fall back to StateTransforms.Default. Otherwise fallbackPainter is passed second
 * and errorPainter third, matching kind 1's error handling.
 */
fun combinePainters(
    placeholderPainter: Painter?,
    errorPainter: Painter?,
    fallbackPainter: Painter?,
): (Any?) -> Any? =
    if (placeholderPainter == null && errorPainter == null && fallbackPainter == null) {
        StateTransforms.Default
    } else {
        MultiActionCallback(placeholderPainter, fallbackPainter, errorPainter, 1)
    }

@Composable
fun requestOf(input: Any?): ImageRequest =
    if (input is ImageRequest) {
        // An existing request is returned as is: it is not remembered and the context is not read.
        input
    } else {
        val context = LocalContext.current
        remember(context, input) {
            ImageRequestBuilder(context).apply {
                data = input
            }.build()
        }
    }

@Composable
fun requestOfWithSizeResolver(
    input: Any?,
    contentScale: ContentScale,
): ImageRequest {
    // A request that already defines its own size resolver is kept untouched, so the content scale
    // has no effect on it.
    if (input is ImageRequest && input.defined.sizeResolver != null) {
        return input
    }

    // ContentScale.None shares the single DefaultSizeResolver instance. Any other scale remembers
    // one ConstraintsSizeResolver for this composition position, so the same resolver survives
    // recomposition.
    val ownedSizeResolver: SizeResolver = if (contentScale == ContentScale.None) {
        DefaultSizeResolver
    } else {
        // Used when ContentScale isn't None
        remember { ConstraintsSizeResolver() }
    }

    if (input is ImageRequest) {
        // Keying on the resolver rebuilds the copy when the content scale switches between None
        // and another value. The copy's resolved lifecycle, size resolver and scale are cleared
        // alongside the new resolver.
        return remember(input, ownedSizeResolver) {
            input.newBuilder().apply {
                sizeResolver = ownedSizeResolver
                resolvedLifecycle = null
                resolvedSizeResolver = null
                resolvedScale = null
            }.build()
        }
    }

    val context = LocalContext.current
    // Plain data is wrapped in a fresh request that is rebuilt only when the context, input or
    // resolver changes.
    return remember(context, input, ownedSizeResolver) {
        ImageRequestBuilder(context).apply {
            data = input
            sizeResolver = ownedSizeResolver
            resolvedLifecycle = null
            resolvedSizeResolver = null
            resolvedScale = null
        }.build()
    }
}
