/*
 * Static one-line pass-throughs to platform APIs in three groups: the ad-services Topics API,
 * Bitmap gainmaps with their HDR parameters, and text segment lookup on a Layout. Each method
 * makes a single platform call and adds no checks, caching or state. Callers should reach these
 * methods only where the platform provides the classes they name.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.graphics.Bitmap;
import android.graphics.Gainmap;
import android.graphics.RectF;
import android.os.OutcomeReceiver;
import android.text.GraphemeClusterSegmentFinder;
import android.text.Layout;
import android.text.SegmentFinder;
import android.text.TextPaint;

import com.bumptech.glide.j;

import java.util.List;

public abstract class TopicsCompat {
    public static float[] getRatioMin(Gainmap gainmap) {
        return gainmap.getRatioMin();
    }

    /**
     * Gainmap setters take separate red, green and blue values, while the matching getters, such
     * as getRatioMax, return a float array.
     */
    public static void setRatioMax(Gainmap gainmap, float r, float g, float b) {
        gainmap.setRatioMax(r, g, b);
    }

    public static float[] getRatioMax(Gainmap gainmap) {
        return gainmap.getRatioMax();
    }

    public static float getDisplayRatioForFullHdr(Gainmap gainmap) {
        return gainmap.getDisplayRatioForFullHdr();
    }

    public static int getTopicId(Topic topic) {
        return topic.getTopicId();
    }

    public static long getTaxonomyVersion(Topic topic) {
        return topic.getTaxonomyVersion();
    }

    /**
     * A plain cast: null comes back as null, and any other type throws ClassCastException. toTopic
     * and toSegmentFinder behave the same way.
     */
    public static GetTopicsResponse toGetTopicsResponse(Object obj) {
        return (GetTopicsResponse) obj;
    }

    public static Topic toTopic(Object obj) {
        return (Topic) obj;
    }

    public static Bitmap getGainmapContents(Gainmap gainmap) {
        return gainmap.getGainmapContents();
    }

    public static Gainmap getGainmap(Bitmap bitmap) {
        return bitmap.getGainmap();
    }

    /**
     * Builds a grapheme-cluster segment finder over the text with the given paint. It can be
     * passed as the SegmentFinder to getRangeForRect.
     */
    public static GraphemeClusterSegmentFinder createGraphemeClusterSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static SegmentFinder toSegmentFinder(Object obj) {
        return (SegmentFinder) obj;
    }

    /**
     * Returns the response's topic list as the platform supplies it. Each element can go through
     * toTopic and then be read with getTopicId, getTaxonomyVersion and getModelVersion.
     */
    public static List getTopics(GetTopicsResponse getTopicsResponse) {
        return getTopicsResponse.getTopics();
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void doNothing() {
    }

    /**
     * Starts an asynchronous Topics request. The outcome reaches outcomeReceiver through the given
     * executor and is never returned from this call.
     */
    public static void requestTopics(TopicsManager topicsManager, GetTopicsRequest getTopicsRequest, j executor, OutcomeReceiver outcomeReceiver) {
        topicsManager.getTopics(getTopicsRequest, executor, outcomeReceiver);
    }

    public static void setGainmap(Bitmap bitmap, Gainmap gainmap) {
        bitmap.setGainmap(gainmap);
    }

    public static void setDisplayRatioForFullHdr(Gainmap gainmap, float ratio) {
        gainmap.setDisplayRatioForFullHdr(ratio);
    }

    public static void setGamma(Gainmap gainmap, float r, float g, float b) {
        gainmap.setGamma(r, g, b);
    }

    public static float[] getGamma(Gainmap gainmap) {
        return gainmap.getGamma();
    }

    /**
     * Forwards the rectangle, segment finder and g1.a_2 strategy to Layout.getRangeForRect and
     * returns the platform's int array unchanged.
     */
    public static int[] getRangeForRect(Layout layout, RectF rectF, SegmentFinder segmentFinder, g1.a_2 strategy) {
        return layout.getRangeForRect(rectF, segmentFinder, strategy);
    }

    public static float getMinDisplayRatioForHdrTransition(Gainmap gainmap) {
        return gainmap.getMinDisplayRatioForHdrTransition();
    }

    public static long getModelVersion(Topic topic) {
        return topic.getModelVersion();
    }

    public static Gainmap createGainmap(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }

    public static void setMinDisplayRatioForHdrTransition(Gainmap gainmap, float ratio) {
        gainmap.setMinDisplayRatioForHdrTransition(ratio);
    }

    public static void setEpsilonSdr(Gainmap gainmap, float r, float g, float b) {
        gainmap.setEpsilonSdr(r, g, b);
    }

    public static float[] getEpsilonSdr(Gainmap gainmap) {
        return gainmap.getEpsilonSdr();
    }

    public static void setEpsilonHdr(Gainmap gainmap, float r, float g, float b) {
        gainmap.setEpsilonHdr(r, g, b);
    }

    public static float[] getEpsilonHdr(Gainmap gainmap) {
        return gainmap.getEpsilonHdr();
    }

    public static void setRatioMin(Gainmap gainmap, float r, float g, float b) {
        gainmap.setRatioMin(r, g, b);
    }
}
