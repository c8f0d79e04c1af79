/*
 * Defines the three states a pill can be in: idle, loading, or success.
 */
package dev.ddt.dashboard.engine.ui

enum class PillState { Idle, Loading, Success }
