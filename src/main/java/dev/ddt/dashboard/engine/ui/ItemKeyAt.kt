/*
 * Maps a list index to its item's key using the supplied function.
 */
package dev.ddt.dashboard.engine.ui

/**
 * Item key provider.
 */
class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
