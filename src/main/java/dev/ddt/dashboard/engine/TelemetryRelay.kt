package dev.ddt.dashboard.engine

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

// Holds the latest pitch and roll values as Compose state.
object TelemetryRelay {
    /**
     * Float state avoids boxing. Reading pitch or roll during composition makes that code
     * recompose when update writes new values.
     */
    private val _pitch: MutableFloatState = mutableFloatStateOf(0f)
    private val _roll: MutableFloatState = mutableFloatStateOf(0f)

    val pitch: Float get() = _pitch.floatValue
    val roll: Float get() = _roll.floatValue

    // Whether the home tab is currently visible.
    val isHomeTabVisible: MutableState<Boolean> = mutableStateOf(true)

    // Refreshes the telemetry data.
    fun update(newPitch: Float, newRoll: Float) {
        _pitch.floatValue = newPitch
        _roll.floatValue = newRoll
    }
}
