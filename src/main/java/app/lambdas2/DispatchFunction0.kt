/*
 * Packs many zero-argument actions into one Function0, chosen by arity and run against receiver
 * and payload. Most branches resolve a ViewModelProvider.Factory: they force a lazily created
 * ViewModelStoreOwner and use its default factory, falling back to the default factory of the
 * component passed as receiver. Other branches build layout bounds, forward an event to the
 * receiver, or hand credential work to an Executor. Receiver and payload are untyped, so each
 * branch casts them and throws ClassCastException when the pairing does not match the arity.
 */
package app.lambdas2

import android.util.Log
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import credential.CredentialResultHolder
import credential.ResultCallback
import app.credentials.CredentialErrorTask
import app.credentials.CredentialManagerHost
import app.geometry.LayoutBounds
import app.images.GlideRequestEvent
import app.layout.LayoutCoordinator
import app.observers.LiveDataObserver
import app.tasks3.RunnableTask
import app.renlerex.RenleRexFragment
import app.shapes.BoundsFactory
import app.ui4.MainFragment
import app.ui4.ShowListFragment
import app.styles.StylesFragment
import app.tasks.CredentialSignOutTask
import app.units.SizeConversions
import com.obrezo.app.ui.playlistBrowsing.FullScreenPlaylistsFragment
import com.obrezo.app.ui.playlistBrowsing.PlaylistCellContextMenu
import com.obrezo.app.ui.playlistDetail.PlaylistDetailFragment
import com.obrezo.app.ui.playlistDetail.PlaylistEndDialog
import com.obrezo.app.ui.premium.PaymentFailedFragment
import com.obrezo.app.ui.premium.PremiumFragment
import com.obrezo.app.ui.premium.PremiumOnlyAnnouncementDialogFragment
import com.obrezo.app.ui.premium.PremiumPlansFragment
import com.obrezo.app.ui.premium.PremiumProcessingFragment
import com.obrezo.app.ui.search.SearchFragment
import com.obrezo.app.ui.settings.ExternalMediaPreferencesFragment
import com.obrezo.app.ui.settings.MyAccountFragment
import com.obrezo.app.ui.settings.QualitySettingsSelectorFragment
import com.obrezo.app.ui.settings.SettingsFragment
import com.obrezo.app.ui.showDetails.RadioShowDetailsFragment
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

/**
 * arity, receiver and payload are fixed at construction; each invoke runs the same branch again
 * and reads payload afresh.
 */
