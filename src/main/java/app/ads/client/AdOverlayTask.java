/*
 * Supplies the three creation paths ApiTask expects for an ad overlay tied to an AdActivity.
 * initialize reports a fallback through Navigator and returns null. createRemote asks a
 * ClientCreator with the wrapped activity. createLocal reads a client flag: when it is set, it
 * loads the overlay creator from the ads dynamite module and wraps the binder it returns;
 * otherwise it delegates to the broker's overlayCreator.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.internal.ads.zzbcv;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.ads.zzbto;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbup;

import app.dynamic.WrappedObject;
import app.tensor.TensorOps;

public final class AdOverlayTask extends ApiTask {
    public final AdActivity activity;
    public final Navigator broker;

    public AdOverlayTask(Navigator broker, AdActivity activity) {
        this.activity = activity;
        this.broker = broker;
    }

    @Override
    public final Object initialize() {
        Navigator.reportFallback(activity, "ad_overlay");
        return null;
    }

    @Override
    public final Object createRemote(ClientCreator creator) throws RemoteException {
        return creator.createAdOverlay(new WrappedObject(activity));
    }

    @Override
    public final Object createLocal() {
        Exception error;
        AdActivity paramActivity = activity;
        zzbcv.zza(paramActivity);
        boolean locallyH5Overlay = (Boolean) ClientFlags.INSTANCE.flagReader.zza(zzbcv.zzkn);
        Navigator broker = this.broker;
        if (locallyH5Overlay) {
            try {
                WrappedObject wrap = new WrappedObject(paramActivity);
                zzbtp delegate;
                try {
                    delegate = zzbto.zzb((IBinder) TensorOps.loadAdsDynamite(paramActivity).instantiate("com.google.android.gms.ads.ChimeraAdOverlayCreatorImpl"));
                } catch (Exception e) {
                    // Load or instantiation failures are rewrapped as zzp, so the outer catch
                    // handles them together with RemoteException and NullPointerException.
                    throw new zzp(e);
                }
                return zzbtl.zzI(delegate.zze(wrap));
            } catch (zzp | RemoteException | NullPointerException e) {
                error = e;
            }
            // On failure, the broker's exceptionReporter is replaced with one built from the
            // application context, the error is logged under ClientApiBroker.createAdOverlay, and
            // null is returned.
            broker.exceptionReporter = zzbup.zza(paramActivity.getApplicationContext());
            broker.exceptionReporter.zzh(error, "ClientApiBroker.createAdOverlay");
            return null;
        }
        // With the flag off, the cast requires overlayCreator to be a zzbtj.
        return ((zzbtj) broker.overlayCreator).zza(paramActivity);
    }
}
