package partners

/** The page that lists the advertising partners the ads consent covers. */
class AdvertisingPartnerInfoLinkProvider(private val kind: Int) {
    val url: String get() = "https://policies.google.com/technologies/partner-sites"
}
