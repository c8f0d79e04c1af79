/*
 * Captures a view and a text. On a no-argument call it passes both to the view's onShareClick for
 * kind 0, or to onRateClick for any other kind.
 */
package dev.ddt.dashboard.engine.ui;

import functions.NoArgAction;

/** No-argument lambda calling a MorphingActionsView action with the captured view and text. */
public final class MorphingActionsSupplier implements NoArgAction {
    public final int kind;
    public final MorphingActionsView view;
    /**
     * Forwarded unchanged, together with the view, to whichever action kind selects.
     */
    public final String text;

    public MorphingActionsSupplier(MorphingActionsView view, String text, int kind) {
        this.kind = kind;
        this.view = view;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.MorphingActionsView.onShareClick(this.view, this.text);
            default:
                return dev.ddt.dashboard.engine.ui.MorphingActionsView.onRateClick(this.view, this.text);
        }
    }
}
