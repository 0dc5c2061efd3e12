/*
 * Converts an AdRequestConfig into the SDK's zzm request, merging per-request values with the
 * global AdSettings from MobileAdsState. It decides test mode from the device hash and scans the
 * current stack for the class that called loadAd. It takes the stricter child-directed tag and
 * lets a comparator choose the content rating. The config's lists are passed as copies to the
 * positional zzm constructor.
 */
package app.ads.client;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.zzm;

import app.ads.settings.AdSettings;
import app.ads.util.ClientUtil;
import app.common.ValueFactory;
import app.core.SortComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/** Helper for building the Google Ads SDK request object ({@code zzm}) from an {@link AdRequestConfig}. */
public final class AdRequestFactory {

    public static final AdRequestFactory INSTANCE = new AdRequestFactory();

    public static zzm createRequest(Context context, AdRequestConfig config) {
        // getClass() throws NullPointerException on a null config before any work is done.
        config.getClass();
        List<String> categoryExclusions = null;
        // An empty keyword list stays null instead of becoming an empty list; a non-empty one is
        // passed as an unmodifiable copy.
        if (!config.keywords.isEmpty()) {
            categoryExclusions = Collections.unmodifiableList(new ArrayList<>(config.keywords));
        }
        AdSettings settings = MobileAdsState.getInstance().settings;
        ClientUtil clientUtil = SectionRenderer.INSTANCE.clientUtil;
        // Test device: this device's hash is listed in the request or in the global settings.
        String deviceHash = ClientUtil.getDeviceHash(context);
        boolean testMode = config.testDeviceIds.contains(deviceHash)
                || new ArrayList<>(settings.testDeviceIds).contains(deviceHash);
        // Only the bundle keyed by the AdMobAdapter class name is used; Bundle.getBundle gives
        // null when that key is absent.
        Bundle extras = config.networkExtras.getBundle(AdMobAdapter.class.getName());
        String extrasUrl = null;
        Context appContext = context.getApplicationContext();
        // Without an application context, the stack scan is skipped and extrasUrl stays null.
        if (appContext != null) {
            String packageDescriptor = appContext.getPackageName();
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            int i = 0;
            // Find the caller of loadAd on one of the SDK's ad classes; it is kept only when it lies
            // outside the app's first three package segments.
            while (true) {
                // The scan stops one frame early because a matching frame's caller is read at i +
                // 1.
                if (i + 1 >= stackTraceElements.length) {
                    break;
                }
                StackTraceElement element = stackTraceElements[i];
                String fileName = element.getClassName();
                if ("loadAd".equalsIgnoreCase(element.getMethodName())
                        && (ClientUtil.adViewClassName.equalsIgnoreCase(fileName)
                        || ClientUtil.adManagerAdViewClassName.equalsIgnoreCase(fileName)
                        || ClientUtil.interstitialAdClassName.equalsIgnoreCase(fileName)
                        || ClientUtil.rewardedAdClassName.equalsIgnoreCase(fileName)
                        || ClientUtil.rewardedInterstitialAdClassName.equalsIgnoreCase(fileName)
                        || ClientUtil.appOpenAdClassName.equalsIgnoreCase(fileName))) {
                    // The frame right after loadAd in the stack trace is the class that called it.
                    String loadAdSender = stackTraceElements[i + 1].getClassName();
                    if (packageDescriptor != null) {
                        // Cuts the package name to at most three dot-separated segments:
                        // com.example.app.debug takes com, then example and app while j counts
                        // down from 2, giving com.example.app; a two-segment name stays whole.
                        StringTokenizer tokenizer = new StringTokenizer(packageDescriptor, ".");
                        StringBuilder builder = new StringBuilder();
                        if (tokenizer.hasMoreElements()) {
                            builder.append(tokenizer.nextToken());
                            for (int j = 2; j > 0 && tokenizer.hasMoreElements(); j--) {
                                builder.append(".");
                                builder.append(tokenizer.nextToken());
                            }
                            packageDescriptor = builder.toString();
                        }
                        // The check is a substring match, so any caller whose class name contains
                        // the shortened package counts as the app's own and yields null.
                        if (loadAdSender == null || loadAdSender.contains(packageDescriptor)) {
                            extrasUrl = null;
                        } else {
                            extrasUrl = loadAdSender;
                        }
                    }
                    // Only the first matching loadAd frame is considered.
                    break;
                }
                i++;
            }
        }
        boolean testMode2 = config.designedForFamilies;
        AdSettings currentSettings = MobileAdsState.getInstance().settings;
        currentSettings.getClass();
        // The stricter of the request's and the global child-directed tag wins.
        int contentUrlOptOut = Math.max(config.childDirectedTreatment, currentSettings.tagForChildDirectedTreatment);
        // Collections.max chooses between null and the global maxAdContentRating using
        // SortComparator(20), so that comparator must accept a null element.
        String query = Collections.max(Arrays.asList(null, currentSettings.maxAdContentRating), new SortComparator(20));
        List<String> categoryInclusions = new ArrayList<>(config.contentUrls);
        // The zzm constructor is positional, so every argument's place matters; the nulls fill
        // positions this factory never sets.
        return new zzm(8, -1L, extras, -1, categoryExclusions, testMode, contentUrlOptOut,
                false,
                null, null, null, null, config.networkExtras, config.customTargeting,
                Collections.unmodifiableList(new ArrayList<>(config.excludedCategories)),
                null,
                extrasUrl, testMode2,
                null, -1, query, categoryInclusions, config.httpTimeoutMillis, null, ValueFactory.create(1),
                config.requestOrigin);
    }
}
