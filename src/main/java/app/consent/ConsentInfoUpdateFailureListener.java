/*
 * Handles a failed consent information request. It always records the error with the crash
 * tracker, then resumes the waiting continuation with UNOBTAINED if it is first to claim the
 * updater's shared isUpdating flag.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import app.ads.ConsentStatus;
import app.analytics.CrashlyticsTracker;


import kotlin.collections.MapsKt;

public final class ConsentInfoUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
   public final Continuation continuation;
   public final ConsentUpdater updater;

   public ConsentInfoUpdateFailureListener(ConsentUpdater updater, Continuation continuation) {
      this.updater = updater;
      this.continuation = continuation;
   }

   @Override
   public final void onConsentInfoUpdateFailure(FormError error) {
      CrashlyticsTracker tracker = this.updater.crashAnalytics;
      Exception exception = new Exception("Consent gathering failed.");
      // The error is dereferenced without a null check, so a null error throws before anything is
      // recorded or resumed.
      String errorCode = String.valueOf(error.getErrorCode());
      Pair codePair = new Pair<>("error_code", errorCode);
      String errorMessage = error.getMessage();
      tracker.recordError(exception, MapsKt.mapOf(codePair, new Pair<>("message", errorMessage)), "AdsConsentUpdaterImpl.requestConsentInfoUpdate");
      // This flag is shared with ConsentFormResultListener, and whichever listener claims it first
      // is the one that resumes.
      if (!this.updater.isUpdating.getAndSet(true)) {
         this.updater.logger.verbose("Consent continuation resumed with a problem.");
         Continuation continuation = this.continuation;
         kotlin.Result.Companion companion = kotlin.Result.Companion;
         continuation.resumeWith(ConsentStatus.UNOBTAINED);
      }

   }
}
