/*
 * Turns in-memory image data into a fetch result, with type choosing the wrapping. A Bitmap
 * becomes a BitmapDrawable result, a ByteBuffer is copied into a DataBuffer and returned as a
 * source for later decoding, and other drawables pass through, vector ones first drawn to a bitmap
 * using the request's config, size and scale. Each result is tagged as coming from memory.
 */
package image.fetch;

import bytes.DataBuffer;

import graphics.DrawableUtils;
import graphics.vector.CompatVectorDrawable;

import image.request.ImageOptions;
import image.source.BufferImageSource;
import image.source.ContextSupplier;
import image.source.DataSource;
import image.util.Bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

public final class ImageDecoder implements ImageSource {
    // Selects the kind of data: 0 = Bitmap, 1 = ByteBuffer, otherwise Drawable.
    public final int type;
    public final Object data;
    /**
     * Supplies the context whose resources back new drawables and the size settings used when
     * rasterizing.
     */
    public final ImageOptions options;

    public ImageDecoder(Object data, ImageOptions options, int type) {
        this.type = type;
        this.data = data;
        this.options = options;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        switch (this.type) {
            case 0:
                return new DrawableResult(new BitmapDrawable(options.context.getResources(), (Bitmap) data), false, DataSource.MEMORY);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                DataBuffer dataBuffer;
                try {
                    dataBuffer = new DataBuffer();
                    dataBuffer.write(byteBuffer);
                } finally {
                    ((Buffer) byteBuffer).position(0);
                }
                return new SourceResult(new BufferImageSource(dataBuffer, new ContextSupplier(options.context, 1), null), null, DataSource.MEMORY);
            default:
                boolean isVector = false;
                Drawable drawable = (Drawable) data;
                Bitmap.Config config = Bitmaps.DEFAULT_CONFIG;
                if ((drawable instanceof VectorDrawable) || (drawable instanceof CompatVectorDrawable)) {
                    isVector = true;
                }
                // Vector drawables are rasterized into a bitmap.
                if (isVector) {
                    drawable = new BitmapDrawable(options.context.getResources(), DrawableUtils.toBitmap(drawable, options.config, options.size, options.scale, options.allowInexactSize));
                }
                // isVector tells the result the drawable was converted; a non-vector drawable is
                // returned as the same object.
                return new DrawableResult(drawable, isVector, DataSource.MEMORY);
        }
    }
}
