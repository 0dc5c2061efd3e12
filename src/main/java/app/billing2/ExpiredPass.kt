package app.billing2

import org.joda.time.DateTime

data class ExpiredPass(
    override val durationDays: Int,
    val activatedAt: DateTime?,
    val expiredAt: DateTime?
) : TimedPassState {
    /**
     * Fixed at construction; a 30-day pass gives DrariVia.Expired(30 days).
     */
    val description = "DrariVia.Expired($durationDays days)"
    override fun describe() = description
}
