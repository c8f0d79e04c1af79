/*
 * Builds the icon picker's categories from the app's drawable XML resource, turning each listed
 * drawable name into a resource id, a readable label and optional adaptive-icon layers. A first
 * parse only counts item tags so progress can be reported against a fixed total. The second parse
 * walks category and item tags in document order, keeping one open category that is committed when
 * the next category tag or the end of the document arrives. Each resolved item also calls
 * readLayers, which parses that drawable's own XML for its background and foreground references.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Context
import dev.ddt.dashboard.engine.AppResources
import org.xmlpull.v1.XmlPullParser

/**
 * Incremental icon loader. Parses drawable.xml once to count items,
 * then re-parses calling [onProgress] every 25 items and on the last one
 * with the categories completed so far.
 */
suspend fun loadIconsFromXml(
    context: Context,
    onProgress: (Int, Int, List<IconCategory>) -> Unit = { _, _, _ -> }
): List<IconCategory> {
    // First pass: count total icons
    val countParser = context.resources.getXml(AppResources.xml.drawable)
    // Every item tag is counted, including ones later skipped for lacking a drawable attribute or
    // a resolvable id, so processed can reach exactly this total.
    var total = 0
    var e = countParser.eventType
    while (e != XmlPullParser.END_DOCUMENT) {
        if (e == XmlPullParser.START_TAG && countParser.name == "item") total++
        e = countParser.next()
    }
    countParser.close()

    val categories = mutableListOf<IconCategory>()
    // currentName and currentIcons hold the open category; the snapshots passed to onProgress
    // contain only committed categories, so an open category's icons appear only after it closes.
    var currentName: String? = null
    var currentIcons = mutableListOf<NamedIcon>()
    var processed = 0

    try {
        val parser = context.resources.getXml(AppResources.xml.drawable)
        var eventType = parser.eventType

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "category" -> {
                            // Save previous category
                            if (currentName != null && currentIcons.isNotEmpty()) {
                                // A category whose items all failed to resolve is dropped, both
                                // here and at the end of the document.
                                categories.add(IconCategory(currentName, currentIcons))
                            }
                            // A missing title makes currentName null, so this category's icons are
                            // discarded when the next category starts.
                            currentName = parser.getAttributeValue(null, "title")
                            currentIcons = mutableListOf()
                        }
                        "item" -> {
                            val drawableName = parser.getAttributeValue(null, "drawable")
                            if (drawableName != null) {
                                val resId = context.resources.getIdentifier(
                                    drawableName, "drawable", context.packageName
                                )
                                if (resId != 0) {
                                    // For example, "ic_home_filled" becomes "Ic Home Filled".
                                    val readableName = drawableName
                                        .replace("_", " ")
                                        .split(" ")
                                        .joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }
                                    val layers = readLayers(context, resId)
                                    currentIcons.add(NamedIcon(resId, readableName, layers.first, layers.second))
                                }
                            }
                            // This is incremented for every item tag, resolved or not, so it stays
                            // in step with the first pass's count.
                            processed++
                            if (processed % 25 == 0 || processed == total) {
                                onProgress(processed, total, categories.toList())
                            }
                        }
                    }
                }
            }
            eventType = parser.next()
        }
        parser.close()

        // Don't forget the last category
        if (currentName != null && currentIcons.isNotEmpty()) {
            categories.add(IconCategory(currentName, currentIcons))
        }
    } catch (ex: Exception) {
        // A parse failure stops loading; categories committed before it are returned, and the open
        // one is lost.
        ex.printStackTrace()
    }

    return categories
}

private fun readLayers(context: Context, resId: Int): Pair<Int?, Int?> {
    var bg: Int? = null
    var fg: Int? = null
    try {
        val parser = context.resources.getXml(resId)
        var e = parser.eventType
        while (e != XmlPullParser.END_DOCUMENT) {
            if (e == XmlPullParser.START_TAG) {
                if (parser.name == "background") {
                    val ref = parser.getAttributeValue(
                        "http://schemas.android.com/apk/res/android",
                        "drawable"
                    )
                    if (ref != null) {
                        val name = when {
                            ref.startsWith("@drawable/") -> ref.removePrefix("@drawable/")
                            ref.startsWith("@") -> context.resources.getResourceEntryName(
                                ref.removePrefix("@").toInt()
                            )
                            else -> ref
                        }
                        // takeIf turns getIdentifier's zero result for an unknown name into null.
                        bg = context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }
                    }
                } else if (parser.name == "foreground") {
                    val ref = parser.getAttributeValue(
                        "http://schemas.android.com/apk/res/android",
                        "drawable"
                    )
                    if (ref != null) {
                        val name = when {
                            ref.startsWith("@drawable/") -> ref.removePrefix("@drawable/")
                            ref.startsWith("@") -> context.resources.getResourceEntryName(
                                ref.removePrefix("@").toInt()
                            )
                            else -> ref
                        }
                        fg = context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }
                    }
                }
            }
            e = parser.next()
        }
        parser.close()
    } catch (_: Exception) { }
    return Pair(bg, fg)
}
