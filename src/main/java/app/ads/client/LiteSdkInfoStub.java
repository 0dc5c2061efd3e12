/*
 * Server-side base for LiteSdkInfo: subclasses implement the two getters, and zzdF routes incoming
 * transactions to them. asInterface turns an IBinder into a LiteSdkInfo. It returns the local
 * object when queryLocalInterface finds one that implements LiteSdkInfo, and wraps the binder in a
 * LiteSdkInfoProxy otherwise. The codes handled here, 1 and 2, are the ones the proxy sends.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfc;
import com.google.android.gms.internal.ads.zzaym;
import com.google.android.gms.internal.ads.zzayn;
import com.google.android.gms.internal.ads.zzbpl;

public abstract class LiteSdkInfoStub extends zzaym implements LiteSdkInfo {
    public static LiteSdkInfo asInterface(IBinder binder) {
        // A null binder gives a null interface rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        if (localInterface instanceof LiteSdkInfo) {
            return (LiteSdkInfo) localInterface;
        }
        return new LiteSdkInfoProxy(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override
    public final boolean zzdF(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            zzfc liteSdkVersion = getLiteSdkVersion();
            // writeNoException goes before the payload, so the reply carries the status first.
            reply.writeNoException();
            zzayn.zze(reply, liteSdkVersion);
            return true;
        } else if (code != 2) {
            // Codes other than 1 and 2 return false and are not handled here.
            return false;
        } else {
            zzbpl adapterCreator = getAdapterCreator();
            reply.writeNoException();
            zzayn.zzf(reply, adapterCreator);
            return true;
        }
    }

    public LiteSdkInfoStub(String descriptor) {
        super(descriptor);
    }
}
