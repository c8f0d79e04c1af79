/*
 * Prints, one per line, the names of MaterialShapes methods that start with "get".
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.material3.MaterialShapes

fun main() {
    val methods = MaterialShapes::class.java.methods
    for (m in methods) {
        if (m.name.startsWith("get")) {
            println(m.name)
        }
    }
}
