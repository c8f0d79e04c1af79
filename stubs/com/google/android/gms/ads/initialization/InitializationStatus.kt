// Stand-in for the Mobile Ads SDK's initialisation types, which no registry here serves.
package com.google.android.gms.ads.initialization

class InitializationStatus internal constructor()

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
