/*
 * Completes one send request. When the session has an owner, it reports success or failure to
 * Config. In every case it then removes the named block from the store and from session.pending.
 */
package app.core2;

public final class ResponseTask extends BaseTask {
   public final int code;
   public final String name;
   public final Session session;
   public final String tag;

   public ResponseTask(Session session, int code, String name, String tag) {
      this.session = session;
      this.code = code;
      this.name = name;
      this.tag = tag;
   }

   @Override
   public final void execute() {
      Session session = this.session;
      if(session.owner != null) {
         // Only code 200 counts as success. Any other code, such as 204 or 500, reports false.
         if(this.code == 200) {
            Config.onRequestResult(true);
         } else {
            Config.onRequestResult(false);
         }
      }

      // This cleanup runs whatever the code is, so a failed send also drops its block.
      TaggedHolder store = session.store;
      store.removeBlock(this.name, this.tag);
      session.pending.remove(this.name);
   }
}
