package app.consent

/**
 * Asks for the ads consent (UMP) on behalf of the data-preferences setup; ConsentUpdater is the
 * implementation.
 */
interface AdsConsentUpdater
