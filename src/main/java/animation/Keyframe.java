/*
 * Describes one animation segment, a start and end value over a frame range, shaped by one
 * interpolator, by separate X and Y interpolators, or by none, which isHold reports as a hold.
 * getStartProgress and getEndProgress turn frames into fractions of the composition's frame span
 * and compute each value only once, caching it in startProgress and endProgress. Keyframes built
 * without a composition always report progress from 0 to 1.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;

import composition.Composition;
import values.KeyframeValue;

public class Keyframe {
	public final Composition composition;
	public final Object startValue;
	/**
	 * Not final, unlike startValue, so code holding the keyframe can replace the end value after
	 * construction; endFrame below is also mutable and may be null.
	 */
	public Object endValue;
	public final BaseInterpolator interpolator;
	public final BaseInterpolator interpolatorX;
	public final BaseInterpolator interpolatorY;
	public final float startFrame;
	public Float endFrame;
	
	/**
	 * These start at fixed values; no method in this class reads or writes them or the two points
	 * below.
	 */
	public float startValueFloat = -3.9876458E6F;
	public float endValueFloat = -3.9876458E6F;
	public int startValueInt = 784923401;
	public int endValueInt = 784923401;
	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative number, and here it means the
	 * progress has not been computed yet.
	 */
	public float startProgress = Float.MIN_VALUE;
	public float endProgress = Float.MIN_VALUE;
	public PointF startPoint = null;
	public PointF endPoint = null;
	
	public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator interpolator, float startFrame, Float endFrame) {
		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.interpolatorX = null;
		this.interpolatorY = null;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}
	
	/**
	 * Leaves interpolator and endFrame null, so getEndProgress reports 1 whenever a composition is
	 * set.
	 */
	public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator interpolatorX, BaseInterpolator interpolatorY, float startFrame) {
		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = null;
		this.interpolatorX = interpolatorX;
		this.interpolatorY = interpolatorY;
		this.startFrame = startFrame;
		this.endFrame = null;
	}
	
	public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator interpolator, BaseInterpolator interpolatorX, BaseInterpolator interpolatorY, float startFrame, Float endFrame) {
		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.interpolatorX = interpolatorX;
		this.interpolatorY = interpolatorY;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}
	
	/**
	 * Start and end share one value, and with no composition the progress always spans 0 to 1
	 * whatever the frames hold.
	 */
	public Keyframe(Object startValue) {
		this.composition = null;
		this.startValue = startValue;
		this.endValue = startValue;
		this.interpolator = null;
		this.interpolatorX = null;
		this.interpolatorY = null;
		this.startFrame = Float.MIN_VALUE;
		this.endFrame = Float.MAX_VALUE;
	}
	
	public Keyframe(KeyframeValue startValue, KeyframeValue endValue) {
		this.composition = null;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = null;
		this.interpolatorX = null;
		this.interpolatorY = null;
		this.startFrame = Float.MIN_VALUE;
		this.endFrame = Float.MAX_VALUE;
	}
	
	public final float getEndProgress() {
		if (composition == null) {
			return 1;
		}
		// Example: with a composition spanning frames 0 to 100, startFrame 25 and endFrame 50, the
		// start progress is 0.25, so this yields 0.25 + 25 / 100 = 0.5.
		if (endProgress == Float.MIN_VALUE) {
			if (endFrame == null) {
				endProgress = 1f;
			} else {
				// Unboxes endFrame and divides in double before casting back, adding this
				// segment's share of the span to the start progress.
				endProgress = (float) (getStartProgress() + (double) (endFrame - startFrame) / (composition.endFrame - composition.startFrame));
			}
		}
		return endProgress;
	}
	
	public final float getStartProgress() {
		if (composition == null) {
			return 0;
		}
		if (startProgress == Float.MIN_VALUE) {
			startProgress = (startFrame - composition.startFrame) / (composition.endFrame - composition.startFrame);
		}
		return startProgress;
	}
	
	/**
	 * True only when all three interpolators are null, which the last two constructors always
	 * produce.
	 */
	public final boolean isHold() {
		return interpolator == null && interpolatorX == null && interpolatorY == null;
	}
	
	@Override
	public final String toString() {
		return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + "}";
	}
}
