/*
 * Bridges the consent form's dismissal callback to a waiting coroutine. It logs the outcome
 * through the updater's logger and resumes the continuation with a Boolean: true when dismissal
 * carried no error, false otherwise.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.coroutines.Continuation;

import app.logfile.TaggedLogger;


public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
   public final Continuation continuation;
   public final ConsentUpdater updater;

   public ConsentFormDismissedListener(ConsentUpdater updater, Continuation continuation) {
      this.updater = updater;
      this.continuation = continuation;
   }

   @Override
   public final void onConsentFormDismissed(FormError error) {
      boolean didShow;
      // A null error is the only case counted as a successful showing.
      if (error == null) {
         didShow = true;
      } else {
         didShow = false;
      }

      TaggedLogger logger = this.updater.logger;
      StringBuilder message = new StringBuilder();
      message.append("Consent form dismissed listener called, resuming. DidShow: ");
      message.append(didShow);
      message.append(", Error?: ");
      message.append(error);
      message.append('.');
      logger.verbose(message.toString());
      Continuation continuation = this.continuation;
      kotlin.Result.Companion companion = kotlin.Result.Companion;
      Boolean shown = didShow;
      // A plain boxed value passed to resumeWith is a successful kotlin.Result, so the awaiting
      // code receives the Boolean directly.
      continuation.resumeWith(shown);
   }
}
