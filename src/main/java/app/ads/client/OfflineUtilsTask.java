/*
 * Produces the offline utilities object for ApiTask. initialize returns null. createRemote asks a
 * ClientCreator with the wrapped context, the request info and 243220000. createLocal loads
 * DynamiteOfflineUtilsCreatorImpl from the ads dynamite module and calls zze with the same three
 * arguments.
 */
package app.ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.internal.ads.zzbph;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbti;

import app.dynamic.WrappedObject;
import app.tensor.TensorOps;

public final class OfflineUtilsTask extends ApiTask {

    public final Context context;
    public final zzbph requestInfo;

    public OfflineUtilsTask(Context context, zzbph requestInfo) {
        this.context = context;
        this.requestInfo = requestInfo;
    }

    @Override
    public final Object initialize() {
        return null;
    }

    @Override
    public final Object createRemote(ClientCreator creator) throws RemoteException {
        return creator.createOfflineUtils(new WrappedObject(context), requestInfo, 243220000);
    }

    @Override
    public final Object createLocal() {
        // The local WrappedObject shadows the context field, which is read here through
        // this.context.
        WrappedObject context = new WrappedObject(this.context);
        try {
            zzbti creator;
            try {
                creator = zzbth.zzb((IBinder) TensorOps.loadAdsDynamite(this.context).instantiate("com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl"));
            } catch (Exception e) {
                // Wrapping load errors in zzp lets the outer catch handle them with binder and
                // null-pointer failures.
                throw new zzp(e);
            }
            return creator.zze(context, requestInfo, 243220000);
        } catch (zzp | RemoteException | NullPointerException e) {
            // Any such failure yields null and nothing is reported.
            return null;
        }
    }
}
