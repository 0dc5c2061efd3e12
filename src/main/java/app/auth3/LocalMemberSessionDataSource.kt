/*
 * Keeps the signed-in member session in private SharedPreferences as JSON and mirrors it in a
 * StateFlow. The flow is seeded from the stored JSON when the object is built. saveSession writes
 * the preferences and then updates the flow, so sessionState and fetchSession reflect the last
 * save. toJson and fromJson must stay in step, and the fields they leave out (subscriptions and
 * feature events) read back as null.
 */
package app.auth3

import android.content.Context
import app.bootstrap.LastPingSaver
import app.member.Member
import app.member.MemberSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * The member session kept on the device (its key is what SessionKeyInterceptor sends as
 * X-Session-Key), with the ping time it was saved at. Subscriptions and feature events are not kept:
 * they come back with the session refresh.
 */
class LocalMemberSessionDataSource(context: Context) {
    private val prefs = context.getSharedPreferences("member_session", Context.MODE_PRIVATE)
    /**
     * load runs here, after prefs has been set, so the order of these fields matters.
     */
    private val state = MutableStateFlow(load())
    val sessionState: StateFlow<MemberSession?> = state

    val pingDataSource = object : LastPingSaver {
        override suspend fun saveLastPingTime(time: DateTime) {
            prefs.edit().putLong("lastPingTime", time.millis).apply()
        }
    }

    fun fetchSession(): MemberSession? = state.value

    fun saveSession(memberSession: MemberSession?, pingTime: DateTime) {
        prefs.edit().apply {
            // Saving null removes the stored session but still records the ping time.
            if (memberSession == null) remove("session") else putString("session", toJson(memberSession).toString())
            putLong("lastPingTime", pingTime.millis)
        }.apply()
        // The flow changes once the edit is queued, because apply writes to disk in the
        // background.
        state.value = memberSession
    }

    private fun load(): MemberSession? = prefs.getString("session", null)?.let {
        // Stored JSON that can't be parsed yields no session instead of an exception.
        runCatching { fromJson(JSONObject(it)) }.getOrNull()
    }

    private fun toJson(session: MemberSession): JSONObject {
        val m = session.member
        val member = JSONObject()
            .put("id", m.id).put("activated", m.activated).put("apiKey", m.apiKey)
            .put("createdAt", m.createdAt?.toString()).put("email", m.email).put("listenKey", m.listenKey)
            .put("firstName", m.firstName).put("lastName", m.lastName).put("timezone", m.timezone)
            .put("channels", m.networkFollowedChannels?.let { JSONArray(it) })
            .put("featureFlags", m.featureFlags?.let { JSONArray(it) })
            .put("isUnregistered", m.isUnregistered)
        return JSONObject().put("id", session.id).put("key", session.key).put("ssoToken", session.ssoToken)
            .put("audioToken", session.audioToken).put("member", member)
    }

    /**
     * isNull is also true for a missing key, and put drops keys whose value is null, so a field
     * saved as null reads back as null.
     */
    private fun JSONObject.str(name: String): String? = if (isNull(name)) null else getString(name)
    private fun JSONObject.bool(name: String): Boolean? = if (isNull(name)) null else getBoolean(name)

    private fun fromJson(json: JSONObject): MemberSession {
        val m = json.getJSONObject("member")
        // Both arrays are optional, and an absent one stays null rather than becoming an empty
        // list.
        val channels = m.optJSONArray("channels")?.let { a -> List(a.length()) { a.getLong(it) } }
        val flags = m.optJSONArray("featureFlags")?.let { a -> List(a.length()) { a.getString(it) } }
        return MemberSession(
            id = if (json.isNull("id")) null else json.getLong("id"),
            member = Member(
                activated = m.bool("activated"), apiKey = m.str("apiKey"),
                createdAt = m.str("createdAt")?.let { DateTime.parse(it) }, email = m.str("email"),
                id = m.getLong("id"), listenKey = m.str("listenKey"), firstName = m.str("firstName"),
                lastName = m.str("lastName"), timezone = m.str("timezone"), networkFollowedChannels = channels,
                subscriptions = null, featureFlags = flags, featureEvents = null,
                isUnregistered = m.bool("isUnregistered"),
            ),
            key = json.str("key"), ssoToken = json.str("ssoToken"), audioToken = json.str("audioToken"),
        )
    }
}
