/*
 * Two composable callbacks share this class. Kind 0 renders an IconsTab grid item from a Shape and
 * a NamedIcon, and kind 1 renders a SettingsTab section from a title and inner content. The shape
 * and icon fields are untyped so that both kinds fit. invoke casts them back by kind and passes
 * the captured values ahead of the Composer and the unboxed Integer.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

/** Composable lambda forwarding its captured values to an IconsTab grid item or a SettingsTab section. */
public final class ShapeIconComposable implements functions.ArgFunction2 {
    public final int kind;
    /**
     * Shape for kind 0; for kind 1 it holds the section title String.
     */
    public final Object shape;
    /**
     * NamedIcon for kind 0, and the inner ArgFunction2 content for kind 1.
     */
    public final Object icon;
    public final Typography typography;
    public final long tint;
    public final int size;

    /**
     * In this constructor the content function comes after tint, and the title is stored in the
     * shape field, which the default branch casts back to String.
     */
    public ShapeIconComposable(String title, Typography typography, long tint, functions.ArgFunction2 iconContent, int size) {
        this.kind = 1;
        this.shape = title;
        this.typography = typography;
        this.tint = tint;
        this.icon = iconContent;
        this.size = size;
    }

    public ShapeIconComposable(Shape shape, NamedIcon namedIcon, Typography typography, long tint, int size) {
        this.kind = 0;
        this.shape = shape;
        this.icon = namedIcon;
        this.typography = typography;
        this.tint = tint;
        this.size = size;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                long tint = this.tint;
                int size = this.size;
                return dev.ddt.dashboard.engine.ui.IconsTabKt.iconGridItem((Shape) this.shape, (NamedIcon) this.icon, this.typography, tint, size, composer, intValue);
            }
            default: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                functions.ArgFunction2 composable = (functions.ArgFunction2) this.icon;
                int size = this.size;
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.settingsSection((String) this.shape, this.typography, this.tint, composable, size, composer, intValue);
            }
        }
    }
}
