package app.consent;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import Bf.c_2;

import app.logfile.TaggedLogger;

import xf.l_2;

/**
 * Resumes the waiting coroutine when the consent form cannot be loaded.
 */
public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
   public final c_2 continuation;
   public final ConsentUpdater updater;

   public ConsentFormLoadFailureListener(ConsentUpdater updater, c_2 continuation) {
      this.updater = updater;
      this.continuation = continuation;
   }

   @Override
   public final void onConsentFormLoadFailure(FormError error) {
      TaggedLogger logger = this.updater.logger;
      StringBuilder message = new StringBuilder();
      message.append("Consent continuation resumed with a problem: ");
      message.append(error.getMessage());
      message.append('.');
      logger.verbose(message.toString());
      c_2 continuation = this.continuation;
      l_2.a_2 companion = l_2.b;
      // This is always false, because a form that failed to load was never shown to the user.
      Boolean shown = Boolean.FALSE;
      continuation.resumeWith(shown);
   }
}
