/*
 * Pairs two one-argument functions and, on each invoke, passes both together with the argument to
 * a Compose helper chosen by type: 0 goes to the snapshot-observer helper, 1 to the text context
 * menu helper, 2 to SnapshotKt.c, and any other value to SnapshotKt.d.
 */
package compose.snapshot;

import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import androidx.compose.ui.node.TraversableNode;

public final class ForwardingFunction implements functions.ArgFunction1 {
    // Selects how the two functions are combined.
    public final int type;
    public final functions.ArgFunction1 first;
    public final functions.ArgFunction1 second;

    public ForwardingFunction(int type, functions.ArgFunction1 first, functions.ArgFunction1 second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0:
                return SnapshotObserverKt.b(this.first, this.second, arg);
            case 1:
                // Type 1 throws ClassCastException if the argument is not a TraversableNode.
                return TextContextMenuModifierKt.a(this.first, this.second, (TraversableNode) arg);
            case 2:
                return SnapshotKt.c(this.first, this.second, arg);
            default:
                return SnapshotKt.d(this.first, this.second, arg);
        }
    }
}
