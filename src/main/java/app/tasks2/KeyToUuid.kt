/*
 * Turns a string key into a name-based UUID string from its default-charset bytes, or into the
 * key's hashCode as decimal text if an InternalError is thrown.
 */
package app.tasks2

import java.util.UUID

class KeyToUuid: (String) -> String {
    override fun invoke(key: String): String {
        return try {
            UUID.nameUUIDFromBytes(key.toByteArray()).toString()
        } catch (e: InternalError) {
            val unpolished = key.hashCode().toString()
            unpolished
        } ?: key.hashCode().toString()
    }

    companion object {
        val instance = KeyToUuid()
    }
}
