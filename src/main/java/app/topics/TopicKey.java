/*
 * An immutable key made of a taxonomy version, a model version and a topic code. Equality and
 * hashing both use all three fields, so two keys with the same values are interchangeable in
 * hash-based collections.
 */
package app.topics;

import app.callbacks.StringBuilders;

public final class TopicKey {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public TopicKey(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicKey)) {
            return false;
        }
        TopicKey topicKey = (TopicKey) obj;
        return this.taxonomyVersion == topicKey.taxonomyVersion && this.modelVersion == topicKey.modelVersion && this.topicCode == topicKey.topicCode;
    }

    public final int hashCode() {
        long taxonomy = this.taxonomyVersion;
        long model = this.modelVersion;
        // Folds each long to an int by XORing its upper and lower 32 bits, then combines the parts
        // with factor 31. Example: versions 1 and 2 with code 3 give (1*31+2)*31+3 = 1026.
        return ((((int) ((taxonomy >>> 32) ^ taxonomy)) * 31) + ((int) ((model >>> 32) ^ model))) * 31 + this.topicCode;
    }

    public final String toString() {
        // sb collects both labelled versions and ends at "TopicCode=". The code and closing text
        // are then added through the two helpers below.
        StringBuilder sb = new StringBuilder("TaxonomyVersion=");
        sb.append(this.taxonomyVersion);
        sb.append(", ModelVersion=");
        sb.append(this.modelVersion);
        sb.append(", TopicCode=");
        return StringBuilders.concat("Topic { ", com.google.ads.interactivemedia.v3.internal.a_2.i(this.topicCode, " }", sb));
    }
}
