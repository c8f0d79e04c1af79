package dev.ddt.dashboard.engine.ui;

import M2.a_2;

import android.content.Context;

/**
 * No-argument callback; {@code kind} selects which home tab action runs with the
 * captured context and string.
 */
public final class ContextKeyThunk implements a_2 {
    public final int kind;
    public final Context context;
    public final String key;

    public ContextKeyThunk(Context context, String key, int kind) {
        this.kind = kind;
        this.context = context;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 shares. Every other value, not just 1, opens the store page, so a mistyped
        // kind still runs an action instead of failing.
        switch (kind) {
            case 0:
                return HomeTabKt.shareIconPack(context, key);
            default:
                return HomeTabKt.openStorePage(context, key);
        }
    }
}
