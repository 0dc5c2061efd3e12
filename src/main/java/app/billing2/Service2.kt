/*
 * A service entry with a numeric id and an optional key and name.
 */
package app.billing2

data class Service2(val key: String?, val id: Int, val name: String?) {
    override fun toString(): String = "Service(key=$key, id=$id, name=$name)"
}
