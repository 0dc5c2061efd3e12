/*
 * Binder interface for sending an ad request and the start, pause, stop and destroy lifecycle
 * events to a remote ad service; every call can throw RemoteException.
 */
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventService extends IInterface {
    void setRequest(zze request) throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onStart() throws RemoteException;
}
