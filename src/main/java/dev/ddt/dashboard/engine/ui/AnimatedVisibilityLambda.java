/*
 * Puts three captured-value calls behind one three-argument function type. The constructor used
 * fixes the branch as kind 0, 1 or 2. The holder and typography fields are typed Object because
 * their contents vary by kind, and invoke casts them back in the same way each constructor stored
 * them. In every branch the last two arguments are the Composer and a boxed Integer, which is
 * unboxed before forwarding; the type of the first argument changes per branch.
 */
package dev.ddt.dashboard.engine.ui;

import functions.NoArgAction;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

/** Three-argument lambda forwarding to a ChangelogDialog, IconsTab or WallpapersTab composable with captured values. */
public final class AnimatedVisibilityLambda implements functions.ArgFunction3 {
    public final int kind;
    /**
     * NoArgAction for kind 0, MutableState for kinds 1 and 2.
     */
    public final Object holder;
    public final long seed;
    /**
     * Typography for kinds 0 and 1. For kind 2 it holds the second MutableState, which the default
     * branch passes as the second state argument.
     */
    public final Object typography;

    public AnimatedVisibilityLambda(long seed, NoArgAction holder, Typography typography) {
        this.kind = 0;
        this.seed = seed;
        this.holder = holder;
        this.typography = typography;
    }

    public AnimatedVisibilityLambda(Typography typography, long seed, MutableState holder) {
        this.kind = 1;
        this.typography = typography;
        this.seed = seed;
        this.holder = holder;
    }

    public AnimatedVisibilityLambda(MutableState holder, MutableState secondState, long seed) {
        this.kind = 2;
        this.holder = holder;
        this.typography = secondState;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0: {
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) first;
                Composer composer = (Composer) second;
                int intValue = ((Integer) third).intValue();
                Typography typography = (Typography) this.typography;
                return dev.ddt.dashboard.engine.ui.ChangelogDialogKt.renderAwesomeButton(this.seed, (NoArgAction) this.holder, typography, animatedVisibilityScope, composer, intValue);
            }
            case 1: {
                // Here the first argument is not a scope but a composable content function, which
                // searchField receives after the captured values.
                functions.ArgFunction2 content = (functions.ArgFunction2) first;
                Composer composer = (Composer) second;
                int intValue = ((Integer) third).intValue();
                return dev.ddt.dashboard.engine.ui.IconsTabKt.searchField((Typography) this.typography, this.seed, (MutableState) this.holder, content, composer, intValue);
            }
            // Of the values the constructors set, only kind 2 reaches this branch.
            default: {
                ColumnScope columnScope = (ColumnScope) first;
                Composer composer = (Composer) second;
                int intValue = ((Integer) third).intValue();
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.dropdownMenuContent((MutableState) this.holder, (MutableState) this.typography, this.seed, columnScope, composer, intValue);
            }
        }
    }
}
