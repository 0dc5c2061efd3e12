package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import Bf.c_2;

import app.logfile.TaggedLogger;

import xf.l_2;

/**
 * Resumes the waiting coroutine with whether the consent form was shown.
 */
public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
   public final c_2 continuation;
   public final ConsentUpdater updater;

   public ConsentFormDismissedListener(ConsentUpdater updater, c_2 continuation) {
      this.updater = updater;
      this.continuation = continuation;
   }

   @Override
   public final void onConsentFormDismissed(FormError error) {
      boolean didShow;
      // A null error means a clean dismissal, so it is reported as shown; any error is reported as
      // not shown.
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
      c_2 continuation = this.continuation;
      l_2.a_2 companion = l_2.b;
      Boolean shown = didShow;
      continuation.resumeWith(shown);
   }
}
