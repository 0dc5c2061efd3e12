/*
 * Binder proxy fixed to the ICorrelationIdProvider descriptor; it adds nothing beyond what zzayl
 * provides.
 */
package app.ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zzayl;

public final class CorrelationIdProviderProxy extends zzayl {
    public CorrelationIdProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