class DispatchFunction0 (
    val arity: Int,
    val receiver: Any?,
    val payload: Any?
): Function0<Any?>{

    /**
     * Binds a one-argument function and an ObjectRef to arity 26, the branch that applies the
     * function to the ref's element.
     */
    constructor(function: Function1<*, *>, bridge: Ref.ObjectRef<*>):
            this(26, function, bridge)

    override fun invoke(): Any? {
        // Arities 0 to 28 select named branches; any other value, negative ones included, reaches
        // the credential-error branch at the end.
        return when(arity){
            // Passes payload, cast to LiveDataObserver, to a method of the receiver and returns
            // Unit.
            0 -> {
                (receiver as androidx.lifecycle.x_2).f(payload as LiveDataObserver)
                Unit
            }
            // Resolves a view-model factory: the owner from the lazy payload supplies it when it
            // can, otherwise the receiver does.
            1 -> {
                // Reading Lazy.value initialises the owner on the first call; a value that is not
                // a ViewModelStoreOwner throws here.
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                // The safe cast yields null for an owner without a default factory, which sends
                // the lookup to the receiver instead.
                val owner = delegate as? HasDefaultViewModelProviderFactory
                // The fallback is reached only when the owner lacks the interface, so the receiver
                // cast is evaluated only then.
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as app.playlists2.PlaylistsNavigatorFragment).defaultViewModelProviderFactory
            }
            // Arities 2 to 13 repeat the arity 1 lookup step for step; only the receiver class
            // supplying the fallback changes.
            2 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as FullScreenPlaylistsFragment).defaultViewModelProviderFactory
            }
            3 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as PlaylistCellContextMenu).defaultViewModelProviderFactory
            }
            // The fallback is the receiver's own factory as a PlaylistCellContextMenuFragment; an
            // owner with a default factory still takes precedence.
            4 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as app.playlists2.PlaylistCellContextMenuFragment).defaultViewModelProviderFactory
            }
            5 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as app.playlists2.BasePlaylistFragment).defaultViewModelProviderFactory
            }
            6 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as PlaylistDetailFragment).defaultViewModelProviderFactory
            }
            7 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as PlaylistEndDialog).defaultViewModelProviderFactory
            }
            8 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as PaymentFailedFragment).defaultViewModelProviderFactory
            }
            9 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as PremiumFragment).defaultViewModelProviderFactory
            }
            10 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as PremiumOnlyAnnouncementDialogFragment).defaultViewModelProviderFactory
            }
            11 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as PremiumPlansFragment).defaultViewModelProviderFactory
            }
            12 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as PremiumProcessingFragment).defaultViewModelProviderFactory
            }
            // Last branch of the first run of lookups; arity 14 breaks the pattern.
            13 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as SearchFragment).defaultViewModelProviderFactory
            }
            // Builds layout bounds rather than a factory, and may return null.
            14 -> {
                // A null receiver or a null supplied value falls through to bounds at offset 0L
                // sized from the coordinator; a detached node makes the whole result null.
                val factory = (receiver as Function0<*>?)
                    ?.invoke() as LayoutBounds?
                // Falls back to bounds built from the coordinator's size, but only while its node is attached.
                factory ?: (payload as LayoutCoordinator).takeIf { it.node().isAttached }?.let { coordinator ->
                    BoundsFactory.fromOffsetAndSize(0L, SizeConversions.toSize(coordinator.size))
                }
            }
            // Arities 15 to 20 resume the owner-then-receiver lookup, each falling back to a
            // different receiver class.
            15 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as ExternalMediaPreferencesFragment).defaultViewModelProviderFactory
            }
            16 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as MyAccountFragment).defaultViewModelProviderFactory
            }
            17 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as QualitySettingsSelectorFragment).defaultViewModelProviderFactory
            }
            // As in every lookup branch, the lazy is forced before the receiver is touched, here
            // with SettingsFragment as the fallback.
            18 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as SettingsFragment).defaultViewModelProviderFactory
            }
            19 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as ShowListFragment).defaultViewModelProviderFactory
            }
            20 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as MainFragment).defaultViewModelProviderFactory
            }
            // Forwards payload, cast to GlideRequestEvent, to a method of the receiver and returns
            // Unit.
            21 -> {
                (receiver as com.bumptech.glide.p_2)
                    .m(payload as GlideRequestEvent)
                Unit
            }
            // Arities 22 to 24 are the last view-model lookups; each returns a factory from one of
            // the two sources unless a cast throws.
            22 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as RenleRexFragment).defaultViewModelProviderFactory
            }
            23 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as RadioShowDetailsFragment).defaultViewModelProviderFactory
            }
            24 -> {
                val delegate = (payload as Lazy<*>).value as ViewModelStoreOwner
                val owner = delegate as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory
                    ?: (receiver as StylesFragment).defaultViewModelProviderFactory
            }
            // Logs the sign-out message, then queues a CredentialSignOutTask built from the
            // payload callback and the value 3 on the receiver executor; the branch returns Unit
            // because execute does.
            25 -> {

                Log.i("PlayServicesImpl", "During clear credential, signed out successfully!")
                (receiver as Executor)
                    .execute(
                        CredentialSignOutTask(
                            payload as ResultCallback,
                            3,
                        ),
                    )
            }
            // Reads the ref's element at call time, so a value stored into the ref after
            // construction is the one passed.
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val function = receiver as Function1<Any?, Any?>
                function.invoke((payload as Ref.ObjectRef<*>).element)
                Unit
            }
            27 -> {
                // Arities 27 and 28 queue a RunnableTask on the host's result executor, tagged 1
                // for a result holder and 2 for an ObjectRef payload.
                val host = receiver as CredentialManagerHost
                host.resultExecutor().execute(
                    RunnableTask(1, host, payload as CredentialResultHolder)
                )
            }
            28 -> {
                // Same hand-off as arity 27, but the task receives the ref itself rather than its
                // element.
                val host = receiver as CredentialManagerHost
                host.resultExecutor().execute(
                    RunnableTask(2, host, payload as Ref.ObjectRef<*>)
                )
            }
            else ->{
                // Reports a credential failure: the exception is wrapped with the host in a
                // CredentialErrorTask and run on the host's result executor.
                val callback = receiver as CredentialManagerHost
                val exception = payload as GetCredentialException
                callback.resultExecutor().execute(
                    CredentialErrorTask(callback, exception, 1)
                )
            }
        }
    }

}
