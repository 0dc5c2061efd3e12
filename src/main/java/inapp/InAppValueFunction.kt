/*
 * Implements several one-argument functions chosen by kind: kind 0 casts to String and returns
 * Unit, kind 1 reads a timestamp from a JSONObject, and the other kinds return a Boolean type
 * check.
 */
package inapp

import java.util.Date
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class InAppValueFunction(arity: Int, val kind: Int) : Lambda<Any>(arity), (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                // Throws ClassCastException when the argument is not a String; otherwise the cast
                // value is discarded.
                p1 as String
                Unit
            }
            
            1 -> {
                val jsonObject = p1 as JSONObject
                // When the key is absent, falls back to the current time in whole seconds as text,
                // so 5999 ms becomes "5".
                val timestamp = jsonObject.optString("ti", ((Date().time) / 1000).toString())
                timestamp
            }
            
            2 -> p1 is String
            3 -> p1 is String
            4 -> p1 is Number
            5 -> p1 is Number
            6 -> p1 is String
            else -> p1 is String
        }
    }

    companion object {
        val STRING_CONSUMER: InAppValueFunction = InAppValueFunction(1, 0)
        val TIMESTAMP_EXTRACTOR: InAppValueFunction = InAppValueFunction(1, 1)
        val STRING_TYPE_CHECK: InAppValueFunction = InAppValueFunction(1, 2)
        val STRING_TYPE_CHECK_ALT: InAppValueFunction = InAppValueFunction(1, 3)
        val NUMBER_TYPE_CHECK: InAppValueFunction = InAppValueFunction(1, 4)
        val NUMBER_TYPE_CHECK_ALT: InAppValueFunction = InAppValueFunction(1, 5)
        val STRING_TYPE_CHECK_LATE: InAppValueFunction = InAppValueFunction(1, 6)
        val STRING_TYPE_CHECK_LAST: InAppValueFunction = InAppValueFunction(1, 7)
    }
}
