/*
 * Packs many unrelated two-argument callbacks into one Function2 class: the integer kind picks a
 * branch, and target supplies the object that branch works on. Most kinds take a composer and an
 * Int flag word and build a screen, either from a fragment's view model or from a view model held
 * directly. Other kinds compute packed alignment offsets, evaluate campaign frequency limits from
 * JSON, react to a fragment result bundle or handle a player view event. Each branch casts target
 * and both arguments to the types it expects, so kind and target must be paired correctly when an
 * instance is built.
 */
package app.auth.ui

import android.os.Bundle
import android.view.View
import app.auth.addemail.AddEmailScreen
import app.auth.confirmpassword.ConfirmPasswordScreen
import app.auth4.SocialAuthProvider
import app.cache2.ProfileRegistry
import app.channel.ChannelDetailViewModel
import app.channel.ui.ChannelDetailScreen
import app.debug.LogFilesScreen
import logfiles.LogFilesViewModel
import app.likes.LikesViewModel
import app.likes.ui.LikedTracksScreen
import app.onboarding.TourLogInInsteadLambda
import app.playback2.ParallelStreamingDetectedDialogAction
import app.playback2.ParallelStreamingDetectedDialogArgs
import app.player.ui.PlayerFragment
import app.player3.PlayerEvent
import app.player3.PlayerViewModel
import app.player3.ShowStartsSoon
import app.playlist.detail.PlaylistDetailViewModel
import app.playlist.followed.FollowedPlaylistsViewModel
import app.playlist.followed.ui.FollowedPlaylistsScreen
import app.playlists2.PlaylistCellContextMenuFragment
import app.playlists3.Tag
import app.profile.ViewBindings
import app.registration.LogInInsteadPromptAction
import app.registration.RegistrationBenefitItem
import app.registration.loginOptionsSection
import app.ui.actions.AddEmailViewModel
import app.ui.actions.ConfirmPasswordViewModel
import app.ui3.AccountOptionsContent
import app.ui3.EmailAlreadyInUseActions
import app.ui3.EmailAlreadyInUseDialogFragmentArgs
import app.util3.AppUtils
import com.obrezo.app.ui.auth.social.AddEmailFragment
import com.obrezo.app.ui.auth.social.ConfirmPasswordFragment
import com.obrezo.app.ui.channelDetails.ChannelDetailFragment
import com.obrezo.app.ui.dev.LogFilesFragment
import com.obrezo.app.ui.likes.LikesFragment
import com.obrezo.app.ui.onboarding.tour.TourFragment
import com.obrezo.app.ui.optionalRegistration.LogInInsteadPromptDialogFragment
import com.obrezo.app.ui.optionalRegistration.auth.signup.EmailAlreadyInUseDialogFragment
import com.obrezo.app.ui.playback.ParallelStreamingDetectedDialogFragment
import com.obrezo.app.ui.playlistDetail.PlaylistDetailFragment
import kotlin.jvm.functions.Function2
import org.json.JSONArray
import org.json.JSONObject
import playlistDetail.PlaylistDetailScreen

/**
 * Instances hold no state beyond kind and target, both set once in a constructor, so one instance
 * behaves the same on every call.
 */
class ComposeLambda : Function2<Any?, Any?, Any?> {
    /**
     * Branch selector for invoke: 0 through 27 each have their own branch, and any other value,
     * negative ones included, falls through to the ProfileRegistry branch.
     */
    @JvmField
    val kind: Int

