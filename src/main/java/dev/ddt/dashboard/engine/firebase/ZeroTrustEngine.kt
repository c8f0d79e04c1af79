/*
 * Sets up Firebase, installs the Play Integrity App Check provider, signs in anonymously and, for
 * premium installs, writes a legacy_premium flag to Firestore before telling the ledger, all in
 * one suspending call. The steps run in a fixed order, each needing the earlier ones. Failures in
 * initialization or sign-in end the call early; App Check and Firestore failures are only logged.
 */
package dev.ddt.dashboard.engine.firebase

import android.content.Context
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.firestore
import kotlinx.coroutines.tasks.await

/** Zero-Trust Engine: Asynchronously negotiates with Firebase App Check and Firestore. */
object ZeroTrustEngine {
        private const val TAG = "ZeroTrustEngine"

        /**
         * Suspends at each await, so it must run in a coroutine. It returns Unit on every path, so
         * callers learn of failures only through the log.
         */
        suspend fun initializeAndAuthenticate(
                context: Context,
                isPremiumApp: Boolean,
                ledger: TokenLedger
        ) {
                // [Warden Check] Ensure Firebase is fully initialized before any Auth calls
                try {
                        // initializeApp runs only when this check is empty, and any exception from
                        // either call returns before authentication.
                        if (FirebaseApp.d().isEmpty()) {
                                FirebaseApp.initializeApp(context)
                        }
                } catch (e: Exception) {
                        Log.e(TAG, "Failed to initialize FirebaseApp: ${e.message}")
                        return
                }

                // The same check after initialization; still empty means nothing was set up, so
                // the call stops.
                if (FirebaseApp.d().isEmpty()) {
                        Log.e(
                                TAG,
                                "FirebaseApp could not be initialized. Missing google-services.json configuration? Aborting Zero-Trust."
                        )
                        return
                }

                // 1. Fortify the Shield (App Check)
                try {
                        val firebaseAppCheck = FirebaseAppCheck.getInstance()
                        // An exception here is caught, and sign-in still goes ahead without App
                        // Check.
                        firebaseAppCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.a)
                        Log.d(TAG, "Apex Shield: Play Integrity Active.")
                } catch (e: Exception) {
                        Log.e(TAG, "AppCheck Initialization Failed: ${e.message}")
                }

                // 2. Protocol Omega: Anonymous Auth
                val auth = FirebaseAuth.getInstance()
                // Sign-in is skipped when auth.f is already set, and a failed sign-in returns
                // before any Firestore work.
                if (auth.f == null) {
                        try {
                                auth.signInAnonymously().await()
                                Log.d(TAG, "Silent Auth: Wallet UID Assigned.")
                        } catch (e: Exception) {
                                Log.e(TAG, "Auth Failed. Economy Offline: ${e.message}")
                                return
                        }
                }

                // If auth.f is still null after sign-in, the call returns without logging.
                val user = auth.f ?: return

                // 3. Grandfather Engine
                if (isPremiumApp) {
                        try {
                                val db = Firebase.firestore
                                db.a()
                                        .a(user.m())
                                        .set(
                                                hashMapOf("legacy_premium" to true),
                                                SetOptions.b
                                        )
                                        .await()
                                // Runs only after the awaited write succeeds, so a failed write
                                // leaves the ledger unchanged.
                                ledger.syncLegacyPremium(true)
                                Log.d(
                                        TAG,
                                        "Grandfather Bridge: Legacy Premium Status permanently burned into the Matrix."
                                )
                        } catch (e: Exception) {
                                Log.e(TAG, "Firestore Bridge Failed: ${e.message}")
                        }
                }
        }
}
