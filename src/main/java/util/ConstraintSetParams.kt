package util

/** Navigation arguments that stand for "none" with -1. */
object ConstraintSetParams {
    fun valueOrNull(value: Long): Long? = value.takeIf { it != -1L }
}
