// Stand-in for Cloud Firestore (com.google.firebase.firestore), which no registry here serves: an
// in-memory "users" collection of documents. `a()` is that collection, `a(id)` a document in it
// and `SetOptions.b` a merge write, as ZeroTrustEngine names them.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class SetOptions private constructor(val merge: Boolean) {
    companion object {
        @JvmField
        val b = SetOptions(true)
    }
}

class DocumentReference internal constructor() {
    /** The document's fields as last written. */
    val data: MutableMap<String, Any?> = mutableMapOf()

    fun set(fields: Map<String, Any?>, options: SetOptions): Task<Void?> {
        synchronized(data) {
            if (!options.merge) data.clear()
            data.putAll(fields)
        }
        return Tasks.forResult(null)
    }
}

class CollectionReference internal constructor() {
    private val documents = mutableMapOf<String, DocumentReference>()

    fun a(documentId: String): DocumentReference =
        synchronized(documents) { documents.getOrPut(documentId) { DocumentReference() } }
}

class FirebaseFirestore private constructor() {
    private val users = CollectionReference()

    fun a(): CollectionReference = users

    internal companion object {
        val instance = FirebaseFirestore()
    }
}

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.instance
