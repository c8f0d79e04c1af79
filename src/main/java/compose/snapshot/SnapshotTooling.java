/*
 * Static hooks over a snapshot observer and snapshots: three of them have empty bodies, and
 * createInstanceObservers returns null for any input, so callers get no per-instance observers.
 */
package compose.snapshot;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.tooling.SnapshotInstanceObservers;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;

import java.util.Set;

public abstract class SnapshotTooling {
    public static void disposeObserver(SnapshotObserver snapshotObserver, Snapshot snapshot) {
    }

    public static void observeSnapshot(SnapshotObserver snapshotObserver, Snapshot snapshot, Set set) {
    }

    public static void applyObservers(SnapshotObserver snapshotObserver, Snapshot snapshot, Snapshot snapshot2, SnapshotInstanceObservers snapshotInstanceObservers) {
    }

    /**
     * Callers must handle the null result, whatever readOnly is.
     */
    public static SnapshotInstanceObservers createInstanceObservers(SnapshotObserver snapshotObserver, Snapshot snapshot, boolean readOnly) {
        return null;
    }
}
