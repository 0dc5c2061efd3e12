package app.consent

/** The member's consent choices, as the main screen holds them. The main view model holds it; it has no members of its own yet. */
class ConsentManager
