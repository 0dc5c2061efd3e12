/*
 * Builds, once at class load, a lookup array sized to the number of SearchStatus constants. Index
 * 0 maps to 1 and index 1 maps to 2, and every other slot stays 0.
 */
package app.search2;

import app.search.SearchStatus;

import com.obrezo.app.ui.search.SearchResultType;

public abstract class SearchResultMappings {

    public static final int[] $SwitchMap$app$search$SearchStatus;

    static {
        // Sized from values().length, so any SearchStatus constants beyond the first two leave
        // their slots at 0.
        int[] statusMap = new int[SearchStatus.values().length];
        try {
            statusMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$search$SearchStatus = statusMap;

        // Mapping for SearchResultType; filled but not stored.
        int[] resultTypeMap = new int[SearchResultType.values().length];
        // Indices 0 to 3 map to 1 to 4.
        try {
            resultTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            resultTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            resultTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            resultTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
