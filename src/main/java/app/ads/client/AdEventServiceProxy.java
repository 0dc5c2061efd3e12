/*
 * Implements AdEventService on the client side by turning each call into a binder transaction on
 * the wrapped IBinder through the zzayl base. zza() supplies the outgoing parcel and zzdc sends it
 * with a fixed code: setRequest 1, onDestroy 2, onStop 3, onPause 4, onStart 5. Only setRequest
 * writes a payload.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzayl;
import com.google.android.gms.internal.ads.zzayn;

public final class AdEventServiceProxy extends zzayl implements AdEventService {
    public AdEventServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void onStart() throws RemoteException {
        zzdc(5, zza());
    }

    @Override
    public final void onStop() throws RemoteException {
        zzdc(3, zza());
    }

    @Override
    public final void setRequest(zze request) throws RemoteException {
        Parcel _data = zza();
        // The request is written after whatever zza() already put into the parcel.
        zzayn.zzd(_data, request);
        zzdc(1, _data);
    }

    @Override
    public final void onPause() throws RemoteException {
        zzdc(4, zza());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        zzdc(2, zza());
    }
}
