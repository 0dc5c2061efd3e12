/*
 * Receives the result of loadAndShowConsentFormIfRequired and finishes the consent update. A
 * non-null error is first reported to the crash tracker with its code and message. The waiting
 * continuation is then resumed with a ConsentStatus mapped from consentInfo, but only if this call
 * is the first to set the updater's shared isUpdating flag. ConsentInfoUpdateFailureListener uses
 * the same flag, so between the two listeners the continuation is resumed at most once.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import app.ads.ConsentStatus;
import app.analytics.CrashlyticsTracker;
import app.logfile.TaggedLogger;


import kotlin.collections.MapsKt;

public final class ConsentFormResultListener implements ConsentForm.OnConsentFormDismissedListener {
   public final ConsentInformation consentInfo;
   public final Continuation continuation;
   public final ConsentUpdater updater;

   public ConsentFormResultListener(ConsentUpdater updater, ConsentInformation consentInfo, Continuation continuation) {
      this.updater = updater;
      this.consentInfo = consentInfo;
      this.continuation = continuation;
   }

   @Override
   public final void onConsentFormDismissed(FormError error) {
      TaggedLogger logger = this.updater.logger;
      StringBuilder message = new StringBuilder();
      message.append("Consent form dismissed listener called. Error?: ");
      message.append(error);
      message.append('.');
      logger.verbose(message.toString());
      // Errors are reported even when the resume below is skipped.
      if (error != null) {
         CrashlyticsTracker tracker = this.updater.crashAnalytics;
         Exception exception = new Exception("Consent form failed to load and show.");
         String errorCode = String.valueOf(error.getErrorCode());
         Pair codePair = new Pair<>("error_code", errorCode);
         String errorMessage = error.getMessage();
         tracker.recordError(exception, MapsKt.mapOf(codePair, new Pair<>("message", errorMessage)), "AdsConsentUpdaterImpl.loadAndShowConsentFormIfRequired");
      }

      // getAndSet claims the flag atomically, so only the first claimant proceeds. The flag stays
      // true afterwards, and nothing in these listeners resets it.
      if (!this.updater.isUpdating.getAndSet(true)) {
         TaggedLogger statusLogger = this.updater.logger;
         StringBuilder statusMessage = new StringBuilder();
         statusMessage.append("Consent continuation resumed. Consent: ");
         statusMessage.append(this.consentInfo.getConsentStatus());
         statusMessage.append('.');
         statusLogger.verbose(statusMessage.toString());
         ConsentStatus status;
         // Status code 1 maps to NOT_REQUIRED and 3 to OBTAINED; 2 and any other code map to
         // UNOBTAINED.
         switch(this.consentInfo.getConsentStatus()) {
         case 1:
            status = ConsentStatus.NOT_REQUIRED;
            break;
         case 2:
         default:
            status = ConsentStatus.UNOBTAINED;
            break;
         case 3:
            status = ConsentStatus.OBTAINED;
         }

         Continuation continuation = this.continuation;
         kotlin.Result.Companion companion = kotlin.Result.Companion;
         continuation.resumeWith(status);
      }

   }
}
