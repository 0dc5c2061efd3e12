package app.measurement

import org.json.JSONArray
import org.json.JSONObject

/** Stores a string map in one TEXT column as a JSON object. */
object MapConverter {
    fun stringToMap(value: String): Map<String, String> {
        val json = JSONObject(value)
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    fun mapToString(map: Map<String, String>): String = JSONObject(map).toString()
}

/** Stores a list of ids in one TEXT column as a JSON array. */
object ListConverter {
    fun stringToList(value: String): ArrayList<Long> {
        val json = JSONArray(value)
        return (0 until json.length()).mapTo(ArrayList()) { json.getLong(it) }
    }

    fun listToString(list: List<Long>): String = JSONArray(list).toString()
}
