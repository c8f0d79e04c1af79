/*
 * Keeps one MutableState reference in a final field, so the state can be passed around as an
 * ordinary object.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.MutableState;

/** Holder for a single MutableState. */
public final class MutableStateHolder {
    public final MutableState state;

    public MutableStateHolder(MutableState state) {
        this.state = state;
    }
}
