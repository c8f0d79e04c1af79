/*
 * Ends an observer registration, with type choosing how: type 0 removes a SnapshotObserver through
 * SnapshotObserverKt.a, type 1 passes a two-argument function to a on the snapshot companion, and
 * other values pass a one-argument function to b.
 */
package compose.snapshot;

import functions.ArgFunction2;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;

public final class ObserverHandleImpl implements ObserverHandle {
    // Selects which kind of observer is disposed.
    public final int type;
    /**
     * Observer or callback to unregister, cast according to type.
     */
    public final Object target;

    public ObserverHandleImpl(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (this.type) {
            case 0:
                SnapshotObserverKt.a((SnapshotObserver) this.target);
                return;
            case 1:
                ((Snapshot.Companion) null).a((ArgFunction2) this.target);
                return;
            default:
                ((Snapshot.Companion) null).b((functions.ArgFunction1) this.target);
                return;
        }
    }
}
