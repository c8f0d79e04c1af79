// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry here serves: anonymous
// sign-in in-process, giving a random uid. `f` is the current user and `m()` the uid, as
// ZeroTrustEngine names them.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(private val uid: String) {
    fun m(): String = uid
}

class AuthResult internal constructor()

class FirebaseAuth private constructor() {
    @Volatile
    var f: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> {
        if (f == null) f = FirebaseUser(UUID.randomUUID().toString())
        return Tasks.forResult(AuthResult())
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
