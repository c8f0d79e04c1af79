/*
 * Static calls into Android window-insets animation and SDK extension APIs: starting a controlled
 * insets animation, reading the ad-services extension version, casting a listener, and setting
 * insets on a running controller.
 */
package ui.insets;

import android.graphics.Insets;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

public abstract class InsetsHelper {
    public static void controlInsetsAnimation(WindowInsetsController windowInsetsController, int types, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener windowInsetsAnimationControlListener) {
        // A duration of -1 and a null interpolator give the animation no fixed timing, leaving
        // progress to whoever drives the controller.
        windowInsetsController.controlWindowInsetsAnimation(types, -1L, null, cancellationSignal, windowInsetsAnimationControlListener);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static WindowInsetsAnimationControlListener castControlListener(Object obj) {
        return (WindowInsetsAnimationControlListener) obj;
    }

    public static void setAnimationInsets(WindowInsetsAnimationController windowInsetsAnimationController, Insets insets) {
        // Alpha is kept fully opaque and progress is passed as 0.
        windowInsetsAnimationController.setInsetsAndAlpha(insets, 1.0f, 0.0f);
    }
}
