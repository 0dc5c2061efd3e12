/*
 * Dispatches many small callbacks through one Function1 implementation. The integer kind fixed at
 * construction picks a branch, captured supplies the object that branch works on, and the invoke
 * argument supplies the per-call value. Each branch casts both values to the types it expects, so
 * a mismatch between kind and the objects passed in fails with a ClassCastException when invoke
 * runs, not at construction. Some branches compute and return a value, such as share text, a vote
 * lookup, a string rendering or a pass comparison. The others act on fragments, view models,
 * navigation or a read tracker and return Unit, and any unlisted kind forwards the argument to an
 * EventChannel.
 */
package app.ui.action

import app.bootstrap.AuthContext
import app.tasks.HostActivity

import app.track.TrackInfo
import app.track.TrackVote

import app.ui.actions.AuthOutcome
import app.ui.actions.GoogleSuccess
import app.ui.actions.LoginFailure
import app.ui.actions.LoginSuccess

import app.feedback.FeedbackRepository
import app.feedback.FeedbackResponse
import app.feedback.ReviewResponse

import app.ui.feedback.FeedbackPromptViewModel
import app.ui.feedback.ReviewRequestPromptViewModel

import kotlinx.coroutines.launch

import contact.ContactFormViewModel

import app.premium.Free
import app.billing2.NotAllowed
import app.billing2.PassState
import app.billing2.Pending
import app.billing2.PremiumSubscription

import app.premium.ui.PremiumOnlyAnnouncementDialogFragmentArgs

import app.cache2.SharableTrack

import app.share.AppShareBuilder
import app.share.ShareBuilder

import app.signup.FieldError
import app.signup.FieldErrorState
import app.signup.SignupLoading
import app.signup.SignupState
import app.signup.Success

import player.TuneInRequest

import app.animation.AnimationFrame
import app.animation.AnimationHandle
import app.animation.Converters

import app.auth.ActionKind
import app.auth.password.RequestPasswordEmailError
import app.auth.password.RequestPasswordState
import app.auth.password.RequestPasswordStatus

import app.collection.ReadCountMap
import app.util.collections.CollectionBase
import app.util.collections.MapBase

import app.events.EventChannel

import app.navigation.NavigationController
import app.navigation.util.NavigationHelper

import app.runtime.EffectScope
import app.runtime.ObservableState

import app.snapshot.ScopeReadTracker
import app.measurement.StateFlowHolder

import app.tour.TourNavigation

import app.ui.effect.DisposeHandler

import app.bootstrap.GuestContext
import app.bootstrap.MemberSsoSource
import app.user.UserContextInfo
import app.user.util.Guest

import app.main2.AuthenticatedViewModel
import app.viewmodel.BaseViewModel

import tracks.LocalAllaLinDataSource

import android.view.View

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope

import com.obrezo.app.ui.appFeedback.FeedbackPromptDialogFragment
import com.obrezo.app.ui.appFeedback.ReviewRequestPromptDialogFragment
import com.obrezo.app.ui.auth.password.RequestResetPasswordFragment
import com.obrezo.app.ui.auth.signup.SignupEmailFragment
import com.obrezo.app.ui.auth.signup.SignupMethodsFragment
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * captured and kind never change after construction, so every invoke call of one instance runs the
 * same branch against the same captured object, and branches that mutate through it (kinds 2, 4,
 * 13, 17, 18) affect that object each time.
 */
