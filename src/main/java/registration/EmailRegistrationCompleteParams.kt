/*
 * Carries one email string, with data-class equality and copy.
 */
package registration

data class EmailRegistrationCompleteParams(
    val email: String
)
