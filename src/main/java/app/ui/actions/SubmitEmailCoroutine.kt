/*
 * Submits an email for social sign-in. It builds a SocialLoginInfo from the email plus the
 * provider, token and name stored on the view model, emits IN_PROGRESS, and checks isEmailTaken on
 * the remote source's own dispatcher. A free email leads to one of two navigation paths and ends
 * IDLE. A taken email goes through reAuthenticate, whose result becomes the state. A failed check
 * becomes AuthError. The view model's lateinit fields must already be set.
 */
package app.ui.actions

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import app.auth.navigation.ConfirmPasswordAction
import app.auth3.AvailabilityRemoteSource
import app.auth4.SocialLoginInfo
import app.bootstrap.GuestContext
import app.model.state.Failure
import app.model.state.Success
import app.billing.flow.NavigationUtils.navigateIfCurrent as navigateSafely
import app.tasks.NavigationDestination

import com.obrezo.app.ui.auth.social.SocialLoginInfoParcelable
import com.obrezo.domain.member.GalriRelIntention

import java.io.Serializable

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The returned Job lets a caller cancel or await the submission.
 */
fun AddEmailViewModel.submitEmail(email: String) = viewModelScope.launch {
        val providedLoginInfo = SocialLoginInfo(email, identityProvider, userToken, displayName)
        _submitState.setValue(AuthStates.IN_PROGRESS)

        // The use case's remoteSource must be an AvailabilityRemoteSource, or this cast throws
        // inside the coroutine after IN_PROGRESS has been emitted.
        val remoteSource = isEmailVacantUseCase.remoteSource as AvailabilityRemoteSource
        _submitState.setValue(
            when (val result = withContext(remoteSource.dispatcher) { remoteSource.isEmailTaken(email) }) {
                is Success -> {
                    // A false result means the email is not taken, so the flow continues by
                    // navigating instead of re-authenticating.
                    if (!result.value) {
                        // Sign-up from a GuestContext goes to destination 2131361857 with
                        // isInPostPurchaseSignUpFlow set to false. Every other case goes to
                        // 2131361856 with the login info and intention.
                        if (intention == GalriRelIntention.SIGN_UP && requireUserContext() is GuestContext) {
                            val profileNavigation = navigation as NavigationDestination
                            val navController = profileNavigation.navController
                            val bundle = Bundle()
                            bundle.putBoolean("isInPostPurchaseSignUpFlow", false)
                            navigateSafely(profileNavigation, navController, 2131361857, bundle)
                        } else {
                            val profileNavigation = navigation as NavigationDestination
                            val authIntention = intention
                            val navController = profileNavigation.navController
                            // The four sign-in values are copied into a SocialLoginInfoParcelable
                            // so they can travel in the Bundle.
                            val parcelable = SocialLoginInfoParcelable(
                                providedLoginInfo.email,
                                providedLoginInfo.provider,
                                providedLoginInfo.token,
                                providedLoginInfo.displayName
                            )
                            ConfirmPasswordAction(parcelable, authIntention)
                            val bundle = Bundle()
                            // Arguments go in as Parcelable when possible, else as Serializable
                            if (Parcelable::class.java.isAssignableFrom(SocialLoginInfoParcelable::class.java)) {
                                bundle.putParcelable("socialLoginInfo", parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(SocialLoginInfoParcelable::class.java)) {
                                    throw UnsupportedOperationException(
                                        SocialLoginInfoParcelable::class.java.name +
                                            " must implement Parcelable or Serializable or must be an Enum."
                                    )
                                }
                                bundle.putSerializable("socialLoginInfo", parcelable as Serializable)
                            }
                            if (Parcelable::class.java.isAssignableFrom(GalriRelIntention::class.java)) {
                                bundle.putParcelable("galriRelIntention", authIntention as Parcelable)
                            } else {
                                // If GalriRelIntention implements neither interface, the exception
                                // is thrown before any navigation takes place.
                                if (!Serializable::class.java.isAssignableFrom(GalriRelIntention::class.java)) {
                                    throw UnsupportedOperationException(
                                        GalriRelIntention::class.java.name +
                                            " must implement Parcelable or Serializable or must be an Enum."
                                    )
                                }
                                bundle.putSerializable("galriRelIntention", authIntention as Serializable)
                            }
                            navigateSafely(profileNavigation, navController, 2131361856, bundle)
                        }
                        // Both navigation paths end in IDLE, since the next screen takes over from
                        // here.
                        AuthStates.IDLE
                    } else {
                        // For a taken email, the state becomes reAuthenticate's result, which is
                        // IDLE on success or an AuthError.
                        reAuthenticate(providedLoginInfo)
                    }
                }
                is Failure -> {
                    // A throwable without a localized message gives AuthError(null).
                    AuthError(result.throwable.localizedMessage)
                }
            }
        )
    }
