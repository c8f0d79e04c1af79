/*
 * Lets one class serve as the body of two different animated-content blocks, each needing its own
 * captured values. Each constructor fixes kind and stores its values in shared fields, two of
 * which are typed Object. invoke switches on kind, casts the four incoming arguments (scope,
 * target state, Composer, Integer), and forwards them after the captured values. The fields are
 * final, so an instance always takes the same branch.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;

/** Four-argument AnimatedContent lambda forwarding to an IconsTab or WallpapersTab composable with captured values. */
public final class AnimatedContentLambda implements functions.ArgFunction4 {
    /**
     * Selects the branch in invoke. The FocusManager constructor sets 0 and the ArgFunction2
     * constructor sets 1; any value other than 0 falls to the default branch.
     */
    public final int kind;
    /**
     * Holds a FocusManager when kind is 0 and an ArgFunction2 when kind is 1. invoke casts it back
     * according to kind, so the stored type must match kind.
     */
    public final Object content;
    public final long flags;
    /**
     * FocusRequester for kind 0, String for kind 1.
     */
    public final Object label;

    public AnimatedContentLambda(FocusManager focusManager, long flags, FocusRequester focusRequester) {
        this.kind = 0;
        this.content = focusManager;
        this.flags = flags;
        this.label = focusRequester;
    }

    public AnimatedContentLambda(long flags, functions.ArgFunction2 content, String label) {
        this.kind = 1;
        this.flags = flags;
        this.content = content;
        this.label = label;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        switch (this.kind) {
            case 0: {
                AnimatedContentScope animatedContentScope = (AnimatedContentScope) first;
                // The second argument is the animated target state. In this branch it must be a
                // Boolean, which is unboxed here.
                boolean booleanValue = ((Boolean) second).booleanValue();
                Composer composer = (Composer) third;
                int intValue = ((Integer) fourth).intValue();
                return dev.ddt.dashboard.engine.ui.IconsTabKt.applyFocusTransition((FocusManager) this.content, this.flags, (FocusRequester) this.label, animatedContentScope, booleanValue, composer, intValue);
            }
            default: {
                AnimatedContentScope animatedContentScope = (AnimatedContentScope) first;
                // In this branch the target state is a PillState rather than a Boolean.
                PillState pillState = (PillState) second;
                Composer composer = (Composer) third;
                int intValue = ((Integer) fourth).intValue();
                functions.ArgFunction2 content = (functions.ArgFunction2) this.content;
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.renderPill(this.flags, content, (String) this.label, animatedContentScope, pillState, composer, intValue);
            }
        }
    }
}
