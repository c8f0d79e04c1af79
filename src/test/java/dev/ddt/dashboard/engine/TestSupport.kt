package dev.ddt.dashboard.engine

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** Sets a private static field, such as a Kotlin object's cached value or a singleton instance. */
fun setStatic(type: Class<*>, name: String, value: Any?) {
    type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
}

/** A new instance of a class whose constructor is private and takes a Context. */
fun <T> newInstance(type: Class<T>, context: Context): T =
    type.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(context)

/** Waits up to 10 s for the flow to emit a value that matches. */
fun <T> Flow<T>.await(matches: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(matches) } }
