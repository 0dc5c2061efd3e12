// Firebase Auth stand-in: the few Firebase Auth classes the app calls (FirebaseAuth, AuthCredential,
// GoogleAuthProvider, AuthResult, FirebaseUser, GetTokenResult), since Firebase Auth is not to be had
// here. signInWithCredential accepts a Google ID token that the Google sign-in stand-in issued for a
// user it was told of, and answers with that user and an ID token of its own; any other credential
// fails, and cancel() makes the next sign-in task a cancelled one.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

abstract class AuthCredential {
    abstract fun getProvider(): String
    abstract fun getSignInMethod(): String
}

class GoogleAuthProvider private constructor() {
    private class Credential(val idToken: String?) : AuthCredential() {
        override fun getProvider() = PROVIDER_ID
        override fun getSignInMethod() = GOOGLE_SIGN_IN_METHOD
    }

    companion object {
        const val PROVIDER_ID = "google.com"
        const val GOOGLE_SIGN_IN_METHOD = "google.com"

        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential = Credential(idToken)

        internal fun idTokenOf(credential: AuthCredential): String? = (credential as? Credential)?.idToken
    }
}

class GetTokenResult(private val token: String?) {
    fun getToken(): String? = token
}

class FirebaseUser(private val uid: String, private val idToken: String) {
    fun getUid(): String = uid
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))
}

interface AuthResult {
    fun getUser(): FirebaseUser?
}

class FirebaseAuth private constructor() {
    private var cancelNext = false

    /** Makes the next sign-in task end cancelled (the user backing out). */
    fun cancel() {
        cancelNext = true
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        if (cancelNext) {
            cancelNext = false
            return Tasks.forCanceled()
        }
        val email = knownUsers[GoogleAuthProvider.idTokenOf(credential)]
            ?: return Tasks.forException(IllegalArgumentException("The supplied auth credential is malformed or has expired."))
        val user = FirebaseUser("uid-$email", "firebase-id-token:$email")
        return TaskCompletionSource<AuthResult>().apply { setResult(object : AuthResult { override fun getUser() = user }) }.task
    }

    companion object {
        /** The Google ID tokens of the users the stand-in is told of, with their emails. */
        val knownUsers = mutableMapOf<String, String>()

        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
