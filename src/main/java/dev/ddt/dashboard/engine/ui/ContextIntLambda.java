package dev.ddt.dashboard.engine.ui;

import android.content.Context;
import android.widget.ImageView;

/** One-argument lambda passing the captured resource id with a Context or ImageView to a MorphingActionsView helper. */
public final class ContextIntLambda implements functions.ArgFunction1 {
    public final int kind;
    public final int resId;

    public ContextIntLambda(int resId, int kind) {
        this.kind = kind;
        this.resId = resId;
    }

    @Override
    public final Object invoke(Object value) {
        // kind 0 creates an icon view from a Context. Any other value updates an existing
        // ImageView with the same resource id.
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.MorphingActionsViewKt.createIconView(this.resId, (Context) value);
            default:
                return dev.ddt.dashboard.engine.ui.MorphingActionsViewKt.updateIconView(this.resId, (ImageView) value);
        }
    }
}
