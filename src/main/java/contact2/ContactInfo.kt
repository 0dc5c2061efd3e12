/*
 * Holds an optional name and email, either of which may be null.
 */
package contact2

data class ContactInfo(
    val name: String?,
    val email: String?
)
