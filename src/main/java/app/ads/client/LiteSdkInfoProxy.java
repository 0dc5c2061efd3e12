/*
 * Client side of LiteSdkInfo. Each getter sends a transaction through zzdb with the parcel from
 * zza (code 1 for the version, 2 for the adapter creator). It then reads the reply, either
 * unparcelling a zzfc through its CREATOR or wrapping the returned strong binder with zzbpk.zzf.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfc;
import com.google.android.gms.internal.ads.zzayl;
import com.google.android.gms.internal.ads.zzayn;
import com.google.android.gms.internal.ads.zzbpk;
import com.google.android.gms.internal.ads.zzbpl;

public final class LiteSdkInfoProxy extends zzayl implements LiteSdkInfo {
    public LiteSdkInfoProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final zzfc getLiteSdkVersion() throws RemoteException {
        Parcel reply = zzdb(1, zza());
        zzfc result = (zzfc) zzayn.zza(reply, zzfc.CREATOR);
        // The reply is recycled only after the result has been read out of it.
        reply.recycle();
        return result;
    }

    @Override
    public final zzbpl getAdapterCreator() throws RemoteException {
        Parcel reply = zzdb(2, zza());
        zzbpl result = zzbpk.zzf(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
