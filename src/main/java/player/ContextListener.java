/*
 * Flow collector through which a MediaInfoMonitor logs and publishes fresh media info each time
 * one of two flows emits. Kind 0 takes a PlayerContextInfo and any other kind takes a Boolean; the
 * emitted value is cast but not otherwise used.
 */
package player;

import app.flow.FlowCollector2;

import continuation.Continuation2;

import kotlin.Unit;

public final class ContextListener implements FlowCollector2 {

   public final int kind;
   public final MediaInfoMonitor this$0;

   public ContextListener(MediaInfoMonitor monitor, int kind) {
      this.kind = kind;
      this.this$0 = monitor;
   }

   @Override
   public final Object emit(Object value, Continuation2 completion) {
      switch(this.kind) {
         case 0:
            PlayerContextInfo context = (PlayerContextInfo)value;
            this.this$0.logger.info("Triggering update due to player context change");
            this.this$0.mediaInfoState.publish(this.this$0.currentMediaInfo());
            break;
         default:
            // Unboxing throws NullPointerException on a null value, so no update is published.
            boolean premium = ((Boolean)value).booleanValue();
            this.this$0.logger.info("Triggering update due to premium access change");
            this.this$0.mediaInfoState.publish(this.this$0.currentMediaInfo());
      }

      return Unit.INSTANCE;
   }
}
