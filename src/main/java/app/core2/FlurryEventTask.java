/*
 * Turns one queued event into a record and hands it to the dispatch holder when the background
 * task runs. The constructor only stores its arguments. runTask caps the parameter map, normalizes
 * and sanitizes the name, and stamps the record with the next value of the counter shared through
 * EventFrame.sequence. It then wraps the record in a frame and forwards it. Afterwards it calls
 * CommonUtils.init() on every path except that of an empty-parameter, critical, background event.
 */
package app.core2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.dispatch3.ExternalMediaActions;

public final class FlurryEventTask extends BackgroundTask {
    public final boolean isBackground;
    public final boolean isCritical;
    public final int eventCode;
    public final String eventName;
    /**
     * Shared with the caller: runTask clears this map when it holds more than ten entries, so the
     * caller also sees it emptied.
     */
    public final HashMap params;
    public final long endTime;
    public final long startTime;

    public FlurryEventTask(final String eventName, final int eventCode, final HashMap params, final boolean isCritical, final boolean isBackground, final long startTime, final long endTime) {
        this.eventName = eventName;
        this.eventCode = eventCode;
        this.params = params;
        this.isCritical = isCritical;
        this.isBackground = isBackground;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void runTask() {
        final String name = eventName;
        final int code = this.eventCode;
        final HashMap eventParams = this.params;
        final boolean critical = this.isCritical;
        final boolean background = this.isBackground;
        final long start = this.startTime;
        final long end = this.endTime;
        final AtomicInteger instance = EventFrame.sequence;
        HashMap hashMap;
        // Too many parameters: drop them and record how many there were instead
        if (eventParams.size() > 10) {
            hashMap = new HashMap<>();
            hashMap.put("fl.parameter.limit.exceeded", String.valueOf(eventParams.size()));
            // Clearing changes the caller's map, so the emptiness check after forwarding sees it
            // as empty. For example, 12 parameters end up as one limit entry holding "12" and an
            // empty params map.
            eventParams.clear();
        }
        else {
            // null means no limit entry exists; an empty map stands in for it when the record is
            // built.
            hashMap = null;
        }
        final String normalized = ExternalMediaActions.normalize(name);
        // incrementAndGet on the shared AtomicInteger gives each task a distinct number, even when
        // several tasks run concurrently.
        final int sequenceNumber = EventFrame.sequence.incrementAndGet();
        final ArrayList list = new ArrayList<>();
        final String cleanName = ExternalMediaActions.sanitize(ExternalMediaActions.normalize(normalized));
        // Both conversions receive the same list instance, and cleanName, not normalized, is what
        // goes into the record.
        final HashMap parameters = EventRecord.toParameters(eventParams, list);
        HashMap map;
        if (hashMap != null) {
            map = EventRecord.toParameters(hashMap, list);
        }
        else {
            map = new HashMap<>();
        }
        final EventFrame frame = new EventFrame(new EventRecord(cleanName, sequenceNumber, code, parameters, map, critical, background, start, end, 0L));
        final DispatchHolder holder = DispatchHolder.getInstance();
        holder.forwardEvent(frame);
        // This reads this.params after the possible clear above, so an over-limit event takes the
        // empty-parameter branch.
        if (this.params.isEmpty()) {
            if (this.isCritical) {
                if (this.isBackground) {
                    // Only this path skips CommonUtils.init(); it just acquires and releases the
                    // class lock.
                    synchronized (CommonUtils.class) {}
                    return;
                }
                CommonUtils.init();
                return;
            }
            CommonUtils.init();
            return;
        }
        if (this.isCritical) {
            if (this.isBackground) {
                CommonUtils.init();
                return;
            }
            CommonUtils.init();
            return;
        }
        CommonUtils.init();
    }
}
