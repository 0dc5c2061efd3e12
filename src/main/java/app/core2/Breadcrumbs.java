/*
 * Reads timestamped text records from a ByteBuffer that has a header followed by fixed 512-byte
 * slots, and treats the slots as a ring. When extended is set, readAll walks slots count..206 and
 * then 0..count-1; otherwise it walks only the first count slots. toString prints a total that
 * matches that walk, then prints each record. Each read moves the shared buffer's position.
 */
package app.core2;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class Breadcrumbs {
   public static final char[] MAGIC_CHARS;
   public static final String MAGIC;
   public static final int DATA_OFFSET;
   public static final int FIRST_OFFSET;
   public static final int HEADER_SIZE;
   public static final int MAGIC_CHECK;
   public short count;
   public boolean extended;
   public ByteBuffer buffer;

   static {
      MAGIC_CHARS = new char[]{'F', 'C', 'B', 'M'};
      MAGIC = new String(MAGIC_CHARS);
      MAGIC_CHECK = MAGIC_CHARS.length * 2 + 105987;
      // Four chars at two bytes each gives an 8-byte header, so FIRST_OFFSET is 10 and DATA_OFFSET
      // is 11.
      HEADER_SIZE = MAGIC_CHARS.length * 2;
      FIRST_OFFSET = HEADER_SIZE + 2;
      DATA_OFFSET = HEADER_SIZE + 3;
   }

   // Each breadcrumb occupies a 512-byte slot: timestamp, text length, then the text as chars.
   public final Crumb readBreadcrumb(int index) {
      ByteBuffer buffer = this.buffer;
      // Slot 2, for example, starts at 2*512+11 = 1035. The long and int reads advance the
      // position to 1047, and the chars are viewed from there.
      buffer.position(index * 512 + DATA_OFFSET);
      long timestamp = buffer.getLong();
      int length = buffer.getInt();
      // The char view starts at the buffer's current position, so the length counts chars rather
      // than bytes.
      String text = buffer.asCharBuffer().limit(length).toString();
      Crumb crumb = new Crumb();
      crumb.text = text;
      crumb.timestamp = timestamp;
      return crumb;
   }

   public final ArrayList readAll() {
      short count = this.count;
      ArrayList crumbs = new ArrayList();
      if(this.buffer != null) {
         int index;
         // With count=3 and extended set, the order is slots 3 to 206 and then 0 to 2, which gives
         // 207 crumbs in all.
         if(this.extended) {
            for(index = count; index < 207; ++index) {
               crumbs.add(this.readBreadcrumb(index));
            }
         }

         for(index = 0; index < count; ++index) {
            crumbs.add(this.readBreadcrumb(index));
         }
      }

      return crumbs;
   }

   @Override
   public final synchronized String toString() {
      short total;
      if(this.buffer == null) {
         total = 0;
      } else if(this.extended) {
         total = 207;
      } else {
         total = this.count;
      }

      StringBuilder builder = new StringBuilder();
      builder.append("Total number of breadcrumbs: " + total + "\n");
      ArrayList crumbs = this.readAll();
      int size = crumbs.size();

      for(int index = 0; index < size; ++index) {
         builder.append(((Crumb)crumbs.get(index)).toString());
      }

      return builder.toString();
   }
}
