/*
 * The contract for a credential source: fetch or clear credentials, each call taking a
 * CancellationSignal, an Executor and a ResultCallback, plus an availability check.
 */
package credential;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface CredentialProvider {
    /**
     * Unlike onClearCredential, this may throw PackageManager.NameNotFoundException straight to
     * the caller.
     */
    void onGetCredential(Context context, CredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            ResultCallback callback)
            throws PackageManager.NameNotFoundException;

    void onClearCredential(ClearCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            ResultCallback callback);

    boolean isAvailableOnDevice();
}
