/*
 * Maps drawable ids to colour state lists and builds tinted progress drawables and colour filters.
 * The default constructor fills the id arrays that getTintList checks through containsId. The
 * companion helpers need no instance: createStateList builds the disabled, pressed, focused and
 * default colours from theme attributes. createProgressLayer rasterises two cached drawables into
 * a three-layer list. applyTint sets a colour filter on a mutated drawable.
 */
package app.tint

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import colors.ColorMath
import compat.ResourceColors
import executor.ExecutorHolder
import tasks.TaskRunner
import java.io.Serializable

/**
 * Consolidated tinting helper.
 */
class TintHelper {

    // The task-runner constructor stores the runner in iconIds and a default in tintIds.
    @JvmField
    val iconIds: Any
    @JvmField
    var primaryIds: Any? = null
    @JvmField
    var secondaryIds: Serializable? = null
    @JvmField
    var tertiaryIds: Any? = null
    @JvmField
    var accentIds: Any? = null
    @JvmField
    var tintIds: Any? = null

    /**
     * Fills the groups of ids used for membership checks. Each array is scanned linearly, so order
     * inside an array does not affect results.
     */
    constructor() {
        iconIds = intArrayOf(
            2131230796,
            2131230794,
            2131230720,
        )

        primaryIds = intArrayOf(
            2131230744,
            2131230779,
            2131230751,
            2131230746,
            2131230747,
            2131230750,
            2131230749,
        )

        secondaryIds = intArrayOf(
            2131230793,
            2131230795,
            2131230737,
            2131230789,
            2131230790,
            2131230791,
            2131230792,
        )

        tertiaryIds = intArrayOf(
            2131230769,
            2131230735,
            2131230768,
        )

        accentIds = intArrayOf(
            2131230787,
            2131230797,
        )

        tintIds = intArrayOf(
            2131230723,
            2131230729,
            2131230724,
            2131230730,
        )
    }

    constructor(taskRunner: TaskRunner) {
        iconIds = taskRunner
        primaryIds = null
        secondaryIds = null
        tertiaryIds = null
        accentIds = null
        tintIds = ExecutorHolder.DEFAULT
    }

    /**
     * Exact-id checks run first, then group membership in the order primary, accent, tint, so the
     * first match decides the result. Any id that matches nothing returns null.
     */
    fun getTintList(drawableId: Int, context: Context?): ColorStateList? {
        if (drawableId == 2131230740) {
            return ResourceColors.getColorStateList(context, 2131099669)
        } else if (drawableId == 2131230786) {
            return ResourceColors.getColorStateList(context, 2131099672)
        } else if (drawableId == 2131230785) {
            // Builds a three-entry list. The disabled state is listed before checked, so a
            // disabled and checked view takes the disabled colour. The empty set comes last and
            // matches every other state. If the themed list is missing or not stateful, the
            // disabled and default colours come from direct theme lookups instead.
            val map = ThemeColors.getColorStateList(2130968677, context)
            val states = arrayOf(
                ThemeColors.DISABLED_STATE_SET,
                ThemeColors.CHECKED_STATE_SET,
                ThemeColors.EMPTY_STATE_SET
            )
            val colors = IntArray(3)
            colors[0] = if (map != null && map.isStateful)
                map.getColorForState(states[0], 0)
            else
                ThemeColors.getDisabledColor(2130968677, context)
            colors[1] = ThemeColors.getColor(2130968670, context)
            colors[2] = if (map != null && map.isStateful)
                map.defaultColor
            else
                ThemeColors.getColor(2130968677, context)
            return ColorStateList(states, colors)
        } else if (drawableId == 2131230728) {
            return createStateList(
                ThemeColors.getColor(2130968669, context),
                context
            )
        } else if (drawableId == 2131230722) {
            // A base colour of 0 makes the pressed and focused entries equal to the overlay colour
            // composited over 0, while the default entry stays 0.
            return createStateList(0, context)
        } else if (drawableId == 2131230727) {
            return createStateList(
                ThemeColors.getColor(2130968667, context),
                context
            )
        } else if (drawableId == 2131230781 || drawableId == 2131230782) {
            return ResourceColors.getColorStateList(context, 2131099671)
        } else if (containsId(drawableId, this.primaryIds as IntArray)) {
            return ThemeColors.getColorStateList(2130968672, context)
        } else if (containsId(drawableId, this.accentIds as IntArray)) {
            return ResourceColors.getColorStateList(context, 2131099668)
        } else if (containsId(drawableId, this.tintIds as IntArray)) {
            return ResourceColors.getColorStateList(context, 2131099667)
        } else if (drawableId == 2131230778) {
            return ResourceColors.getColorStateList(context, 2131099670)
        } else {
            return null
        }
    }

