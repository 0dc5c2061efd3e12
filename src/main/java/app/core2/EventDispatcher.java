/*
 * Turns incoming event objects into tasks for the shared Metrics instance. The int fixed at
 * construction picks one of fifteen branches in accept, and each branch casts the incoming object
 * to the type it expects. Most branches wrap a payload in an EventQueueTask tagged with a numeric
 * code and forward it, while uncaught crash reports go to an error handler instead. State shared
 * across calls lives in statics: the crash id counter in MeasureInput and the last forwarded
 * orientation in EventQueueTask.
 */
package app.core2;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Base64;

import j$.util.Objects;

import app.bindings.ViewBindings;
import app.bridge.MultiTaskHandler;
import app.cast.CastStatusUseCase;
import app.errors.UncheckedShorts;
import app.proto.ProtoMaps;
import app.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventDispatcher implements EventConsumer {
    /**
     * Selects the branch of accept that every call takes; it is set once in the constructor and
     * never changes.
     */
    public final int type;

    public EventDispatcher(int i) {
        this.type = i;
    }

    /**
     * An object of the wrong type for the selected branch fails with ClassCastException before
     * anything is forwarded.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ConsentEvent consentEvent = (ConsentEvent) obj;
                // Both ids of the consent pair are converted with toSortOrder and forwarded under
                // code 10.
                Metrics.getInstance().forwardEvent(new EventQueueTask(new IdPair(EventHelpers.toSortOrder(consentEvent.first), EventHelpers.toSortOrder(consentEvent.second)), 10));
                return;
            case 1:
                ActionEvent actionEvent = (ActionEvent) obj;
                // The kind is 1-based, so kind 3 reads index 2 and gives 1 (crash check), kind 2
                // gives 2 (foreground true) and kind 1 gives 3 (foreground false); a kind of 0 or
                // one past the table length throws ArrayIndexOutOfBoundsException.
                int ordinal = EnumOrdinalMap2.ordinals[actionEvent.kind - 1];
                if (ordinal == 1) {
                    Metrics.getInstance().forwardEvent(new EventQueueTask(new CrashCheck(0), 0));
                    return;
                } else if (ordinal == 2) {
                    Metrics.getInstance().forwardEvent(new EventQueueTask(new ForegroundState(true, 0), 11));
                    return;
                } else if (ordinal != 3) {
                    return;
                } else {
                    Metrics.getInstance().forwardEvent(new EventQueueTask(new ForegroundState(false, 0), 11));
                    return;
                }
            case 2:
                // Only a null argument is accepted here; any non-null object is rejected with
                // ClassCastException and nothing is logged.
                if (obj != null) {
                    throw new ClassCastException();
                }
                ViewBindings.log(2, "Consent is null, do not send the frame.");
                return;
            case 3:
                CrashReport crashReport = (CrashReport) obj;
                AtomicInteger atomicInteger = MeasureInput.sequence;
                if (crashReport == null) {
                    ViewBindings.log(2, "Error is null, do not send the frame.");
                } else {
                    String str = crashReport.kind;
                    Throwable th = crashReport.throwable;
                    boolean equals = "uncaught".equals(str);
                    List list = equals ? crashReport.threads : null;
                    // Each report gets the next value of the process-wide counter, so ids keep
                    // rising across all dispatchers.
                    int id = MeasureInput.sequence.incrementAndGet();
                    // The trace lists every frame followed by a line separator; only one level of
                    // cause is added, after a blank line and a "Caused by: " header.
                    StringBuilder stackTrace = new StringBuilder();
                    for (StackTraceElement element : th.getStackTrace()) {
                        stackTrace.append(element);
                        stackTrace.append(TextConstants.LINE_SEPARATOR);
                    }
                    if (th.getCause() != null) {
                        stackTrace.append(TextConstants.LINE_SEPARATOR);
                        stackTrace.append("Caused by: ");
                        for (StackTraceElement element : th.getCause().getStackTrace()) {
                            stackTrace.append(element);
                            stackTrace.append(TextConstants.LINE_SEPARATOR);
                        }
                    }
                    char[] cArr = Breadcrumbs.chars;
                    // Uncaught reports carry the thread list and the value 3, while every other
                    // kind carries a null thread list and 2.
                    ErrorDetails errorDetails = new ErrorDetails(id, str, crashReport.timestamp, crashReport.title, crashReport.description, stackTrace.toString(), "uncaught".equals(str) ? 3 : 2, 2, crashReport.attributes, crashReport.metadata, list, "", "");
                    MeasureInput measureInput = new MeasureInput(errorDetails);
                    // Uncaught reports skip forwardEvent and go to the error handler held in the
                    // Metrics payload; if that handler is null, the report is dropped.
                    if (equals) {
                        ErrorHandler errorHandler = (DefaultErrorHandler) ((CastStatusUseCase) ((MultiTaskHandler) Metrics.getInstance().first).payload).errorHandler;
                        if (errorHandler != null) {
                            errorHandler.handle(measureInput);
                        }
                    } else {
                        Metrics.getInstance().forwardEvent(measureInput);
                    }
                }
                String str2 = crashReport != null ? crashReport.description : null;
                return;
            case 4:
                LoginSuccess loginSuccess = (LoginSuccess) obj;
                boolean z = loginSuccess.enabled;
                Map map = loginSuccess.attributes;
                // Attributes are forwarded under code 20 only when the map has at least one entry,
                // so a null or empty map sends nothing.
                if (!(map == null || map.size() == 0)) {
                    Metrics.getInstance().forwardEvent(new EventQueueTask(new AttributeEvent(map, z), 20));
                }
                HashMap hashMap = new HashMap();
                // A null map is treated as empty, so the loop runs zero times instead of throwing.
                for (Map.Entry entry : (Set<Map.Entry>) (map == null ? new HashMap() : map).entrySet()) {
                    if (((ChannelsAdapter) entry.getKey()).equals(ChannelsAdapter.AndroidInstallationId)) {
                        // The installation id is decoded from Base64 and rendered as upper-case hex
                        byte[] decode = Base64.decode((String) entry.getValue(), 2);
                        StringBuilder sb = new StringBuilder(decode.length * 2);
                        char[] cArr2 = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                        for (byte b : decode) {
                            sb.append(cArr2[(byte) ((b & 240) >> 4)]);
                            sb.append(cArr2[(byte) (b & 15)]);
                        }
                        hashMap.put(((ChannelsAdapter) entry.getKey()).name(), sb.toString().toUpperCase(Locale.getDefault()));
                    } else {
                        hashMap.put(((ChannelsAdapter) entry.getKey()).name(), (String) entry.getValue());
                    }
                }
                Objects.toString(map);
                return;
            case 5:
                Adapters adapters = (Adapters) obj;
                int i = adapters.eventType;
                Bundle bundle = adapters.extras;
                // An orientation is forwarded only when it is non-zero and differs from the last
                // one sent; the static lastOrientation is shared by all instances, so a sequence
                // 1, 1, 2 forwards only 1 and 2.
                if (ProtoMaps.isSame(8, i) && bundle.containsKey("orientation_name")) {
                    int i2 = bundle.getInt("orientation_name");
                    if (!(i2 == 0 || EventQueueTask.lastOrientation == i2)) {
                        EventQueueTask.lastOrientation = i2;
                        Metrics.getInstance().forwardEvent(new EventQueueTask(new OrientationTask(i2, 1), 9));
                    }
                    if (!(i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9)) {
                        if (i != 10) {
                            throw null;
                        }
                    }
                }
                // Each launch option becomes its own EventItem under code 16, holding a
                // one-element list; null values are sent as the text "null" and empty keys are
                // skipped.
                if (ProtoMaps.isSame(1, i)) {
                    Bundle bundle2 = bundle.getBundle("launch_options");
                    if (bundle2 != null) {
                        bundle2.toString();
                        for (String str3 : bundle2.keySet()) {
                            if (str3 != null) {
                                Object obj2 = bundle2.get(str3);
                                String obj3 = obj2 != null ? obj2.toString() : "null";
                                ArrayList arrayList = new ArrayList();
                                arrayList.add(obj3);
                                if (!str3.isEmpty() && arrayList.size() != 0) {
                                    EventItem eventItem = new EventItem(str3, arrayList);
                                    EventQueueTask eventQueueTask = new EventQueueTask(eventItem, 16);
                                    Metrics.getInstance().forwardEvent(eventQueueTask);
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 6:
                AccessLevel accessLevel = (AccessLevel) obj;
                String str4 = accessLevel.key;
                String str5 = accessLevel.value;
                // The item is forwarded under code 2 when either the key or the value is
                // non-empty, so key "" with value "x" is still sent.
                if ((str4 != null && !str4.isEmpty()) || (str5 != null && !str5.isEmpty())) {
                    EventItem eventItem2 = new EventItem(str4, str5);
                    EventQueueTask eventQueueTask2 = new EventQueueTask(eventItem2, 2);
                    Metrics.getInstance().forwardEvent(eventQueueTask2);
                }
                return;
            case 7:
                Alignment alignment = (Alignment) obj;
                // getClass forces a NullPointerException on a null argument before any task is
                // built.
                alignment.getClass();
                LocationTask locationTask = new LocationTask(alignment.enabled, alignment.granted, alignment.location);
                Metrics.getInstance().forwardEvent(new EventQueueTask(locationTask, 17));
                String valueOf = String.valueOf(alignment);
                StringBuilder sb2 = new StringBuilder(valueOf.length() + 16);
                sb2.append("LocationProvider");
                sb2.append(valueOf);
                return;
            case 8:
                NetworkEvent networkEvent = (NetworkEvent) obj;
                // The raw network type is mapped through ProtoMaps.toCode before the task is
                // forwarded under code 3.
                NetworkTask networkTask = new NetworkTask(ProtoMaps.toCode(networkEvent.type), networkEvent.name, networkEvent.operator, networkEvent.country, networkEvent.address, networkEvent.subtype, networkEvent.details, networkEvent.level);
                Metrics.getInstance().forwardEvent(new EventQueueTask(networkTask, 3));
                String valueOf2 = String.valueOf(networkEvent);
                StringBuilder sb3 = new StringBuilder(valueOf2.length() + 17);
                sb3.append("NetworkProvider");
                sb3.append(valueOf2);
                return;
            case 9:
                ((UnusedEvent) obj).getClass();
                return;
            case 10:
                // The exception returned by UncheckedShorts.failure is always thrown, so this
                // branch never completes normally.
                throw UncheckedShorts.failure(obj);
            case 11:
                TimeZoneEvent timeZoneEvent = (TimeZoneEvent) obj;
                // A null time zone event is ignored.
                if (timeZoneEvent != null) {
                    Metrics.getInstance().forwardEvent(new EventQueueTask(new TimeZoneTask(timeZoneEvent), 5));
                    return;
                }
                return;
            case 12:
                SessionEvent sessionEvent = (SessionEvent) obj;
                if (sessionEvent != null) {
                    TextMatchFilter.getInstance();
                    AppInfo appInfo = sessionEvent.appInfo;
                    // A missing AppInfo counts as a normal app and yields 1; only a known instant
                    // app yields 3.
                    Metrics.getInstance().forwardEvent(new EventQueueTask(new SessionTask(sessionEvent.sessionId, sessionEvent.newSession, appInfo == null || !appInfo.instantApp ? 1 : 3, sessionEvent.sessionNumber), 22));
                }
                String valueOf3 = String.valueOf(sessionEvent);
                StringBuilder sb4 = new StringBuilder(valueOf3.length() + 16);
                sb4.append("SessionInfoData");
                sb4.append(valueOf3);
                return;
            case 13:
                ListCallbacks listCallbacks = (ListCallbacks) obj;
                if (listCallbacks != null) {
                    HashMap hashMap2 = new HashMap();
                    boolean start = listCallbacks.start;
                    AppInfo appInfo2 = listCallbacks.appInfo;
                    // Boot time, disk, and carrier values are collected only for the start
                    // snapshot, while memory and battery are collected for both start and end.
                    if (start) {
                        // Wall-clock time minus time since boot gives the boot instant, for
                        // example 1,000,000 ms minus 400,000 ms is 600,000 ms.
                        hashMap2.put("boot.time", EventQueueTask.toValueMap(Long.toString(System.currentTimeMillis() - SystemClock.elapsedRealtime())));
                        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
                        // StatFs reports counts of blocks, not bytes, and these counts are sent
                        // unchanged.
                        hashMap2.put("disk.size.total.internal", EventQueueTask.toValueMap(Long.toString(statFs.getBlockCountLong())));
                        hashMap2.put("disk.size.available.internal", EventQueueTask.toValueMap(Long.toString(statFs.getAvailableBlocksLong())));
                        // External storage is read only for apps that are known not to be instant
                        // apps; a failure there is swallowed so the snapshot is still sent.
                        if (appInfo2 != null && !appInfo2.instantApp) {
                            try {
                                StatFs externalStatFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                                hashMap2.put("disk.size.total.external", EventQueueTask.toValueMap(Long.toString(externalStatFs.getBlockCountLong())));
                                hashMap2.put("disk.size.available.external", EventQueueTask.toValueMap(Long.toString(externalStatFs.getAvailableBlocksLong())));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                        DeviceChecks.ensureInitialized();
                        TelephonyManager telephonyManager = (TelephonyManager) ViewUtils.context.getSystemService("phone");
                        hashMap2.put("carrier.name", EventQueueTask.toValueMap(telephonyManager == null ? null : telephonyManager.getNetworkOperatorName()));
                        DeviceChecks.ensureInitialized();
                        TelephonyManager telephonyManager2 = (TelephonyManager) ViewUtils.context.getSystemService("phone");
                        hashMap2.put("carrier.details", EventQueueTask.toValueMap(telephonyManager2 == null ? null : telephonyManager2.getNetworkOperator()));
                    }
                    ActivityManager activityManager = (ActivityManager) ViewUtils.context.getSystemService("activity");
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    HashMap availableMemory = EventQueueTask.toValueMap(Long.toString(memoryInfo.availMem));
                    // The suffix keeps start and end readings under separate keys, for example
                    // memory.available.start and memory.available.end.
                    hashMap2.put("memory.available".concat(start ? ".start" : ".end"), availableMemory);
                    HashMap totalMemory = EventQueueTask.toValueMap(Long.toString(memoryInfo.totalMem));
                    hashMap2.put("memory.total".concat(start ? ".start" : ".end"), totalMemory);
                    // Missing battery values stay at -1
                    boolean charging = false;
                    int level = -1;
                    int scale = -1;
                    try {
                        // Registering a null receiver for the battery broadcast only returns the
                        // last sticky intent and keeps no receiver registered.
                        Intent intent = ViewUtils.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                        if (intent != null) {
                            int status = intent.getIntExtra("status", -1);
                            // Status 2 and 5 are BatteryManager charging and full, and both count
                            // as charging.
                            charging = status == 2 || status == 5;
                            level = intent.getIntExtra("level", -1);
                            scale = intent.getIntExtra("scale", -1);
                        }
                    } catch (Exception e) {
                        "Error getting battery status: ".concat(String.valueOf(e));
                    }
                    // Float division turns level 45 with scale 100 into 0.45; a zero scale gives
                    // Infinity or NaN rather than an exception.
                    float remaining = (float) level / scale;
                    HashMap chargingValue = EventQueueTask.toValueMap(Boolean.toString(charging));
                    hashMap2.put("battery.charging".concat(start ? ".start" : ".end"), chargingValue);
                    HashMap remainingValue = EventQueueTask.toValueMap(Float.toString(remaining));
                    hashMap2.put("battery.remaining".concat(start ? ".start" : ".end"), remainingValue);
                    // The instant app name is added only when AppInfo marks the app as an instant
                    // app.
                    if (appInfo2 != null && appInfo2.instantApp) {
                        hashMap2.put("instantapp.name", EventQueueTask.toValueMap(appInfo2.instantAppName));
                    }
                    Metrics.getInstance().forwardEvent(new EventQueueTask(new SystemStateTask(hashMap2, 0), 6));
                }
                return;
            default:
                // Every type value above 13 lands here and treats the argument as a time zone
                // string, forwarded under code 7.
                String str6 = (String) obj;
                Metrics.getInstance().forwardEvent(new EventQueueTask(new TimeZoneProvider(str6), 7));
                String valueOf4 = String.valueOf(str6);
                StringBuilder sb5 = new StringBuilder(valueOf4.length() + 18);
                sb5.append("TimeZoneProvider");
                sb5.append(valueOf4);
                return;
        }
    }
}
