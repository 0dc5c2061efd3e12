/*
 * Gives ApiTask three ways to obtain an H5 ads manager. initialize returns a fresh zzblf,
 * createRemote asks a ClientCreator, and createLocal instantiates DynamiteH5AdsManagerCreatorImpl
 * from the ads dynamite module. Both creation paths pass the wrapped context, the request info,
 * 243220000 and a new zzbks built around the same listener.
 */
package app.ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.internal.ads.zzbks;
import com.google.android.gms.internal.ads.zzbla;
import com.google.android.gms.internal.ads.zzblb;
import com.google.android.gms.internal.ads.zzblf;
import com.google.android.gms.internal.ads.zzbph;

import app.ads.h5.H5EventListener;
import app.dynamic.WrappedObject;
import app.tensor.TensorOps;

/** Creates the H5 ads manager, passing the listener wrapped in a {@code zzbks}. */
public final class H5AdsManagerTask extends ApiTask {
    public final Context context;
    public final zzbph requestInfo;
    public final H5EventListener listener;

    public H5AdsManagerTask(Context context, zzbph requestInfo, H5EventListener listener) {
        this.context = context;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    @Override
    public final Object initialize() {
        return new zzblf();
    }

    @Override
    public final Object createRemote(ClientCreator creator) throws RemoteException {
        WrappedObject wrap = new WrappedObject(context);
        zzbks stub = new zzbks(listener);
        return creator.createH5AdsManager(wrap, requestInfo, 243220000, stub);
    }

    @Override
    public final Object createLocal() {
        // This local variable shadows the context field, so the field is reached through
        // this.context.
        WrappedObject context = new WrappedObject(this.context);
        try {
            zzblb creator;
            try {
                creator = zzbla.zzb((IBinder) TensorOps.loadAdsDynamite(this.context).instantiate("com.google.android.gms.ads.DynamiteH5AdsManagerCreatorImpl"));
            } catch (Exception e) {
                // Load or instantiation errors become zzp, so a single catch covers them.
                throw new zzp(e);
            }
            return creator.zze(context, requestInfo, 243220000, new zzbks(listener));
        } catch (zzp | RemoteException | NullPointerException e) {
            // Any load, binder or null-pointer failure yields null and nothing is logged.
            return null;
        }
    }
}
