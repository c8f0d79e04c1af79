/*
 * Takes each predictive back gesture event and hands its progress and swipe edge, with the
 * matching state holders, to two setter helpers, in that order.
 */
package dev.ddt.dashboard.engine.ui

import androidx.activity.BackEventCompat
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class GestureCollector<T>(
    private val gestureProgress: MutableState<Float>,
    private val gestureSwipeEdge: MutableState<Int>
) : FlowCollector<BackEventCompat> {
    /**
     * Called once per collected event, so the states follow the gesture as it moves.
     */
    override suspend fun emit(value: BackEventCompat) {
        setGestureProgress(gestureProgress, value.progress)
        setGestureSwipeEdge(gestureSwipeEdge, value.swipeEdge)
    }
}
