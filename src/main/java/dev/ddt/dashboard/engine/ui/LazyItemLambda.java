/*
 * Combines two three-argument callbacks in one class. Kind 0 builds an IconsTab list item from a
 * lazy item scope, and kind 1 renders promo details inside an animated-visibility scope.
 * Typography and the two longs are typed fields used by both kinds. The primary and secondary
 * fields are untyped and hold two States for kind 0, or a PromoLink and a Context for kind 1.
 * invoke casts them back by kind and passes the captured values first, then the scope, Composer
 * and unboxed Integer.
 */
package dev.ddt.dashboard.engine.ui;

import android.content.Context;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import dev.ddt.dashboard.engine.prefs.PromoLink;

/** Three-argument lambda forwarding its captured values to an IconsTab item or a MorphingActionsView composable. */
public final class LazyItemLambda implements functions.ArgFunction3 {
    public final int kind;
    public final long size;
    public final Typography typography;
    public final long offset;
    /**
     * State for kind 0, PromoLink for kind 1.
     */
    public final Object primary;
    /**
     * State for kind 0, Context for kind 1.
     */
    public final Object secondary;

    public LazyItemLambda(long size, Typography typography, long offset, State primary, State secondary) {
        this.kind = 0;
        this.size = size;
        this.typography = typography;
        this.offset = offset;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The argument order differs from the kind-0 constructor: here size and offset both come after
     * typography. Because both are long, swapping them at a call site would still compile.
     */
    public LazyItemLambda(PromoLink promoLink, Typography typography, long size, long offset, Context context) {
        this.kind = 1;
        this.primary = promoLink;
        this.typography = typography;
        this.size = size;
        this.offset = offset;
        this.secondary = context;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0: {
                LazyItemScope lazyItemScope = (LazyItemScope) first;
                Composer composer = (Composer) second;
                int intValue = ((Integer) third).intValue();
                return dev.ddt.dashboard.engine.ui.IconsTabKt.buildIconItem(this.size, this.typography, this.offset, (State) this.primary, (State) this.secondary, lazyItemScope, composer, intValue);
            }
            default: {
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) first;
                Composer composer = (Composer) second;
                int intValue = ((Integer) third).intValue();
                return dev.ddt.dashboard.engine.ui.MorphingActionsViewKt.promoDetailsContent((PromoLink) this.primary, this.typography, this.size, this.offset, (Context) this.secondary, animatedVisibilityScope, composer, intValue);
            }
        }
    }
}
