/*
 * Lets one class stand in for three icons tab pager lambdas, with kind choosing the branch when
 * invoke runs. The first constructor always sets kind to 2, so kinds 0 and 1 can only come from
 * the second constructor, which takes kind from its caller. invoke casts its three arguments to a
 * receiver scope, the Composer and a boxed Integer. It then passes them, with the captured fields,
 * to one IconsTabKt function. All fields are final, so an instance always runs the same branch
 * with the same captured values.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Shape;

import M2.f_2;

/**
 * Icons tab pager content; {@code scope} holds a {@code MutableState} for kinds 0
 * and 1 and a {@link BoxWithConstraintsScope} for kind 2.
 */
public final class AnimatedPagerContent implements f_2 {
    public final int kind;
    public final Object scope;
    public final PagerState pagerState;
    public final MutableState state;
    public final long startColor;
    public final long endColor;
    public final MutableState selectedState;
    public final boolean enabled;
    public final Shape shape;
    public final Typography typography;

    /**
     * This is the only way to get kind 2, and scope must be a BoxWithConstraintsScope here because
     * the default branch casts it back to that type.
     */
    public AnimatedPagerContent(BoxWithConstraintsScope scope, PagerState pagerState, MutableState state,
            long startColor, long endColor, MutableState selectedState, boolean enabled, Shape shape,
            Typography typography) {
        kind = 2;
        this.scope = scope;
        this.pagerState = pagerState;
        this.state = state;
        this.startColor = startColor;
        this.endColor = endColor;
        this.selectedState = selectedState;
        this.enabled = enabled;
        this.shape = shape;
        this.typography = typography;
    }

    /**
     * Callers must pass 0 or 1. Any other value reaches the default branch, where a MutableState
     * scope cast to BoxWithConstraintsScope throws ClassCastException.
     */
    public AnimatedPagerContent(MutableState state, PagerState pagerState, MutableState selectedState,
            long startColor, long endColor, MutableState scope, boolean enabled, Shape shape, Typography typography,
            int kind) {
        this.kind = kind;
        this.state = state;
        this.pagerState = pagerState;
        this.selectedState = selectedState;
        this.startColor = startColor;
        this.endColor = endColor;
        this.scope = scope;
        this.enabled = enabled;
        this.shape = shape;
        this.typography = typography;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Kinds 0 and 1 differ only in the receiver cast (box scope versus animated visibility
        // scope) and the target function. The default branch also swaps where state and
        // selectedState go and passes scope first.
        switch (kind) {
            case 0:
                return IconsTabKt.pagerBoxContent(state, pagerState, selectedState, startColor, endColor, (MutableState) scope, enabled, shape, typography, (BoxWithConstraintsScope) o, (Composer) o1, ((Integer) o2).intValue());
            case 1:
                return IconsTabKt.pagerAnimatedContent(state, pagerState, selectedState, startColor, endColor, (MutableState) scope, enabled, shape, typography, (AnimatedVisibilityScope) o, (Composer) o1, ((Integer) o2).intValue());
            default:
                return IconsTabKt.pagerWithConstraints((BoxWithConstraintsScope) scope, pagerState, state, startColor, endColor, selectedState, enabled, shape, typography, (AnimatedVisibilityScope) o, (Composer) o1, ((Integer) o2).intValue());
        }
    }
}
