/*
 * Resumes a waiting coroutine with false when the consent form fails to load, after logging the
 * error message through the updater's logger.
 */
package app.consent;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.coroutines.Continuation;

import app.logfile.TaggedLogger;


public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
   public final Continuation continuation;
   public final ConsentUpdater updater;

   public ConsentFormLoadFailureListener(ConsentUpdater updater, Continuation continuation) {
      this.updater = updater;
      this.continuation = continuation;
   }

   @Override
   public final void onConsentFormLoadFailure(FormError error) {
      TaggedLogger logger = this.updater.logger;
      StringBuilder message = new StringBuilder();
      message.append("Consent continuation resumed with a problem: ");
      // The error is dereferenced without a null check, so a null error throws here before the
      // continuation is resumed.
      message.append(error.getMessage());
      message.append('.');
      logger.verbose(message.toString());
      Continuation continuation = this.continuation;
      kotlin.Result.Companion companion = kotlin.Result.Companion;
      Boolean shown = Boolean.FALSE;
      // Every load failure yields false, the same value a dismissal with an error produces in
      // ConsentFormDismissedListener.
      continuation.resumeWith(shown);
   }
}
