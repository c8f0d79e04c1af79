/*
 * Acts as the graphics-layer block for seven different helpers, each of which takes one captured
 * State; the helper is fixed by the kind passed to the constructor. On every call invoke casts the
 * argument to GraphicsLayerScope and passes the stored State object ahead of it. The State object
 * itself is kept, not a snapshot of its value, so the same reference reaches the helper on each
 * call.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

/** GraphicsLayerScope lambda passing the captured State to the layer helper chosen by kind. */
public final class GraphicsLayerStateBlock implements functions.ArgFunction1 {
    /**
     * Values 0 through 5 select specific helpers; any other value, including negatives, selects
     * WallpapersTabKt.applyGraphicsLayer.
     */
    public final int kind;
    public final State state;

    public GraphicsLayerStateBlock(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.ChangelogDialogKt.applyPressScale(this.state, (GraphicsLayerScope) value);
            case 1:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.applyOffsetLayer(this.state, (GraphicsLayerScope) value);
            case 2:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.applyStateToLayer(this.state, (GraphicsLayerScope) value);
            case 3:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.applyGraphicsLayer(this.state, (GraphicsLayerScope) value);
            case 4:
                // Kinds from 4 onward, including the default, go to WallpapersTab helpers; kinds 0
                // to 3 go to ChangelogDialog and IconsTab.
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.applyStateGraphicsLayer(this.state, (GraphicsLayerScope) value);
            case 5:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.applyStateGraphicsLayerScale(this.state, (GraphicsLayerScope) value);
            default:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.applyGraphicsLayer(this.state, (GraphicsLayerScope) value);
        }
    }
}
