/*
 * Lazily creates the stores held in storeBundle and records each newly made session or device
 * state in result.items. The dispatcher is created whenever it is missing. Session and device
 * state are created only when sessionState has a user whose deviceId() is non-null, and each uses
 * config_new.deviceId() with config.a to pick its store. Fields that are already set are left
 * alone, so a repeat call adds nothing to the list.
 */
package app.cache

import android.content.Context
import app.adapter.ObjectDispatcher
import app.ads.client.Navigator
import app.support.AppHelpers
import com.clevertap.android.sdk.CleverTapInstanceConfig
import device.DeviceInfo
import inapp.InAppState
import org.json.JSONArray
import stores.DeviceState
import stores.Store
import java.util.concurrent.Callable

class CacheInitTask(
    val storeBundle: Store,
    // Taken by the constructor but not kept.
    storeFactory: StoreFactory,
    val context: Context,
    val config: CleverTapInstanceConfig,
    val sessionState: AdapterHolder,
    val deviceInfo: DeviceInfo,
    val config_new: UserProfile,
    val inAppState: InAppState,
    val result: Navigator
) : Callable<Any?> {

    override fun call(): Any? {

        // The cast expects the items list to be an ArrayList, and new stores are appended to it in
        // place.
        val newItems: MutableList<Any?> = result.items as ArrayList<Any?>

        if (storeBundle.dispatcher == null) {
            val key = StoreFactory.buildKey(4, config.a, "")
            storeBundle.dispatcher = ObjectDispatcher(StoreFactory.openStore(context, key))
        }

        val user = sessionState.user
        if (user != null) {
            if (user.deviceId() != null) {
                if (storeBundle.state == null) {
                    val deviceId = config_new.deviceId()
                    val key = config.a
                    val sessionStore = StoreFactory.openSessionState(context, deviceInfo, deviceId, key)
                    storeBundle.state = sessionStore
                    val inAppDiagState = inAppState.holder.state

                    if (inAppDiagState != null) {
                        val store = inAppDiagState.tagged
                        // A null or blank stored value becomes an empty array; malformed JSON
                        // makes JSONArray throw JSONException out of call.
                        val evaluatedJsonArray0 = store.readString("evaluated_ss", "")
                        val evaluatedJson = evaluatedJsonArray0?.takeIf { it.isNotBlank() } ?: "[]"
                        val evaluatedItems = JSONArray(evaluatedJson)
                        val evaluatedList = mutableListOf<Long>()
                        for (i in 0 until evaluatedItems.length()) {
                            val any = evaluatedItems.get(i)
                            // Non-numeric entries are dropped, and numbers are converted with
                            // toLong, so 3.7 becomes 3.
                            if (any is Number) evaluatedList.add(any.toLong())
                        }
                        // The evaluated and suppressed lists load only when the session store is
                        // first created and holder.state is non-null.
                        inAppState.evaluatedIds = evaluatedList

                        val suppressedJsonArray0 = store.readString("suppressed_ss", "")
                        val suppressedJson = suppressedJsonArray0?.takeIf { it.isNotBlank() } ?: "[]"
                        val suppressedJsonArray = JSONArray(suppressedJson)
                        inAppState.suppressedIds = AppHelpers.jsonArrayToList(suppressedJsonArray)
                    }

                    newItems.add(sessionStore)
                }

                if (storeBundle.device == null) {
                    val deviceId = config_new.deviceId()
                    val key = config.a
                    val storeKey = StoreFactory.buildKey(2, deviceId, key)
                    val deviceState = DeviceState(StoreFactory.openStore(context, storeKey))
                    storeBundle.device = deviceState
                    newItems.add(deviceState)
                }
            }
        }

        return null
    }
}
