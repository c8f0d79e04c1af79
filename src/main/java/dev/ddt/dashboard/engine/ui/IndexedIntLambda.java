/*
 * Holds one list. Given a boxed Integer index, it unboxes the index and passes it with the list to
 * a key, item or span helper chosen by kind.
 */
package dev.ddt.dashboard.engine.ui;

import java.util.List;

/** One-argument lambda passing an index together with the captured list to an IconsTab or WallpapersTab helper. */
public final class IndexedIntLambda implements functions.ArgFunction1 {
    /**
     * 0 selects itemKey, 1 selects getListItem, and any other value selects gridItemSpan.
     */
    public final int kind;
    public final List items;

    public IndexedIntLambda(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.itemKey(((Integer) value).intValue(), this.items);
            case 1:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.getListItem(((Integer) value).intValue(), this.items);
            default:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.gridItemSpan(((Integer) value).intValue(), this.items);
        }
    }
}
