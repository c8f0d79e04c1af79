package dev.ddt.dashboard.engine.ui;

import java.util.List;

import M2.f_2;

/**
 * Callback taking two ints and a list; {@code kind} selects the loader or icons tab handler.
 */
public final class IndexedListThunk implements f_2 {
    public final int kind;

    public IndexedListThunk(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Both handlers get the same two ints and list. Kind alone picks the loader's result
        // publisher (0) or the icons tab (any other value).
        switch (kind) {
            case 0:
                return IconLibraryLoader$start$1.publishLoadResult(((Integer) o).intValue(), ((Integer) o1).intValue(), (List) o2);
            default:
                return IconsTabKt.onIconsLoaded(((Integer) o).intValue(), ((Integer) o1).intValue(), (List) o2);
        }
    }
}
