package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.coroutines.Continuation;

/**
 * Runs after consent information is refreshed. It logs the success and chains into loading and, if
 * needed, showing the consent form. It hands the same continuation to a ConsentFormResultListener,
 * which later resumes it.
 */
public final class ConsentInfoUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
   public final ConsentInformation consentInfo;
   public final Continuation continuation;
   public final ConsentUpdater updater;

   public ConsentInfoUpdateSuccessListener(ConsentUpdater updater, ConsentInformation consentInfo, Continuation continuation) {
      this.updater = updater;
      this.consentInfo = consentInfo;
      this.continuation = continuation;
   }

   @Override
   public final void onConsentInfoUpdateSuccess() {
      this.updater.logger.verbose("Consent information updated successfully.");
      // activityContext must be an Activity at runtime, or this cast throws ClassCastException and
      // the continuation is never resumed.
      UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity)this.updater.activityContext, new ConsentFormResultListener(this.updater, this.consentInfo, this.continuation));
   }
}
