/*
 * Application subclass whose onCreate only calls the superclass, adding nothing.
 */
package dev.ddt.dashboard.engine

import android.app.Application

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
