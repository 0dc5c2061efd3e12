/*
 * Single shared holder of four image qualities, in the order DI14, HORIZONTAL, DEFAULT, COMPACT;
 * ProfileRegistry exposes it as sizeSetsHolder.
 */
package app.cache2;

import java.util.List;
import collections.ArrayUtils;

public final class ImageSizeSets {
    public static final ImageSizeSets instance = new ImageSizeSets();

    public static final List<ImageQuality> imageSizes = ArrayUtils.listOf(new ImageQuality[]{ImageQuality.DI14, ImageQuality.HORIZONTAL, ImageQuality.DEFAULT, ImageQuality.COMPACT});
}
