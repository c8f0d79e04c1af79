/*
 * Captures two floats, four packed long colors, a Typography and a Context, and on each invoke
 * passes them, with the Composer and the unboxed Integer, to themedTextBlock. The constructor
 * takes both floats before containerColor, but the call puts containerColor first. The call also
 * puts typography ahead of surfaceColor and context, while the constructor takes it last.
 */
package dev.ddt.dashboard.engine.ui;

import android.content.Context;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

import M2.e_2;

/**
 * Composable content that renders {@link SettingsTabKt#themedTextBlock} with the
 * captured values.
 */
public final class ThemedTextBuilder implements e_2 {
    public final float lineHeight;
    public final float letterSpacing;
    public final long containerColor;
    public final long contentColor;
    public final long borderColor;
    public final Typography typography;
    public final long surfaceColor;
    public final Context context;

    /**
     * The four long parameters sit side by side, so passing two of them swapped compiles without
     * error.
     */
    public ThemedTextBuilder(float lineHeight, float letterSpacing, long containerColor, long contentColor,
            long borderColor, long surfaceColor, Context context, Typography typography) {
        this.containerColor = containerColor;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.typography = typography;
        this.surfaceColor = surfaceColor;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return SettingsTabKt.themedTextBlock(containerColor, lineHeight, letterSpacing, contentColor, borderColor, typography, surfaceColor, context, (Composer) o, ((Integer) o1).intValue());
    }
}
