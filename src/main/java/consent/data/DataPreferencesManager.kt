/*
 * Coordinates a user's ads consent from the Google User Messaging Platform with the data
 * preferences kept in SkipInfoCache. initializeConsent requests consent info once per instance and
 * suspends until a listener, or an immediate canRequestAds check, resumes it. Depending on the
 * resulting status, it saves preferences, shows the app's dialog or returns a failure.
 * setupDataPreferences derives ads consent from the stored IAB TCF purpose string, fills missing
 * choices with defaults, and writes the result to the cache and the remote source.
 * adsConsentUpdateRequester must hold a ConsentUpdater before initializeConsent or
 * forceConsentUpdate is called.
 */
package consent.data

import app.ads.ConsentStatus
import app.consent.AdsConsentUpdater
import android.app.Activity
import app.bootstrap.AuthContext
import app.consent.AppPreferences
import app.consent.ConsentFormListener
import app.consent.ConsentFormLoadFailureListener
import app.consent.ConsentInfoUpdateFailureListener
import app.consent.ConsentInfoUpdateSuccessListener
import app.consent.ConsentUpdater
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.skip.cache.SkipInfoCache
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import results.getValueOrDefault

/**
 * Manager to handle setting user information(data) preferences.
 */
class DataPreferencesManager constructor(
    private val dataPreferencesRepository: SkipInfoCache,
    private val adsConsentProvider: AppPreferences
) {

    /**
     * Tagged logger class
     */
    private val logger = TaggedLogger("DataPreferencesManager")

    /**
     * Requests updates of the ads consent.
     */
    lateinit var adsConsentUpdateRequester: AdsConsentUpdater

    /**
     * Flag determining whether or not data preferences manager has started up.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Force an update of consent.
     * Overwrites existing consent information.
     *
     * @param context context
     */
    suspend fun forceConsentUpdate(context: AuthContext, sessionListener: SessionListener) {
        logger.info("Forcing consent update.")
        // adsConsentUpdateRequester is lateinit, so reading it before assignment throws, and a
        // value that is not a ConsentUpdater throws ClassCastException.
        val consentUpdater = adsConsentUpdateRequester as ConsentUpdater
        // Suspends until one of the listeners below resumes the continuation with whether the form
        // was shown; if neither resumes it, this call never returns.
        val consentFormShown = suspendCoroutine<Boolean> { continuation ->
            UserMessagingPlatform.loadConsentForm(
                consentUpdater.activityContext,
                ConsentFormListener(consentUpdater, continuation),
                ConsentFormLoadFailureListener(consentUpdater, continuation)
            )
        }
        // Runs whether or not the form was shown, so the stored preferences match the current TCF
        // string before any dialog appears.
        setupDataPreferences(context)
        if (!consentFormShown) {
            logger.info("Consent form not shown, showing our data preferences dialog.")
            sessionListener.showDataPreferencesDialog(context)
        }
    }

    /**
     * Set data preferences.
     *
     * Missing data preferences are filled in with defaults and saved.
     */
    suspend fun setupDataPreferences(context: AuthContext) {
        val preferences = adsConsentProvider.preferences
        // In the IAB TCF standard this key holds a string of '0' and '1' characters, one per
        // purpose, starting with purpose 1.
        val purposes = preferences.getString("IABTCF_PurposeConsents", "")

        // Only purpose 1 decides ads consent: "1..." gives true, while "0...", a blank value or a
        // missing key (default "") give false.
        val hasGivenAdsConsent = !purposes.isNullOrBlank() && purposes.first() == '1'
        logger.info("Has given ads consent: $hasGivenAdsConsent.")

        val userId = context.memberSession.member.id

        val dataPreferencesResult = dataPreferencesRepository.fetchDataPreferences(userId)

        // A failed fetch saves nothing, so the stored choices are not overwritten with defaults.
        // A null value falls back to empty preferences, so only defaults are saved.
        if (dataPreferencesResult is Failure) return
        val dataPreferences = dataPreferencesResult.getOrNull() ?: DataPreferences()

        // An existing first-consent time is kept; only a missing one is stamped with the current
        // time.
        val consentedAt = dataPreferences.consentedAt ?: DateTime()

        // Null counts as consent, so only an explicit opt-out stays false: null becomes true,
        // false stays false.
        val hasGivenNewsletterConsent = dataPreferences.newsletters != false

        val hasGivenMarketingAndPromotionsConsent =
            dataPreferences.marketingAndPromotions != false

        // copy keeps gdprApplies as stored, while personalizeAds always takes the TCF-derived
        // value and overwrites any stored choice.
        val newDataPreferences = dataPreferences.copy(
            consentedAt = consentedAt,
            newsletters = hasGivenNewsletterConsent,
            marketingAndPromotions = hasGivenMarketingAndPromotionsConsent,
            personalizeAds = hasGivenAdsConsent
        )

        saveDataPreferences(context, newDataPreferences)

        logger.info("Data preferences set.")
    }

    /**
     * Determine whether or not the user has already provided data consent.
     *
     * @param context context
     */
    suspend fun hasAdsConsent(context: AuthContext): Result<Boolean> {
        val userId = context.memberSession.member.id
        // A fetch failure is passed on with its throwable rather than being turned into false.
        return when (val result = dataPreferencesRepository.fetchDataPreferences(userId)) {
            is Success -> {
                val cachedPreferences = result.value
                // No stored record, or a record without consentedAt, means no consent; the boolean
                // choices are not checked.
                val cachedDataConsent = cachedPreferences?.consentedAt
                Success(cachedDataConsent != null)
            }
            is Failure -> Failure(result.throwable)
        }
    }

    /**
     * Startup method for the data preferences manager.
     */
    suspend fun initializeConsent(
        context: AuthContext,
        sessionListener: SessionListener
    ): Result<ConsentStatus> {
        logger.info("Initializing data consent and ads (if applicable) ...")
        // getAndSet lets only the first call run the flow, even when calls race. The flag is never
        // reset, so later calls return NOT_REQUIRED without checking consent again.
        if (initialized.getAndSet(true)) {
            logger.info("Already initialized.")
            return Success(ConsentStatus.NOT_REQUIRED)
        }

        val consentUpdater = adsConsentUpdateRequester as ConsentUpdater
        val status = suspendCoroutine<ConsentStatus> { continuation ->
            val resumed = consentUpdater.isUpdating
            // The flag is cleared here and claimed with getAndSet below, so this block resumes
            // only if nothing has claimed it first; the listeners receive the same consentUpdater.
            resumed.set(false)
            val parameters = ConsentRequestParameters.Builder().build()
            val updaterContext = consentUpdater.activityContext
            val consentInformation = UserMessagingPlatform.getConsentInformation(updaterContext)
            // The cast requires the updater's context to be an Activity; any other context throws
            // ClassCastException.
            consentInformation.requestConsentInfoUpdate(
                updaterContext as Activity,
                parameters,
                ConsentInfoUpdateSuccessListener(consentUpdater, consentInformation, continuation),
                ConsentInfoUpdateFailureListener(consentUpdater, continuation)
            )
            // Consent from an earlier session may already allow ads, so resume without waiting
            if (consentInformation.canRequestAds() && !resumed.getAndSet(true)) {
                consentUpdater.logger.verbose("Consent continuation resumed. Consent obtained in the previous session is valid.")
                // NOT_REQUIRED and OBTAINED map directly; any other SDK status, such as REQUIRED
                // or UNKNOWN, becomes UNOBTAINED.
                val consentStatus = when (consentInformation.consentStatus) {
                    ConsentInformation.ConsentStatus.NOT_REQUIRED -> ConsentStatus.NOT_REQUIRED
                    ConsentInformation.ConsentStatus.OBTAINED -> ConsentStatus.OBTAINED
                    else -> ConsentStatus.UNOBTAINED
                }
                continuation.resume(consentStatus)
            }
        }

        return when (status) {
            ConsentStatus.OBTAINED -> {
                logger.info("Consent obtained.")
                setupDataPreferences(context)
                Success(status)
            }
            ConsentStatus.NOT_REQUIRED -> {
                logger.info("Consent not required, non-GDPR region.")
                // A failed lookup defaults to false, so the dialog is also shown when preferences
                // cannot be read.
                val hasAdsConsent = hasAdsConsent(context).getValueOrDefault(false)
                if (!hasAdsConsent) {
                    logger.info("No data preferences set, showing dialog.")
                    sessionListener.showDataPreferencesDialog(context)
                } else {
                    logger.info("Data preferences already set.")
                }
                Success(status)
            }
            ConsentStatus.UNOBTAINED -> {
                // Preferences are still saved, with personalizeAds taken from the TCF string,
                // before the failure is returned.
                setupDataPreferences(context)
                Failure(IllegalStateException("Consent not obtained for user in GDPR region."))
            }
        }
    }

    /**
     * Set the data preferences for the user.
     *
     * @param context context
     * @param dataPreferences full set of user data preferences
     */
    private suspend fun saveDataPreferences(
        context: AuthContext,
        dataPreferences: DataPreferences
    ) {
        logger.info("Setting data preferences: $dataPreferences")
        val userId = context.memberSession.member.id
        // The in-memory cache is updated before the remote submit, so it holds the new values even
        // if the submit throws.
        dataPreferencesRepository.cachedUserId = userId
        dataPreferencesRepository.cachedDataPreferences = dataPreferences
        val remoteDataSource = dataPreferencesRepository.remoteDataSource
        // Only the remote submit runs on the data source's IO dispatcher; the caller continues on
        // its own context afterwards.
        withContext(remoteDataSource.ioDispatcher) {
            remoteDataSource.submitDataPreferences(userId, dataPreferences)
        }
    }
}
