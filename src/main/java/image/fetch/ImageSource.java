/*
 * Contract for anything that produces an image result asynchronously through a coroutine
 * continuation.
 */
package image.fetch;

import kotlin.coroutines.Continuation;

public interface ImageSource {
    Object fetch(Continuation continuation);
}
