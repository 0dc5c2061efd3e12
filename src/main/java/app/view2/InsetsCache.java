package app.view2;

import java.util.Collections;

import java.util.Map;
import java.util.WeakHashMap;

// Synchronized map with weakly held keys.
public abstract class InsetsCache {
    /**
     * Entries go away once their key is no longer strongly referenced elsewhere. The raw Map
     * accepts any key and value type.
     */
    public static final Map CACHE = Collections.synchronizedMap(new WeakHashMap<>());

}