    companion object {
        @JvmStatic
        fun containsId(id: Int, ids: IntArray): Boolean {
            for (i in 0 until ids.size) {
                if (ids[i] == id) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createStateList(color: Int, context: Context?): ColorStateList {
            val states = arrayOf(
                ThemeColors.DISABLED_STATE_SET,
                ThemeColors.PRESSED_STATE_SET,
                ThemeColors.FOCUSED_STATE_SET,
                ThemeColors.EMPTY_STATE_SET
            )
            val overlayColor = ThemeColors.getColor(2130968671, context)
            val disabledColor = ThemeColors.getDisabledColor(2130968669, context)
            val colors = intArrayOf(
                disabledColor,
                ColorMath.compositeColors(overlayColor, color),
                ColorMath.compositeColors(overlayColor, color),
                color
            )
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun createProgressLayer(
            drawableCache: DrawableCache,
            context: Context,
            dimenResId: Int
        ): LayerDrawable {
            // The dimension is the side length of a square. Cached drawables are reused only when
            // both intrinsic sides equal it exactly; otherwise they are drawn into a new square
            // bitmap of that size.
            val dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenResId)
            val drawable = drawableCache.get(context, 2131230783)
            val drawable2 = drawableCache.get(context, 2131230784)
            val backgroundDrawable: BitmapDrawable
            val progressDrawable: BitmapDrawable
            if (drawable is BitmapDrawable && drawable.getIntrinsicWidth() == dimensionPixelSize && drawable.getIntrinsicHeight() == dimensionPixelSize) {
                backgroundDrawable = drawable
                // The progress layer wraps the cached bitmap in a new BitmapDrawable. Setting its
                // tile mode below then leaves the cached drawable unchanged.
                progressDrawable = BitmapDrawable(drawable.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable.draw(canvas)
                // Both layers wrap the same freshly drawn bitmap, but as separate drawable
                // objects, so only the progress one tiles.
                backgroundDrawable = BitmapDrawable(bitmap)
                progressDrawable = BitmapDrawable(bitmap)
            }
            // Horizontal repeat tiles the square image across the full width of whatever bounds
            // the progress layer receives.
            progressDrawable.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryProgressDrawable: BitmapDrawable
            if (drawable2 is BitmapDrawable && drawable2.getIntrinsicWidth() == dimensionPixelSize && drawable2.getIntrinsicHeight() == dimensionPixelSize) {
                secondaryProgressDrawable = drawable2
            } else {
                val bitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas2 = Canvas(bitmap2)
                drawable2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable2.draw(canvas2)
                secondaryProgressDrawable = BitmapDrawable(bitmap2)
            }
            val layerDrawable = LayerDrawable(
                arrayOf<Drawable?>(
                    backgroundDrawable,
                    secondaryProgressDrawable,
                    progressDrawable
                )
            )
            // These are the framework ids a progress bar uses to find its background, secondary
            // progress and progress layers in a layer list.
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.secondaryProgress)
            layerDrawable.setId(2, android.R.id.progress)
            return layerDrawable
        }

        @JvmStatic
        fun applyTint(drawable: Drawable, color: Int, tintMode: PorterDuff.Mode?) {
            DrawableStates.STATE_SET
            val colorFilter: PorterDuffColorFilter
            // Mutating first means the filter applies to this drawable's own state, not to other
            // drawables that share its constant state.
            val mutate = drawable.mutate()
            // The filter lookup runs under a lock on TintModeHolder's class. A null mode falls
            // back to TintModeHolder.DEFAULT_MODE.
            synchronized(TintModeHolder::class.java) {
                if (tintMode == null) {
                    colorFilter = DrawableCache.getFilter(color, TintModeHolder.DEFAULT_MODE)
                } else {
                    colorFilter = DrawableCache.getFilter(color, tintMode)
                }
            }
            mutate.colorFilter = colorFilter
        }
    }
}
