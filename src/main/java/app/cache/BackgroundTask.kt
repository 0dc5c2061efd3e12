/*
 * Runs one of several unrelated jobs, chosen by the kind integer, and casts payload to the type
 * that branch expects, so a mismatched payload throws ClassCastException. Kinds 0 and 1 move the
 * first-request flag between stored preferences and CacheSingleton.firstRequest, 3 advances a
 * stored alarm id, 4 saves variable diffs, and 5 and 6 load channels and playlists. Kind 7 checks
 * for an earlier crash, and any other kind fetches settings over HTTP. The result type depends on
 * kind, and several branches return null.
 */
package app.cache

import android.content.Context
import android.util.Log
import androidx.work.impl.WorkDatabase
import app.channels3.ChannelRepository
import app.debug.Preference
import app.playlist2.PlaylistQuery
import app.playlist2.PlaylistRepository
import app.shared.SwitchingProvider
import app.support.AppHelpers
import app.tasks.HostActivity
import app.tasks2.MultiModeTask
import billing.BillingFlowParams
import com.bumptech.glide.c_2
import com.clevertap.android.sdk.CleverTapInstanceConfig
import http.PlayChannelUseCase
import holders.ListenerHolder
import variables.VariableStore
import sessions.SessionHolder
import crash.CrashControllerHolder
import crashlog.CrashLog
import files.InAppImageProvider
import settings.SettingsRequest
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import org.json.JSONException

// Runs one of several unrelated background jobs, picked by kind.
class BackgroundTask(val payload: Any, val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> {
                // Reads with a default of true, so a missing firstTimeRequest entry leaves
                // firstRequest true; CacheSingleton.buildCache schedules this branch.
                val appContext = payload as Context
                CacheSingleton.firstRequest = ComposeUtils.getPreferences(appContext).getBoolean("firstTimeRequest", true)
                return null
            }
            1 -> {
                val activity = payload as HostActivity
                val isFirst = CacheSingleton.firstRequest
                // Saves the current in-memory flag under firstTimeRequest in the WizRocket
                // preferences; commit writes synchronously, and a failure is only logged.
                val editor = activity.getSharedPreferences("WizRocket", 0)
                    .edit().putBoolean("firstTimeRequest", isFirst)

                try {
                    editor.commit()
                } catch (e: Throwable) {
                    CleverTapLogger.logThrowable(
                        "CRITICAL: Failed to persist shared preferences!",
                        e
                    )
                }

                return null
            }
            2 -> {
                val holder = payload as ListenerHolder
                CleverTapLogger.log("variables", "init() called")
                (holder.variables as VariableStore).init()
                return null
            }
            3 -> {
                val migrationSupport = payload as SwitchingProvider
                val database = migrationSupport.target as WorkDatabase
                val lastValue = database.A().o("next_alarm_manager_id")
                // A missing value counts as 0: with nothing stored the call returns 0 and stores
                // 1, and with 5 stored it returns 5 and stores 6.
                val currentId = lastValue?.toInt() ?: 0
                // The stored id moves on by one and wraps back to 0 at the top of the range.
                val safeId = if (currentId != Int.MAX_VALUE) currentId + 1 else 0
                database.A().r(Preference("next_alarm_manager_id", safeId.toLong()))
                // Returns the id from before the increment, so each call hands out the value the
                // previous call wrote.
                return currentId
            }
            4 -> {
                val store = payload as VariableStore
                VariableStore.log("saveDiffs() called")
                val diffsSnapshot = store.diffs as Map<*, *>?
                var diffsJson: String? = null

                try {
                    // A null diffs map leaves diffsJson null, and so does a JSONException; in both
                    // cases that null is still passed to putString below.
                    if (diffsSnapshot != null) {
                        diffsJson = AppHelpers.mapToJsonObject(diffsSnapshot).toString()
                    }
                } catch (e: JSONException) {
                    CleverTapLogger.logThrowable("Error converting $diffsSnapshot to JSON", e)
                }

                VariableStore.log("storeDataInCache() called with: data = [$diffsJson]")

                // The cache key is built from this store's config together with the name
                // variablesKey.
                val cacheKey = ComposeUtils.storageKey(
                    store.config as CleverTapInstanceConfig,
                    "variablesKey"
                )

                try {
                    ComposeUtils.putString(
                        store.context as Context,
                        cacheKey,
                        diffsJson
                    )
                } catch (t: Throwable) {
                    // Storage failures are printed and swallowed, and the task still returns null.
                    t.printStackTrace()
                }

                return null
            }
            5 -> return (payload as ChannelRepository).getAllChannels()
            6 -> {
                val repository = payload as PlaylistRepository
                val dao = repository.playlistsDao
                // The raw query result is cast to a list and handed to getPlaylistsWithTags, whose
                // result is returned.
                val raw = c_2.p(dao.database, true, true, PlaylistQuery(dao, 0)) as List<*>
                return repository.getPlaylistsWithTags(raw)
            }
            7 -> {
                val crashReporter = (payload as CrashControllerHolder).controller
                CrashLog.checkMarkers()
                val markers = crashReporter.markers
                val fileStore = markers.provider as InAppImageProvider
                val markerName = markers.markerName as String
                // If the marker file exists in the provider's directory, it is deleted and true is
                // returned; otherwise the result is true only when readPreviousMarker gives a
                // non-null id that the validator accepts.
                return if (File(fileStore.directory as File, markerName).exists()) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null)
                    }
                    // The provider is read again from markers instead of reusing fileStore.
                    val currentStore = markers.provider as InAppImageProvider
                    File(currentStore.directory as File, markerName).delete()
                    true
                } else {
                    val sessionId = crashReporter.readPreviousMarker()
                    sessionId != null && crashReporter.validator.isValid(
                        sessionId
                    )
                }
            }
            else -> {
                // Every kind other than 0 to 7, negative ones included, lands here and requests
                // settings from buildParams.url.
                val flow = (payload as MultiModeTask).second as SessionHolder
                val buildParams = flow.params as BillingFlowParams
                val settingsHeader = flow.settingsRequest as SettingsRequest
                val endpoint = buildParams.url

                CrashLog.beginSettingsLog()

                try {
                    // Query parameters come from the settings request, and the same map is logged
                    // at verbose level below.
                    val queryParams: Map<String, String> = BillingFlowParams.buildQueryParams(settingsHeader)
                    val request = PlayChannelUseCase(endpoint, queryParams)
                    request.setHeader(
                        "User-Agent",
                        "Crashlytics Android SDK/19.2.1"
                    )
                    request.setHeader(
                        "X-CRASHLYTICS-DEVELOPER-TOKEN",
                        "YOUR_CRASHLYTICS_DEVELOPER_TOKEN"
                    )
                    // Headers taken from the settings request are applied after the two fixed
                    // ones.
                    BillingFlowParams.applyHeaders(request, settingsHeader)
                    val info = "Requesting settings from $endpoint"
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", info, null)
                    }
                    val verboseInfo = "Settings query params were: $queryParams"
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", verboseInfo, null)
                    }
                    // buildParams parses the response from execute; only IOException is caught, so
                    // any other exception leaves call.
                    return buildParams.parseSettings(request.execute())
                } catch (e: IOException) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e)
                    return null
                }
            }
        }
    }
}
