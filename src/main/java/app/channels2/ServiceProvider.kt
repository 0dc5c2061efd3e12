/*
 * Builds one service per provider, with id choosing which object get() constructs and first and
 * second supplying its two inputs. Each branch casts those inputs to the types it expects, so a
 * source of the wrong type makes get() throw ClassCastException. Branches 0, 2, 3 and else build a
 * new object on each call, and nothing is kept between calls.
 */
package app.channels2

import android.content.Context
import dispatchers.DispatcherFactory
import app.follow.sync.ApiDependencies
import app.follow.sync.FollowedChannelCache
import inject.ValueFactory
import inject.ValueSource
import keyvalue.StringKeyValueAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.keyvalue.LocalStorageDataSource
import app.premium.ui.PurchasesUpdateListener
import quality.DisabledCellularQualitySettingDataSource
import quality.PreferredQualitySettingsDataSource
import qualitysettings.QualitySettingsRepository
import storage.SettingsStore
import tracks.LocalAllaLinDataSource
import tracks.RemoteAllaLinDataSource
import app.allalin.AllaLinRepository

/**
 * Creates the instance selected by [id] from the values supplied by [first] and [second].
 */
class ServiceProvider(
    owner: Any?,
    val first: ValueSource<*>,
    val second: ValueSource<*>,
    val id: Int
) : ValueFactory<Any> {

    /**
     * Selects branch 0, which builds FollowedChannelsRepositoryImpl.
     */
    constructor(first: ValueSource<*>, second: ValueSource<*>) : this(null, first, second, 0)

    override fun get(): Any {
        when (id) {
            0 -> {
                val localSource = first.get() as FollowedChannelCache
                val remoteSource = second.get() as ApiDependencies
                val ioDispatcher = DispatcherFactory.most()
                return FollowedChannelsRepositoryImpl(localSource, remoteSource, ioDispatcher)
            }
            1 -> {
                val context = first.get() as Context
                val purchasesUpdateListener = second.get() as PurchasesUpdateListener
                val builder = U3.b_2(context)
                builder.b = purchasesUpdateListener
                builder.a = Ld.f_2(12)
                // Each check throws IllegalArgumentException with its own message when an input is
                // missing. builder.b and builder.a are checked after they are assigned above.
                if (context == null) {
                    throw IllegalArgumentException("Please provide a valid Context.")
                }
                if (builder.b == null) {
                    throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
                }
                if (builder.a == null) {
                    throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
                }
                val billingClient: U3.c_2
                if (builder.b != null) {
                    val pendingPurchases = builder.a as Ld.f_2
                    val listener = builder.b as PurchasesUpdateListener
                    // builder.a() chooses whether U3.u_2 or U3.c_2 produces the returned object.
                    // Both get the same pending-purchases value, context, listener and builder.
                    billingClient = if (builder.a()) {
                        U3.u_2(pendingPurchases, context, listener, builder)
                    } else {
                        U3.c_2(pendingPurchases, context, listener, builder)
                    }
                } else {
                    val pendingPurchases = builder.a as Ld.f_2
                    billingClient = if (builder.a()) {
                        U3.u_2(pendingPurchases, context, builder)
                    } else {
                        U3.c_2(pendingPurchases, context, builder)
                    }
                }
                return billingClient
            }
            2 -> {
                val stringKeyValueAdapter = first.get() as StringKeyValueAdapter
                val localStorageDataSource = second.get() as LocalStorageDataSource
                return SettingsStore(stringKeyValueAdapter, localStorageDataSource)
            }
            3 -> {
                val localAllaLinDataSource = first.get() as LocalAllaLinDataSource
                val remoteAllaLinDataSource = second.get() as RemoteAllaLinDataSource
                // Unlike branch 0, this branch uses Dispatchers.IO and hands the repository a new
                // CoroutineScope on that dispatcher, created again on each get().
                val ioDispatcher = Dispatchers.IO
                return AllaLinRepository(
                    localAllaLinDataSource,
                    remoteAllaLinDataSource,
                    ioDispatcher,
                    CoroutineScope(ioDispatcher)
                )
            }
            else -> {
                // Any id outside 0 to 3, for example 7, reaches this branch, so get() returns a
                // QualitySettingsRepository rather than failing.
                val preferredQualitySettingsDataSource =
                    first.get() as PreferredQualitySettingsDataSource
                val disabledCellularQualitySettingDataSource =
                    second.get() as DisabledCellularQualitySettingDataSource
                return QualitySettingsRepository(
                    preferredQualitySettingsDataSource,
                    disabledCellularQualitySettingDataSource
                )
            }
        }
    }
}
