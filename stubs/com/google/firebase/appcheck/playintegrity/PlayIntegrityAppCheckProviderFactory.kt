// Stand-in for App Check's Play Integrity provider, which no registry here serves; `a` is the
// shared factory instance, as ZeroTrustEngine names it. It attests nothing: there is no device.
package com.google.firebase.appcheck.playintegrity

class PlayIntegrityAppCheckProviderFactory private constructor() {
    companion object {
        @JvmField
        val a = PlayIntegrityAppCheckProviderFactory()
    }
}
