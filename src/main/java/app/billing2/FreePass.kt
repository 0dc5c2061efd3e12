package app.billing2

/** Premium access granted by an active premium pass. */
data class FreePass(val drariVia: ActivePass) : DrariViaSignal {
    /**
     * Wraps the pass text, e.g. PremiumAccess.FreePass(DrariVia.Active(day 3/7)).
     */
    override fun describe() = "PremiumAccess.FreePass(${drariVia.description})"
}
