/*
 * Runs one of many small no-argument bodies chosen by kind, with target as the single captured
 * value. Many kinds supply a ViewModelStoreOwner by returning target, calling a captured function
 * or invoking another LambdaDispatcher, so instances can chain. Other kinds report unsupported
 * credential manager errors, submit a sign-out task, fetch the input method service, build an
 * input connection, check DataStore files or compute boolean checks. Each branch casts target to
 * the type it expects, so a kind paired with the wrong target fails with a ClassCastException only
 * when invoked.
 */
package app.dispatch2

import android.os.Trace
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.credentials.exceptions.ClearCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.lifecycle.ViewModelStoreOwner

import app.auth2.ClearCredentialListener
import app.auth2.GetCredentialListener

import cb.f0_2

import com.obrezo.app.ui.appFeedback.FeedbackPromptDialogFragment
import com.obrezo.app.ui.appFeedback.ReviewRequestPromptDialogFragment
import com.obrezo.app.ui.showDetails.RadioShowDetailsFragment
import com.obrezo.app.ui.track.TrackDialog

import credential.CredentialManagerHost
import db.CredentialSignOutTask

import i0.G0_2

import java.io.File

import k1.A_2

import kotlin.jvm.internal.Lambda

import app.coroutines2.D_2

import y.n0_2

/**
 * Shared no-argument lambda; [kind] selects the body and [target] is the captured value.
 */
class LambdaDispatcher(val target: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The result type depends on kind: the target itself, a ViewModelStoreOwner, Unit, a service,
     * a connection, a File, a Boolean or whatever the branch builds.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // View model store owner producers
            0 -> (target as Function0<*>).invoke() as ViewModelStoreOwner
            1 -> target
            // Delegates to another dispatcher; for example, kind 2 wrapping a kind 1 dispatcher
            // whose target is a fragment yields that fragment cast to ViewModelStoreOwner.
            2 -> (target as LambdaDispatcher).invoke() as ViewModelStoreOwner
            3 -> (target as Function0<*>).invoke() as ViewModelStoreOwner
            4 -> (target as Function0<*>).invoke() as ViewModelStoreOwner
            5 -> target
            6 -> (target as LambdaDispatcher).invoke() as ViewModelStoreOwner
            7 -> {
                val dispatcher = target as d1.a_2
                // g is cleared before a() runs, and the trace section is closed in finally so
                // begin and end stay paired even if a() throws.
                dispatcher.g = null
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.a()
                } finally {
                    Trace.endSection()
                }
                Unit
            }
            8 -> {
                (target as ClearCredentialListener)
                    .onError(ClearCredentialUnsupportedException("Your device doesn't support credential manager"))
                Unit
            }
            9 -> {
                (target as GetCredentialListener)
                    .onError(GetCredentialUnsupportedException("Your device doesn't support credential manager"))
                Unit
            }
            10 -> target
            11 -> (target as LambdaDispatcher).invoke() as ViewModelStoreOwner
            12 -> target as RadioShowDetailsFragment
            13 -> (target as LambdaDispatcher).invoke() as ViewModelStoreOwner
            14 -> target
            15 -> (target as LambdaDispatcher).invoke() as ViewModelStoreOwner
            16 -> {
                val credentialManagerHost = target as CredentialManagerHost
                // The task is handed to the host's executor rather than run inline, and invoke
                // returns Unit right after submitting it.
                credentialManagerHost.executor().execute(CredentialSignOutTask(credentialManagerHost, 7))
                Unit
            }
            17 -> target as TrackDialog
            18 -> (target as LambdaDispatcher).invoke() as ViewModelStoreOwner
            19 -> {
                // The view comes from the target's b field, and the lookup uses the standard input
                // method service name.
                val systemService = ((target as f0_2).b as View).context.getSystemService("input_method")
                systemService as InputMethodManager
            }
            20 -> {
                val view = (target as A_2).a
                BaseInputConnection(view, false)
            }
            21 -> {
                // The file comes from the function held in a; its absolute path is the key, so two
                // relative paths naming the same file count as one.
                val file = (target as D_2).a.invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add share one lock on D_2.j, so two callers racing on the same
                // path can't both pass; a second registration of a path already in the set throws
                // instead of returning the file.
                synchronized(D_2.j) {
                    val activeFiles = D_2.i
                    if (activeFiles.contains(absolutePath)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: " + file +
                                ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                    activeFiles.add(absolutePath)
                }
                file
            }
            22 -> {
                val file = (target as Function0<*>).invoke() as File
                // The extension is compared without its dot, so settings.preferences_pb passes
                // while settings.pb throws.
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: " + file +
                            " does not match required extension for Preferences file: preferences_pb"
                    )
                }
                file
            }
            23 -> {
                val wrapper = target as uf.f_2
                val config = wrapper.a
                val inflater = LayoutInflater.from(wrapper.baseContext)
                // The inflater is built from the wrapper's base context, while the wrapper itself
                // is also passed as an argument.
                vf.h_2(config, inflater, wrapper, false)
            }
            24 -> {
                val popup = target as v1.n_2
                val coordinates = v1.n_2.h(popup)
                // Yields true only when h(popup) is non-null, its f() returns true and the popup
                // reports a content size; any missing piece gives false.
                val attached = if (coordinates != null && coordinates.f()) coordinates else null
                attached != null && popup.getPopupContentSize_bOM6tXw() != null
            }
            25 -> target as FeedbackPromptDialogFragment
            26 -> (target as LambdaDispatcher).invoke() as ViewModelStoreOwner
            27 -> target as ReviewRequestPromptDialogFragment
            28 -> (target as LambdaDispatcher).invoke() as ViewModelStoreOwner
            else -> {
                val transition = target as n0_2
                // Yields true only when c() and the value held in d both equal PostExit; the right
                // side is evaluated only when the left side is true.
                transition.c() == x.n_2.PostExit && (transition.d as G0_2).value == x.n_2.PostExit
            }
        }
    }
}
