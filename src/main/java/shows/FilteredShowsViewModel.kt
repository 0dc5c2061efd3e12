package shows

import app.main2.ThemeAwareBase

/** The shows-of-a-style screen's own state: its member context, toolbar and analytics section. */
class FilteredShowsViewModel : ThemeAwareBase() {
    override val analyticsSection: String? = "Shows"
}
