/*
 * Wraps a byte payload with a random UUID id. openStorage returns a PrivacyHolder for the file
 * "…senderblock." plus the block id in the app's files directory, using format version 2.
 */
package app.core2;

import app.debug.PrivacyHolder;
import app.view.ViewUtils;

import java.io.File;
import java.util.UUID;

public final class SenderBlock {
   public String id = null;
   public byte[] data = null;

   /**
    * Leaves both id and data null until they are set.
    */
   public SenderBlock() {
   }

   public SenderBlock(byte[] data) {
      this.id = UUID.randomUUID().toString();
      this.data = data;
   }

   public static PrivacyHolder openStorage(String blockId) {
      File file = ViewUtils.appContext.getFileStreamPath(".yflurrydatasenderblock." + blockId);
      MiscAdapter adapter = new MiscAdapter(6);
      return new PrivacyHolder(file, ".yflurrydatasenderblock.", 2, adapter);
   }
}
