/*
 * Builds one object chosen by a fixed integer id from the values of two providers. Ids 0 to 3 each
 * build one specific type, and any other id builds a DrariViaRepository. Both providers are read
 * and a new instance is constructed on every get call.
 */
package consent.data

import android.content.Context
import app.analytics.CrashlyticsTracker
import app.cache.maintenance.ImageCacheMaintenanceRepository
import app.consent.AppPreferences
import app.consent.ConsentUpdater
import app.keyvalue.LocalStorageDataSource
import app.migration.GlideCacheMigrator
import app.model.state.EmptyCoroutineScope
import app.ping.PingRepository
import app.drarivia.LocalDrariViaDataSourceImpl
import app.drarivia.DrariViaRemoteSource
import freshness.RefreshManager
import drarivia.DrariViaRepository
import app.skip.cache.SkipInfoCache
import rf.b_2
import rf.c_2

/**
 * Creates the dependency selected by [id] from two upstream providers.
 */
class DependencyFactory(
	@Suppress("UNUSED_PARAMETER") owner: Any?,
	private val firstProvider: c_2<*>,
	private val secondProvider: c_2<*>,
	private val id: Int,
) : b_2<Any> {

	/**
	 * This constructor passes no owner and id 0, so it always builds a DataPreferencesManager.
	 */
	constructor(firstProvider: c_2<*>, secondProvider: c_2<*>) : this(null, firstProvider, secondProvider, 0)

	override fun get(): Any {
		// Each id expects its two providers in the order cast below, and a mismatched type throws
		// ClassCastException. Any id other than 0 to 3 builds a DrariViaRepository.
		return when (id) {
			0 -> {
				val skipInfoCache = firstProvider.get() as SkipInfoCache
				val appPreferences = secondProvider.get() as AppPreferences
				// The cache becomes the manager's preferences repository, and the preferences
				// object becomes its source for the TCF consent string.
				DataPreferencesManager(skipInfoCache, appPreferences)
			}
			1 -> {
				val context = firstProvider.get() as Context
				val tracker = secondProvider.get() as CrashlyticsTracker
				// The context passed here later serves as the activity context that
				// DataPreferencesManager casts to Activity.
				ConsentUpdater(context, tracker)
			}
			2 -> {
				val localStorageDataSource = firstProvider.get() as LocalStorageDataSource
				val imageCacheMigrator = secondProvider.get() as GlideCacheMigrator
				ImageCacheMaintenanceRepository(localStorageDataSource, imageCacheMigrator)
			}
			3 -> {
				val pingRepository = firstProvider.get() as PingRepository
				val coroutineScope = secondProvider.get() as EmptyCoroutineScope
				RefreshManager(pingRepository, coroutineScope)
			}
			else -> {
				val localDataSource = firstProvider.get() as LocalDrariViaDataSourceImpl
				val remoteDataSource = secondProvider.get() as DrariViaRemoteSource
				DrariViaRepository(localDataSource, remoteDataSource)
			}
		}
	}
}
