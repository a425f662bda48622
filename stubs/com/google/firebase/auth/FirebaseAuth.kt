// Stand-in for Firebase Authentication: anonymous sign-in, answered with a completed Task that
// carries the same anonymous user id for the whole run.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    private var uid: String? = null

    fun signInAnonymously(): Task<AuthResult> = synchronized(this) {
        // The real id also outlasts a restart.
        val id = uid ?: UUID.randomUUID().toString().also { uid = it }
        Tasks.forResult(AuthResult(id))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class AuthResult internal constructor(val uid: String)
