package keys

/** The prefix of the extras a screen is started with (kind 3: the contact form), e.g. "<prefix>.Subject". */
class ArgKeyPrefix(private val kind: Int) {
    override fun toString(): String = "com.obrezo.app.contact"
}
