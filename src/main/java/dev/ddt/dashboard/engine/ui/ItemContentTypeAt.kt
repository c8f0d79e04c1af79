/*
 * Maps a list index to its item's content type using the supplied function.
 */
package dev.ddt.dashboard.engine.ui

/**
 * Content-type provider.
 */
class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
