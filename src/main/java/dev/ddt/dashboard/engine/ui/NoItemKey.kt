package dev.ddt.dashboard.engine.ui

/**
     * Returns null for every item.
     */
    object NoItemKey : (Any?) -> Any? {
        /**
         * Ignores its argument, so any key lookup built on it yields null.
         */
        override fun invoke(p1: Any?): Any? = null
    }
