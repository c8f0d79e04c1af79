package dev.ddt.dashboard.engine

/** Types of dashboard actions. */
enum class ActionType { SHARE, RATE, DONATE }
