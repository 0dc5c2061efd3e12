package privacy

/** The data preferences a member switches: newsletters, and marketing and promotions (offers). */
enum class PrivacySetting { NEWSLETTERS, MARKETING_AND_PROMOTIONS }