    /**
     * Object the chosen branch works on; its runtime type must match what that kind casts it to,
     * or invoke throws ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int, kind: Int, target: Any?) {
        // The leading Int is ignored, so this constructor leaves the same state as the
        // two-argument one.
        this.kind = kind
        this.target = target
    }

    /**
     * Same result as the other constructor, with target passed first.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Every branch casts both arguments, even ones it never uses, so a mismatched argument type
     * throws before any work is done. Most branches return Unit; kinds 3 and 13 return a Boolean,
     * and kinds 6 to 8 return whatever r1.j builds from the packed value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once per call and compared by identity in kinds 18, 20 and 21 to tell whether K
        // handed back a stored action or this marker.
        val emptySlot = i0.l_2.a
        return when (this.kind) {
            0 -> {
                val fragment = target as AddEmailFragment
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                // N receives bit 0 of changed and whether the low two bits differ from 2: changed
                // = 2 gives (0, false), and changed = 3 gives (1, true). When N returns false, no
                // screen is built and Q runs instead; the screen itself always gets 0 as its
                // flags.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    AddEmailScreen(fragment.viewModel.value as AddEmailViewModel, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            1 -> {
                val viewModel = target as AddEmailViewModel
                val composer = p1 as i0.p_2
                p2 as Int
                // Unlike kind 0, this branch ignores the incoming flags, skips the N check and
                // passes i0.b_2.s(1). Kinds 5, 10, 12, 24 and 26 follow the same shape for their
                // screens.
                AddEmailScreen(viewModel, composer, i0.b_2.s(1))
                Unit
            }
            2 -> {
                val fragment = target as ConfirmPasswordFragment
                val navArgs = fragment.navArgs
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Token and provider name come from the same nav args object, read twice
                    // through navArgs.value.
                    val token = (navArgs.value as ConfirmPasswordFragmentArgs).socialLoginInfo.token
                    val providerName = (navArgs.value as ConfirmPasswordFragmentArgs).socialLoginInfo.providerName
                    // Only the exact strings google.com and facebook.com map to a provider; any
                    // other value, including one with different casing, yields null.
                    val provider: SocialAuthProvider? = when (providerName) {
                        "google.com" -> SocialAuthProvider.Google
                        "facebook.com" -> SocialAuthProvider.Facebook
                        else -> null
                    }
                    val providerLabel = when (provider) {
                        SocialAuthProvider.Facebook -> fragment.getString(2132017503)
                        SocialAuthProvider.Google -> fragment.getString(2132017544)
                        // An unknown provider is logged, and the screen is still shown with an
                        // empty label rather than failing.
                        null -> {
                            fragment.logger.error("Unexpected social auth provider name: $providerName")
                            ""
                        }
                    }
                    ConfirmPasswordScreen(
                        token,
                        providerLabel,
                        fragment.viewModel.value as ConfirmPasswordViewModel,
                        composer,
                        0,
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            3 -> {
                val node = target as C.E0_2
                val x = p1 as Float
                val y = p2 as Float
                // Passes C.C0_2, built from the node and both Float arguments, to Vf.G_2.w, then
                // returns true on every call.
                Vf.G_2.w(node.o0(), null, null, C.C0_2(node, x, y, null), 3)
                true
            }
            4 -> {
                val fragment = target as ChannelDetailFragment
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Same N/Q gating as kind 0, with the fragment's detailViewModel as the
                    // source.
                    ChannelDetailScreen(fragment.detailViewModel.value as ChannelDetailViewModel, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            5 -> {
                val viewModel = target as ChannelDetailViewModel
                val composer = p1 as i0.p_2
                p2 as Int
                ChannelDetailScreen(viewModel, composer, i0.b_2.s(1))
                Unit
            }
            6 -> {
                val alignment = target as v0.f_2
                val size = p1 as r1.l_2
                val layoutDirection = p2 as r1.m_2
                // Aligned x goes into the high 32 bits, y stays 0
                val packed = (alignment.a(0, (size.a shr 32).toInt(), layoutDirection).toLong() shl 32) or
                    (0xffffffffL and 0L)
                // Worked example: if size.a is (200L shl 32) or 50, alignment.a gets 0 and 200,
                // and a result of 75 becomes 75L shl 32 with a zero low half before r1.j wraps it.
                r1.j(packed)
            }
            7 -> {
                val alignment = target as v0.g
                val size = p1 as r1.l_2
                // The layout direction is cast but not passed on, since this alignment's call
                // takes only the two Int values.
                p2 as r1.m_2
                // Aligned y goes into the low 32 bits, x stays 0
                val packed = (alignment.a(0, (size.a and 0xffffffffL).toInt()).toLong() and 0xffffffffL) or
                    (0L shl 32)
                // With size.a = (200L shl 32) or 50, only 50 reaches alignment.a; a result of 30
                // is kept in the low half, with a zero high half.
                r1.j(packed)
            }
            8 -> {
                val alignment = target as v0.d_2
                val size = p1 as r1.l_2
                val layoutDirection = p2 as r1.m_2
                // Here the whole packed size goes to alignment.a unchanged, with 0L as the other
                // packed argument, and the Long it returns is wrapped as is.
                val packed = alignment.a(0L, size.a, layoutDirection)
                r1.j(packed)
            }
            9 -> {
                val fragment = target as LogFilesFragment
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Same N/Q gating as kind 0, for the log files screen.
                    LogFilesScreen(fragment.viewModel.value as LogFilesViewModel, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            10 -> {
                val viewModel = target as LogFilesViewModel
                val composer = p1 as i0.p_2
                p2 as Int
                LogFilesScreen(viewModel, composer, i0.b_2.s(1))
                Unit
            }
            11 -> {
                val fragment = target as LikesFragment
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    LikedTracksScreen(fragment.viewModel.value as LikesViewModel, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            12 -> {
                val viewModel = target as LikesViewModel
                val composer = p1 as i0.p_2
                p2 as Int
                LikedTracksScreen(viewModel, composer, i0.b_2.s(1))
                Unit
            }
            13 -> {
                val config = target as L9.N_2
                val limitJson = p1 as JSONObject
                val campaignId = p2 as String
                // A missing or non-array frequencyLimits value leaves limits null; it is then
                // replaced by an empty array, so the loops below run zero times.
                var limits: JSONArray? = limitJson.optJSONArray("frequencyLimits")
                if (limits == null) {
                    limits = JSONArray()
                }
                val limitObjects = ArrayList<Any?>()
                val length = limits.length()
                // Entries that are not JSONObject, such as numbers or nested arrays, are skipped:
                // for [{...}, 5, {...}], two objects are kept.
                for (index in 0 until length) {
                    val item = limits.get(index)
                    if (item is JSONObject) {
                        limitObjects.add(item)
                    }
                }
                val adapters = ArrayList<Any?>(yf.u_2.m(limitObjects, 10))
                for (item in limitObjects) {
                    // Each kept object is wrapped by M9.d_2, in its original order.
                    adapters.add(M9.d_2(item as JSONObject))
                }
                val adapterList = yf.B_2.b0(adapters)
                val checker = config.i
                // The branch returns the negation of checker.b.u for this campaign id and wrapped
                // list, so a true from u yields false here.
                !checker.b.u(campaignId, adapterList)
            }
            14 -> {
                val state = target as a0.e0_2
                val composer = p1 as i0.p_2
                p2 as Int
                // Like the view model kinds, this branch drops the incoming flags in favour of
                // i0.b_2.s(1).
                P.W_2.j(state, composer, i0.b_2.s(1))
                Unit
            }
            15 -> {
                val host = target as P.o0_2
                p1 as O0.r_2
                // p1 is only cast; the value handed to host.e is the a field of the second
                // argument.
                host.e((p2 as B0.b_2).a)
                Unit
            }
            16 -> {
                val host = target as P.J0_2
                val composer = p1 as i0.p_2
                p2 as Int
                // Here the flags come first and the composer second, the reverse of the screen
                // calls.
                host.a(i0.b_2.s(1), composer)
                Unit
            }
            17 -> {
                val fragment = target as TourFragment
                p1 as String
                val bundle = p2 as Bundle
                // The String argument is ignored. Bundle.getBoolean yields false for a missing
                // key, so only an explicit true launches TourLogInInsteadLambda with the
                // fragment's view model through Vf.G_2.w.
                if (bundle.getBoolean(LogInInsteadPromptDialogFragment.KEY_LOG_IN_INSTEAD)) {
                    val viewModel = fragment.viewModel
                    Vf.G_2.w(androidx.lifecycle.S_2.g(viewModel), null, null, TourLogInInsteadLambda(viewModel, null), 3)
                }
                Unit
            }
            18 -> {
                val fragment = target as LogInInsteadPromptDialogFragment
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // An action is rebuilt only when h reports true for the fragment or K returns
                    // emptySlot. The new action is then stored with g0; otherwise the object K
                    // returned is reused.
                    val fragmentChanged = composer.h(fragment)
                    var signUpAction = composer.K()
                    if (fragmentChanged || signUpAction === emptySlot) {
                        // Index 0 feeds the first callback of loginOptionsSection and index 1 the
                        // second; both are cached with the same h/K/g0 steps.
                        signUpAction = LogInInsteadPromptAction(fragment, 0)
                        composer.g0(signUpAction)
                    }
                    val onSignUp = signUpAction as () -> Unit
                    val fragmentChangedAgain = composer.h(fragment)
                    var logInAction = composer.K()
                    if (fragmentChangedAgain || logInAction === emptySlot) {
                        logInAction = LogInInsteadPromptAction(fragment, 1)
                        composer.g0(logInAction)
                    }
                    loginOptionsSection(onSignUp, logInAction as () -> Unit, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            19 -> {
                val item = target as RegistrationBenefitItem
                val composer = p1 as i0.p_2
                p2 as Int
                item.renderContent(i0.b_2.s(1), composer)
                Unit
            }
            20 -> {
                val fragment = target as EmailAlreadyInUseDialogFragment
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Only isSocialAccount is read from the nav args. The three actions below
                    // differ just by the index 0, 1 or 2 given to EmailAlreadyInUseActions, and
                    // each is cached with the same h/K/g0 steps as kind 18.
                    val isSocialAccount = (fragment.navArgs.value as EmailAlreadyInUseDialogFragmentArgs).isSocialAccount
                    val firstChanged = composer.h(fragment)
                    var firstAction = composer.K()
                    if (firstChanged || firstAction === emptySlot) {
                        firstAction = EmailAlreadyInUseActions(fragment, 0)
                        composer.g0(firstAction)
                    }
                    val onFirst = firstAction as () -> Unit
                    val secondChanged = composer.h(fragment)
                    var secondAction = composer.K()
                    if (secondChanged || secondAction === emptySlot) {
                        secondAction = EmailAlreadyInUseActions(fragment, 1)
                        composer.g0(secondAction)
                    }
                    val onSecond = secondAction as () -> Unit
                    val thirdChanged = composer.h(fragment)
                    var thirdAction = composer.K()
                    if (thirdChanged || thirdAction === emptySlot) {
                        thirdAction = EmailAlreadyInUseActions(fragment, 2)
                        composer.g0(thirdAction)
                    }
                    // The argument order matches the indexes: action 0, then 1, then 2.
                    AccountOptionsContent(isSocialAccount, onFirst, onSecond, thirdAction as () -> Unit, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            21 -> {
                val fragment = target as ParallelStreamingDetectedDialogFragment
                val navArgs = fragment.navArgs
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // A non-null deviceName that differs from string 2132017833 is formatted into
                    // string 2132018077. A null name, or one equal to that string, falls back to
                    // string 2132018078.
                    val message: String =
                        if ((navArgs.value as ParallelStreamingDetectedDialogArgs).deviceName != null &&
                            (navArgs.value as ParallelStreamingDetectedDialogArgs).deviceName != fragment.getString(2132017833)
                        ) {
                            fragment.getString(2132018077, (navArgs.value as ParallelStreamingDetectedDialogArgs).deviceName)
                        } else {
                            fragment.getString(2132018078)
                        }
                    val title = fragment.getString(2132017663)
                    val firstChanged = composer.h(fragment)
                    var confirmAction = composer.K()
                    if (firstChanged || confirmAction === emptySlot) {
                        // Index 0 becomes the first callback and index 1 the second callback
                        // passed to showMessageDialog, each cached like the actions in kind 18.
                        confirmAction = ParallelStreamingDetectedDialogAction(fragment, 0)
                        composer.g0(confirmAction)
                    }
                    val onConfirm = confirmAction as () -> Unit
                    val secondChanged = composer.h(fragment)
                    var dismissAction = composer.K()
                    if (secondChanged || dismissAction === emptySlot) {
                        dismissAction = ParallelStreamingDetectedDialogAction(fragment, 1)
                        composer.g0(dismissAction)
                    }
                    AppUtils.showMessageDialog(message, title, onConfirm, dismissAction as () -> Unit, composer, 0, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            22 -> {
                val fragment = target as PlayerFragment
                p1 as View
                p2 as View
                // Both views are ignored; the current value from playerEvent.d() decides. A null
                // event, or any event other than ShowStartsSoon, does nothing.
                val event = (fragment.viewModel.value as PlayerViewModel).playerEvent.d() as PlayerEvent?
                if (event is ShowStartsSoon) {
                    fragment.handleAnchorAction(event)
                }
                Unit
            }
            23 -> {
                val fragment = target as PlaylistCellContextMenuFragment
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Renders FollowedPlaylistsScreen from this fragment's viewModel, with the
                    // same N/Q gating as kind 0.
                    FollowedPlaylistsScreen(fragment.viewModel.value as FollowedPlaylistsViewModel, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            24 -> {
                val viewModel = target as FollowedPlaylistsViewModel
                val composer = p1 as i0.p_2
                p2 as Int
                FollowedPlaylistsScreen(viewModel, composer, i0.b_2.s(1))
                Unit
            }
            25 -> {
                val fragment = target as PlaylistDetailFragment
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Same N/Q gating as kind 0, for the playlist detail screen.
                    PlaylistDetailScreen(fragment.viewModel.value as PlaylistDetailViewModel, composer, 0)
                } else {
                    composer.Q()
                }
                Unit
            }
            26 -> {
                val viewModel = target as PlaylistDetailViewModel
                val composer = p1 as i0.p_2
                p2 as Int
                PlaylistDetailScreen(viewModel, composer, i0.b_2.s(1))
                Unit
            }
            27 -> {
                val tag = target as Tag
                val composer = p1 as i0.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Only the tag's name is shown. The color comes from kg.b_2.d with a resource
                    // id and the composer, and the two size values are built from 11 and 21
                    // through Ja.U_2.C.
                    val name = tag.name
                    val color = kg.b_2.d(2131101239, composer)
                    val fontSize = Ja.U_2.C(11)
                    val lineHeight = Ja.U_2.C(21)
                    f0.r0.a(
                        name,
                        androidx.compose.foundation.layout.a_2.p(v0.m_2.a, 10.0f, 0.0f, 15.0f, 0.0f, 10),
                        color, fontSize,
                        null,
                        null,
                        0L, q1.k_2(3),
                        lineHeight, 0, false, 0, 0, null, composer, 3120, 6,
                        129520
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 27 lands here, so a kind paired with any other target type
                // fails at this cast.
                val registry = target as ProfileRegistry
                val composer = p1 as i0.p_2
                p2 as Int
                ViewBindings.render(registry, composer, i0.b_2.s(1))
                Unit
            }
        }
    }
}
