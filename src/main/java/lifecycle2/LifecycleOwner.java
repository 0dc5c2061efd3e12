/*
 * Extends v_2 with a getter for a PrivacyHolder state.
 */
package lifecycle2;

import app.debug.PrivacyHolder;

import androidx.lifecycle.v_2;

public interface LifecycleOwner extends v_2 {

   PrivacyHolder getState();
}
