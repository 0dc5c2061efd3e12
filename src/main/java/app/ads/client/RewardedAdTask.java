/*
 * Supplies ApiTask's paths for a rewarded ad tied to an ad unit id. createRemote goes through a
 * ClientCreator, passing 243220000. createLocal calls zzbxr.zza directly and has no catch of its
 * own.
 */
package app.ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbph;
import com.google.android.gms.internal.ads.zzbxr;

import app.dynamic.WrappedObject;

/** Creates the rewarded ad loader across SDK module boundaries. */
public final class RewardedAdTask extends ApiTask {
    public final Context context;
    public final String adUnitId;
    public final zzbph requestOptions;

    public RewardedAdTask(Context context, String adUnitId, zzbph requestOptions) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestOptions = requestOptions;
    }

    @Override
    public final Object initialize() {
        // The fallback reports rewarded to Navigator and returns an EmptyRewardedAd instead of
        // null, so this path always yields an object.
        Navigator.reportFallback(context, "rewarded");
        return new EmptyRewardedAd();
    }

    @Override
    public final Object createRemote(ClientCreator creator) throws RemoteException {
        return creator.createRewardedAd(new WrappedObject(context), adUnitId, requestOptions, 243220000);
    }

    @Override
    public final Object createLocal() {
        return zzbxr.zza(context, adUnitId, requestOptions);
    }
}
