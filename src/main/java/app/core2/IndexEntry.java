/*
 * Holds one name read from a stored index list. The migration code uses these names as keys or as
 * block ids.
 */
package app.core2;

public final class IndexEntry {
   public String name;

   public IndexEntry() {
   }
}
