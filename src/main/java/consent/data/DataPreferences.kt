package consent.data

import org.joda.time.DateTime

/**
 * User data preferences: newsletters, marketing and promotions, and personalised ads.
 *
 * @param consentedAt first consent timestamp, null if never consented
 * @param newsletters false if the user has opted out of receiving marketing newsletters
 * @param marketingAndPromotions false if the user has opted out of receiving marketing and
 * promotions
 * @param personalizeAds false if the user has opted out of personalised ads
 * @param gdprApplies true if the user is in a GDPR region
 */
data class DataPreferences(
	val consentedAt: DateTime? = null,
	val newsletters: Boolean? = null,
	val marketingAndPromotions: Boolean? = null,
	val personalizeAds: Boolean? = null,
	val gdprApplies: Boolean? = null,
)
