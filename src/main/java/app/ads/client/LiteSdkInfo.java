/*
 * Binder interface with two remote queries: the lite SDK version as zzfc, and an adapter creator
 * as zzbpl.
 */
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfc;
import com.google.android.gms.internal.ads.zzbpl;

public interface LiteSdkInfo extends IInterface {
    zzfc getLiteSdkVersion() throws RemoteException;

    zzbpl getAdapterCreator() throws RemoteException;
}
