/*
 * Maps PlaylistType ordinals to switch case numbers: ordinal 3 to 1, ordinal 0 to 2 and ordinal 1
 * to 3; any other ordinal stays 0.
 */
package app.playlists2;

public abstract class PlaylistTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[PlaylistType.values().length];
        try {
            iArr[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[0] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[1] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
