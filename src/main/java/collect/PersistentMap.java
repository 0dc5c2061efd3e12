/*
 * A persistent set whose members are the keys of a BackingMap. Size and membership go straight to
 * that map, and iteration starts from valueKey and walks the same map.
 */
package collect;

import chain.MapNode;

import collectionbase.AbstractSetBase;

import hashmap.BackingMap;

import immutable.PersistentSet;

import iterate.PersistentMapIterator;

import java.util.Iterator;

public final class PersistentMap extends AbstractSetBase implements PersistentSet {

	public static final PersistentMap EMPTY;
	public final Object valueKey;
	public final Object valueCache;
	public final BackingMap backingMap;

	static {
		// EMPTY puts the same MapNode.INSTANCE in both object fields and pairs it with the empty
		// BackingMap.
		MapNode endMarker = MapNode.INSTANCE;
		EMPTY = new PersistentMap(endMarker, endMarker, BackingMap.EMPTY);
	}

	public PersistentMap(Object valueKey, Object valueCache, BackingMap backingMap) {
		super(0);
		this.valueKey = valueKey;
		this.valueCache = valueCache;
		this.backingMap = backingMap;
	}

	@Override
	public final int getSize() {
		return backingMap.getSize();
	}

	@Override
	public final boolean contains(Object element) {
		return backingMap.containsKey(element);
	}

	@Override
	public final Iterator iterator() {
		return new PersistentMapIterator(valueKey, backingMap);
	}
}
