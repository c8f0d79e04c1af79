/*
 * Packs the captured inputs of two composable call sites into one three-argument function object,
 * so each can be passed where a (scope, Composer, Int) block is expected. Each constructor sets
 * kind once and fills shared fields, several of which are typed Object and hold different types
 * per kind. invoke switches on kind, unboxes the Integer, and casts each stored field back to the
 * type its constructor received. It then forwards the captured values first, followed by the
 * scope, Composer and Int.
 */
package dev.ddt.dashboard.engine.ui;

import functions.NoArgAction;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import screen.ScreenHost;

/** Three-argument lambda forwarding its captured values to a ChangelogDialog or DashboardScaffold composable. */
public final class AnimatedRowLambda implements functions.ArgFunction3 {
    /**
     * Kind 0 comes from the changelog constructor and kind 1 from the navigation constructor; only
     * 0 takes the first branch of invoke.
     */
    public final int kind;
    public final MutableState stateHolder;
    public final Object label;
    public final Object typography;
    public final long tint;
    public final Object subtitle;
    public final Object link;
    /**
     * Passed through unchanged in both branches, as is tint.
     */
    public final long spacing;
    /**
     * Shared by both kinds and forwarded as is in both branches.
     */
    public final List items;
    public final Object onClick;

    /**
     * Fields are reused here under unrelated names: the pager state goes into label, the State
     * into subtitle, the host into link, the label list into typography and the icon list into
     * onClick. The default branch of invoke reads them back from exactly these fields, so moving
     * one assignment means changing the matching cast.
     */
    public AnimatedRowLambda(List items, PagerState pagerState, long tint, long spacing, State state, ScreenHost host,
                             MutableState stateHolder, List labels, List icons) {
        this.kind = 1;
        this.items = items;
        this.label = pagerState;
        this.tint = tint;
        this.spacing = spacing;
        this.subtitle = state;
        this.link = host;
        this.stateHolder = stateHolder;
        this.typography = labels;
        this.onClick = icons;
    }

    /**
     * Every field here holds the value its name suggests, and invoke casts label, subtitle and
     * link back to String.
     */
    public AnimatedRowLambda(MutableState stateHolder, String label, Typography typography, long tint, String subtitle, String link, long spacing, List items, NoArgAction onClick) {
        this.kind = 0;
        this.stateHolder = stateHolder;
        this.label = label;
        this.typography = typography;
        this.tint = tint;
        this.subtitle = subtitle;
        this.link = link;
        this.spacing = spacing;
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // In the default branch the first argument is a RowScope rather than an
        // AnimatedVisibilityScope, so a caller must pass the scope type that matches the kind it
        // built.
        switch (this.kind) {
            case 0: {
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) first;
                Composer composer = (Composer) second;
                int intValue = ((Integer) third).intValue();
                String label = (String) this.label;
                String subtitle = (String) this.subtitle;
                String link = (String) this.link;
                List items = this.items;
                NoArgAction onClick = (NoArgAction) this.onClick;
                return dev.ddt.dashboard.engine.ui.ChangelogDialogKt.renderChangelogCard(this.stateHolder, label, (Typography) this.typography, this.tint, subtitle, link, this.spacing, items, onClick, animatedVisibilityScope, composer, intValue);
            }
            default: {
                RowScope rowScope = (RowScope) first;
                Composer composer = (Composer) second;
                int intValue = ((Integer) third).intValue();
                // The labels and icons lists come back out of the typography and onClick fields,
                // where the kind-1 constructor stored them.
                List labels = (List) this.typography;
                List icons = (List) this.onClick;
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.renderNavigationItems(this.items, (PagerState) this.label, this.tint, this.spacing, (State) this.subtitle, (ScreenHost) this.link, this.stateHolder, labels, icons, rowScope, composer, intValue);
            }
        }
    }
}
