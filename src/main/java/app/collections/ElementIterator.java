/*
 * Iterates the values of a PaintState's SparseArrayCompat entries as NavDestination objects. next
 * advances position and allows one remove. remove detaches the value's parent and marks its slot
 * deleted.
 */
package app.collections;

import app.args.NavDestination;
import app.messenger.PaintState;

import collection.Deleted;
import collection.SparseArrayCompat;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.KMappedMarker;

public final class ElementIterator implements Iterator, KMappedMarker {
    public boolean canRemove;
    /**
     * Starts at -1, so with 3 entries next returns indices 0, 1 and 2, and then hasNext is false.
     */
    public int position;
    public final PaintState source;

    public ElementIterator(PaintState sparseArray) {
        this.source = sparseArray;
        this.position = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.position + 1 < ((SparseArrayCompat) this.source.entries).size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.canRemove = true;
        SparseArrayCompat sparseArrayCompat = (SparseArrayCompat) this.source.entries;
        int i = this.position + 1;
        this.position = i;
        return (NavDestination) sparseArrayCompat.valueAt(i);
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        int i = this.position;
        SparseArrayCompat sparseArrayCompat = (SparseArrayCompat) this.source.entries;
        ((NavDestination) sparseArrayCompat.valueAt(i)).parent = null;
        int i2 = this.position;
        Object[] objArr = sparseArrayCompat.values;
        Object obj = objArr[i2];
        Object obj2 = Deleted.DELETED;
        // Mark the slot as deleted; the array is compacted lazily later
        if (obj != obj2) {
            objArr[i2] = obj2;
            sparseArrayCompat.needsCompaction = true;
        }
        // Stepping back keeps the next call from skipping the value that compaction shifts into
        // this slot. A second remove without a next in between throws.
        this.position--;
        this.canRemove = false;
    }
}
