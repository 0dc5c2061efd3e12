package app.logging

/** Has a short tag for the logs (no keys or personal data in it). */
interface LogTagged {
    val logTag: String
}
