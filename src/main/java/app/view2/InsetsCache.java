package app.view2;

import j$.util.DesugarCollections;

import java.util.Map;
import java.util.WeakHashMap;

// Synchronized map with weakly held keys.
public abstract class InsetsCache {
    /**
     * Entries go away once their key is no longer strongly referenced elsewhere. The raw Map
     * accepts any key and value type.
     */
    public static final Map CACHE = DesugarCollections.synchronizedMap(new WeakHashMap<>());

}
