package app.billing2

import org.joda.time.DateTime

data class ActivePass(
    override val durationDays: Int,
    val currentDay: Int,
    val activatedAt: DateTime?,
    val expiresAt: DateTime?
) : PassState {
    /**
     * Built once at construction; day 3 of 7 gives DrariVia.Active(day 3/7).
     */
    val description = "DrariVia.Active(day $currentDay/$durationDays)"
    override fun describe() = description
}
