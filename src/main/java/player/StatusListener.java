/*
 * Callback that makes a MediaInfoMonitor store fresh media info in mediaInfoState when the track,
 * the track status or the live flag changes. Kind picks which value type is expected and which log
 * line is written.
 */
package player;

import app.cache2.TrackWithContext;
import app.model.state.Callback2;

public final class StatusListener implements Callback2 {

   public final int kind;
   public final MediaInfoMonitor this$0;

   public StatusListener(MediaInfoMonitor monitor, int kind) {
      this.kind = kind;
      this.this$0 = monitor;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
         case 0:
            // The cast only checks the type; the value itself is never read.
            TrackWithContext track = (TrackWithContext)value;
            this.this$0.logger.info("Triggering update due to track change");
            this.this$0.mediaInfoState.setValue(this.this$0.currentMediaInfo());
            break;
         case 1:
            TrackPlayerStatus status = (TrackPlayerStatus)value;
            this.this$0.logger.info("Triggering update due to player status change");
            this.this$0.mediaInfoState.setValue(this.this$0.currentMediaInfo());
            break;
         default:
            ((Boolean)value).booleanValue();
            this.this$0.logger.info("Triggering update due to isLive change");
            this.this$0.mediaInfoState.setValue(this.this$0.currentMediaInfo());
      }
   }
}