class ActionHandler(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The when is an expression whose value is returned unchanged, so branches that only cause
        // side effects end in Unit to give a non-null result.
        val result = when (kind) {
            // Builds share info for the captured track, using the builder passed in at call time.
            0 -> (p1 as ShareBuilder).buildShareInfo(captured as SharableTrack)
            1 -> {
                val resolver = captured as SharePackageResolver
                val packageName = p1 as String
                // Returns a Kotlin Pair with the incoming package name first and the resolver's
                // shareBuilder second.
                packageName to resolver.shareBuilder
            }
            2 -> {
                val holder = captured as StateFlowHolder
                // Everything below runs under holder.lock, so reading currentScopeReads, creating
                // the map and recording the read happen as one step. Without it, two readers could
                // each create a map, and one of them would be overwritten in scopeToValues.
                synchronized(holder.lock) {
                    // The tracker and its current scope must both be non-null here; the !!
                    // operators throw NullPointerException if a read arrives while no scope is
                    // active.
                    val tracker = (holder.current as ScopeReadTracker?)!!
                    val scope = tracker.currentScope!!
                    val token = tracker.currentToken
                    var reads = tracker.currentScopeReads
                    // The read map for the current scope is created lazily on first read
                    if (reads == null) {
                        reads = ReadCountMap()
                        tracker.currentScopeReads = reads
                        // The new map is stored both as currentScopeReads and under the scope in
                        // scopeToValues, so later reads in the same scope reuse it instead of
                        // building another.
                        tracker.scopeToValues.set(scope, reads)
                    }
                    // Records p1 as read by the current scope with the current token, into the map
                    // that the step above guarantees exists.
                    tracker.recordRead(p1, token, scope, reads)
                }
                Unit
            }

            3 -> {
                val shareBuilder: ShareBuilder = captured as AppShareBuilder
                val showName = p1 as String
                // Formats the string resource with two arguments: the show name and the builder's
                // default text.
                val txt = shareBuilder.context.getString(2132018038, showName, shareBuilder.defaultText())
                // Texts longer than 255 characters fall back to the default text alone; for
                // example, a 300-character result is replaced, while one of exactly 255 is kept.
                if (txt.length > 255) shareBuilder.defaultText() else txt
            }

            4 -> {
                val fragmentManager = captured as FragmentManager?
                val containerView = p1 as FragmentContainerView

                // Looks up whatever fragment sits in the container by the container's view id; a
                // null manager gives null, and the branch then does nothing.
                val fragment = fragmentManager?.findFragmentById(containerView.id)
                // Removal is skipped once the manager has saved its state, because commit() after
                // state is saved throws IllegalStateException.
                if (fragment != null && fragmentManager?.isStateSaved == false) {
                    fragmentManager?.beginTransaction()
                        ?.remove(fragment)
                        ?.commit()
                }
                Unit
            }

            // Looks up the vote for the incoming track among the data source's stored votes and
            // returns the result.
            5 ->
               LocalAllaLinDataSource.findVote(
                   (captured as LocalAllaLinDataSource).votes as List<*>,
               p1 as TrackInfo
               )

            // Returns whether the argument's key matches the captured vote's key, so this kind
            // acts as a predicate over TrackVote values.
            6 ->
                (p1 as TrackVote).key.matches((captured as TrackVote).key)

            7 -> { // FeedbackPromptDialogFragment
                val promptFragment = captured as FeedbackPromptDialogFragment
                val response = p1 as FeedbackResponse
                val viewModel = promptFragment.viewModel.value as FeedbackPromptViewModel
                val repository = viewModel.recordFeedbackUseCase.repository as FeedbackRepository
                // The response is recorded in a coroutine on the repository's own scope, so the
                // write does not block this callback and is not awaited before navigation or
                // dismissal.
                repository.scope.launch { repository.recordFeedback(response) }
                if (response == FeedbackResponse.LOVE_IT) {
                    val navigator = viewModel.navigator
                    if (navigator != null) {
                        val navController = navigator.navController
                        val currentEntry = navController.backStack.currentEntry()
                        // Navigation happens only while the prompt's destination is still the
                        // current back stack entry, so a response arriving after the back stack
                        // has moved on does not navigate.
                        if (currentEntry != null && currentEntry.destination.id == navigator.destinationId) {
                            NavigationHelper.onBeforeNavigate(navigator, navController)
                            navController.navigate(2131361899, null, null)
                        }
                    }
                }
                // Only responses other than LOVE_IT dismiss the dialog here. A LOVE_IT response
                // relies on the navigation above, and the dialog stays open if the navigator is
                // null or the destination check fails.
                if (response != FeedbackResponse.LOVE_IT) {
                    promptFragment.dismiss()
                }
                Unit
            }

            8 -> { // ReviewRequestPromptDialogFragment
                val promptFragment = captured as ReviewRequestPromptDialogFragment
                val response = p1 as ReviewResponse
                val viewModel = promptFragment.viewModel.value as ReviewRequestPromptViewModel
                val repository =
                    viewModel.recordReviewRequestResponseUseCase.repository as FeedbackRepository
                // As in kind 7, the response is saved asynchronously on the repository's scope and
                // not awaited.
                repository.scope.launch { repository.recordReviewRequestResponse(response) }
                if (response == ReviewResponse.YES_RATE_APP) {
                    val launcher = viewModel.reviewLauncher
                    if (launcher != null) {
                        val activity = launcher.activity as HostActivity
                        val reviewManager = ReviewManagerFactory.create(activity)
                        // requestReviewFlow is asynchronous. The review UI is launched only when
                        // that task succeeds, and a failed request is dropped without feedback.
                        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                reviewManager.launchReviewFlow(activity, task.result)
                            }
                        }
                    }
                }
                // Unlike kind 7, the dialog is dismissed for every response, including
                // YES_RATE_APP, while the review request continues on its own listener.
                promptFragment.dismiss()
                Unit
            }

            9 -> {
                val vm = captured as AuthenticatedViewModel
                val play = p1 as TuneInRequest
                // tuneIn runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                vm.viewModelScope.launch { vm.tuneIn(play) }
                Unit
            }

            10 -> {
                val vm = captured as BaseViewModel
                val context = p1 as UserContextInfo
                // Works in two steps: the inner when maps the configured mode and the user context
                // to an ActionKind, then the outer when performs that action.
                when (
                    when (vm.config().mode) {
                        12 -> {
                            ContactFormViewModel.EMAIL_PATTERN
                            ActionKind.CONFIRM
                        }

                        19 -> {
                            // The let yields true for a member whose access is Pending, false for
                            // any other member, and null when there is no member. The three
                            // branches map these to activation, confirmation and the
                            // unauthenticated area.
                            when (Guest.member(context)?.let { it.premiumAccess() is Pending }) {
                                true -> ActionKind.REQUEST_PREMIUM_PASS_ACTIVATION
                                false -> ActionKind.CONFIRM
                                null -> ActionKind.GO_TO_UNAUTHENTICATED_AREA
                            }
                        }

                        20 -> {
                            val member = Guest.member(context)
                            if (member != null) {
                                // A member goes to activation when access is Pending and to the
                                // premium page when NotAllowed, and is confirmed otherwise; a
                                // context without a member goes to the unauthenticated area.
                                when (member.premiumAccess()) {
                                    is Pending -> ActionKind.REQUEST_PREMIUM_PASS_ACTIVATION
                                    is NotAllowed -> ActionKind.GO_TO_PREMIUM
                                    else -> ActionKind.CONFIRM
                                }
                            } else {
                                ActionKind.GO_TO_UNAUTHENTICATED_AREA
                            }
                        }

                        21 ->  {
                            context.run {
                                // Only a MemberSsoSource context is confirmed; any other context
                                // is sent to the authenticated area.
                                when (this) {
                                    is MemberSsoSource -> ActionKind.CONFIRM
                                    else -> ActionKind.GO_TO_AUTHENTICATED_AREA
                                }
                            }
                        }

                        else -> {
                            // The fallback confirms the MemberSsoSource object itself or any
                            // GuestContext; any other context under an unlisted mode goes to the
                            // authenticated area.
                            if (context == MemberSsoSource || context is GuestContext) {
                                ActionKind.CONFIRM
                            } else {
                                ActionKind.GO_TO_AUTHENTICATED_AREA
                            }
                        }
                    }
                ) {
                    ActionKind.CONFIRM -> {
                        vm.logger().info("validateUserContext: confirmed")
                        // Only CONFIRM and REQUEST_PREMIUM_PASS_ACTIVATION hand the context to
                        // onUserContextConfirmed; the other actions only log and navigate.
                        vm.onUserContextConfirmed(context)
                    }

                    ActionKind.GO_TO_UNAUTHENTICATED_AREA -> {
                        vm.logger().info("validateUserContext: not confirmed - going to tour screen.")
                        TourNavigation.openTour(
                            (vm.navigator() as AuthContext).navController as NavigationController
                        )
                    }

                    ActionKind.GO_TO_AUTHENTICATED_AREA -> {
                        vm.logger().info("validateUserContext: not confirmed - going to logged in area.")
                        (vm.navigator() as AuthContext).goToAuthenticatedArea()
                    }

                    ActionKind.REQUEST_PREMIUM_PASS_ACTIVATION ->  {
                        vm.logger().info("validateUserContext: request premium pass activation")
                        vm.onUserContextConfirmed(context)
                        val navHost = vm.navigator()
                        val activation =
                            (Guest.premiumAccess(context) as Pending).pass.id
                        val mgr = (navHost as AuthContext).navController as NavigationController
                        val currentDestination =
                            mgr.backStack.currentEntry()

                        // Navigation is skipped while the current entry has the destination id
                        // checked here; an empty back stack, which gives a null entry, still
                        // navigates.
                        if (currentDestination == null || currentDestination.destination.id != (2131362897)) {
                            mgr.navigate(
                                (2131361895),
                                PremiumOnlyAnnouncementDialogFragmentArgs(
                                    activation,
                                    false
                                ).toBundle(),
                                null
                            )
                        }
                    }

                    ActionKind.GO_TO_PREMIUM -> {
                        vm.logger().info("validateUserContext: not confirmed - going to premium page.")
                        ((vm.navigator() as AuthContext).navController as NavigationController)
                            .navigate(2131361896, null, null)
                    }
                }
                Unit
            }

            11 -> {
                // captured is a two-argument callback. It receives the current animated value and
                // the velocity converted from its vector form by the float converter.
                val b = captured as Function2<Any?, Any?, Any?>
                val converter = Converters.FLOAT_CONVERTER
                val e = p1 as AnimationFrame

                b.invoke(
                    (e.valueState as ObservableState).value,
                    converter.fromVector.invoke(e.velocity)
                )
                Unit
            }

            12 -> {
                val handle = captured as AnimationHandle
                p1 as EffectScope
                // Returns a DisposeHandler wrapping the captured handle; the EffectScope argument
                // is only cast and is not used further.
                DisposeHandler(handle, 9)
            }

            13 -> {
                (captured as RequestResetPasswordFragment).apply {
                    val uiState = p1 as RequestPasswordState
                    val binding = this.binding
                    // The button and loading indicator swap visibility so that exactly one shows:
                    // LOADING hides the button, and every other state shows it.
                    if (uiState == RequestPasswordStatus.LOADING) {
                        binding.resetPassButton.visibility = View.GONE
                        binding.loadingIndicator.visibility = View.VISIBLE
                    } else {
                        binding.resetPassButton.visibility = View.VISIBLE
                        binding.loadingIndicator.visibility = View.GONE
                    }

                    val binding1 = this.binding
                    // The email error is shown only for RequestPasswordEmailError and hidden for
                    // every other state, so a new state clears an earlier error.
                    when (uiState) {
                        is RequestPasswordEmailError -> {
                            binding1.emailErrorTextView.text = this.getString(2132017359)
                            binding1.emailErrorTextView.visibility = View.VISIBLE
                        }
                        else -> {
                            binding1.emailErrorTextView.visibility = View.GONE
                        }
                    }
                }
                Unit
            }

            14 -> {
                val pass = captured as PassState
                (p1 as UserContextInfo).run {
                    // Takes the pass from the user's premium access, treating a subscription or no
                    // access as having no pass, and compares it with the captured pass. For
                    // example, with a captured null, a PremiumSubscription user yields true.
                    val _pass = Guest.premiumAccess(this)
                    when(_pass) {
                        is Free -> _pass.pass
                        is PremiumSubscription -> null
                        is NotAllowed -> _pass.pass
                        is Pending -> _pass.pass
                        null -> null
                    } == pass
                }
            }

            15 -> when {
                // Renders one element for a collection's string form. When the element is the
                // collection itself, a placeholder is written instead, so a self-containing
                // collection does not recurse without end.
                p1 === captured as CollectionBase<*> -> "(this Collection)"
                else -> p1.toString()
            }

            16 -> {
                // Renders one map entry as key=value, putting the same placeholder on either side
                // when that side is the map itself, compared by identity.
                val map = captured as MapBase<*, *>
                (p1 as Map.Entry<*, *>).run {
                    "${if (key === map) "(this Map)" else key.toString()}=${if (value !== map) value.toString() else "(this Map)"}"
                }
            }

            17 -> {
                val fragment = captured as SignupMethodsFragment
                fragment.apply {
                    val uiState = p1 as AuthOutcome
                    // The Google progress indicator shows only for GoogleSuccess and the login
                    // indicator only for LoginSuccess; any other outcome hides both.
                    when (uiState == GoogleSuccess) {
                        true -> {
                            this.showGoogleProgress(true)
                        }
                        else -> {
                            this.showGoogleProgress(false)
                        }
                    }

                    when (uiState == LoginSuccess) {
                        true -> {
                            this.showLoginProgress(true)
                        }
                        else -> {
                            this.showLoginProgress(false)
                        }
                    }

                    when(uiState) {
                        is LoginFailure -> {
                            this.methodsBinding().errorMessageLabel.apply {
                                visibility = View.VISIBLE
                                // A null failure message falls back to a string resource, so the
                                // label is never shown empty for a failure.
                                text = uiState.message ?: fragment.getString(2132017360)
                            }
                        }
                        else -> {
                            // For any outcome other than a failure, the label is hidden and its
                            // text cleared, so an old message does not linger.
                            this.methodsBinding().errorMessageLabel.apply {
                                visibility = View.GONE
                                text = ""
                            }
                        }
                    }
                }
                Unit
            }

            18 -> {
                val fragment = captured as SignupEmailFragment
                fragment.apply {
                    val uiState = p1 as SignupState
                    when (uiState) {
                        is Success -> {
                            this.showLoading(false)
                        }
                        // Entering loading clears and hides both field errors before showing
                        // progress, so errors from a previous attempt do not remain on screen.
                        SignupLoading -> {
                            this.emailBinding().apply {
                                signupEmailErrorTextView.text = ""
                                signupPasswordErrorTextView.text = ""
                                signupEmailErrorTextView.visibility = View.GONE
                                signupPasswordErrorTextView.visibility = View.GONE
                            }
                            this.showLoading(true)
                        }

                        is FieldErrorState -> {
                            this.showLoading(false)
                            this.emailBinding().apply {
                                // Each flag independently chooses between showing a fixed resource
                                // message for its field and clearing that field's error view.
                                if (uiState.emailInvalid) {
                                    signupEmailErrorTextView.text = fragment.getString(2132017402)
                                    signupEmailErrorTextView.visibility = View.VISIBLE

                                } else {
                                    signupEmailErrorTextView.text = null
                                    signupEmailErrorTextView.visibility = View.GONE
                                }

                                if (uiState.passwordInvalid) {
                                    signupPasswordErrorTextView.text = fragment.getString(2132017905)
                                    signupPasswordErrorTextView.visibility = View.VISIBLE

                                } else {
                                    signupPasswordErrorTextView.text = null
                                    signupPasswordErrorTextView.visibility = View.GONE
                                }
                            }
                        }
                        is FieldError -> {
                            this.showLoading(false)
                            this.emailBinding().apply {
                                val errorText = uiState.emailError
                                val errorLabel = uiState.passwordError

                                // Each error text is shown only when it is non-null and non-empty;
                                // an empty string hides the view just as null does.
                                if (errorText != null && errorText.isNotEmpty()) {
                                    signupEmailErrorTextView.text = uiState.emailError
                                    signupEmailErrorTextView.visibility = View.VISIBLE

                                } else {
                                    signupEmailErrorTextView.text = null
                                    signupEmailErrorTextView.visibility = View.GONE
                                }

                                if (errorLabel != null && errorLabel.isNotEmpty()) {
                                    signupPasswordErrorTextView.text = errorLabel
                                    signupPasswordErrorTextView.visibility = View.VISIBLE

                                } else {
                                    signupPasswordErrorTextView.text = null
                                    signupPasswordErrorTextView.visibility = View.GONE
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }
                Unit
            }

            else -> {
                (captured as EventChannel).offer(p1)
                Unit
            }
        }

        // Side-effect kinds return Unit, including the fallback, which offers p1 to the captured
        // EventChannel and ignores what offer reports.
        return result
    }
}
