// Stand-in for Firebase App Check (com.google.firebase.appcheck), which no registry here serves:
// it only records the installed provider factory.
package com.google.firebase.appcheck

import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory

class FirebaseAppCheck private constructor() {
    private var providerFactory: PlayIntegrityAppCheckProviderFactory? = null

    fun installAppCheckProviderFactory(factory: PlayIntegrityAppCheckProviderFactory) {
        providerFactory = factory
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}
