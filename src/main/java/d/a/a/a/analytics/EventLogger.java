/*
 * Records analytics events as small JSON records in a local store and uploads them in gzipped,
 * Base64-encoded batches. logEvent builds an event, inserts it, remembers the returned id under
 * last_event_id, and calls flushEvents once the stored count reaches flushThreshold; when the
 * queue is already full it flushes instead of storing. flushEvents reads up to batchSize events,
 * mergeEvents packs them into one JSON array, and postEvents sends it, deleting the sent events
 * only after a non-empty reply. uploadInProgress keeps a single batch in flight, and store doubles
 * as the lock around inserts, reads and deletions.
 */
package d.a.a.a.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.api.ErrorIgnoringCallback;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import android.util.Base64;
import net.client.api.service.events.EventUploadService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class EventLogger {
    /**
     * Read by TickHandler on every flush tick, so it must be assigned before the timer starts
     * firing.
     */
    public static EventLogger instance;
    public EventStore store;
    public int queueLimit = 10;
    public int flushThreshold = 10;
    public int batchSize = 10;
    /**
     * Claimed by flushEvents through getAndSet and cleared on each path that ends a flush: an
     * empty batch, a JSON failure, an upload reply, or an upload call that throws.
     */
    public AtomicBoolean uploadInProgress = new AtomicBoolean(false);
    public Context context;

    /**
     * Each type is sent as its ordinal, so reordering or inserting constants changes the codes the
     * server receives.
     */
    public enum EventType {
        TYPE_TO_FEED,
        TYPE_TO_ACTIVITY,
        TYPE_TO_VIDEO,
        TYPE_TO_PLAYER,
        TYPE_FEED_UP_DOWN,
        TYPE_VIDEO_UP_DOWN,
    }

    /**
     * Returns the stored event id, or -1 when offline, when there is no account, when the queue is
     * full, or when the insert yields no id.
     */
    public long logEvent(EventType type, String data) {
        if (!SysApplication.instance.isNetworkAvailable()) {
            return -1L;
        } else if (TextUtils.isEmpty(ServiceFacade.getInstance().getOldAccount())) {
            return -1L;
        } else if (store.getEventCount() >= this.queueLimit) {
            Timber.d("logEvent - queue is full - size: " + this.queueLimit);
            flushEvents();
            return -1L;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
        String startTime = dateFormat.format(new java.util.Date());
        String endTime = dateFormat.format(new java.util.Date());
        JSONObject event = new JSONObject();

        try {
            // A failed put still leaves a partial event, and that event is stored anyway.
            event.put("e", type.ordinal());
            event.put("st", startTime);
            event.put("et", endTime);
            event.put("n", AppUtils.getNetworkType(this.context));
        } catch (JSONException e) {
            Timber.e(e.toString());
        }

        Timber.d("logEvent - event: " + event.toString());
        Long lastEventId;
        // Locking on store orders this insert against flushEvents reads and the upload callback's
        // deletion.
        synchronized (this.store) {
            lastEventId = this.store.insertEvent("events", event.toString());
        }
        synchronized (this.store) {
            // A missing id clears last_event_id rather than keeping a stale one, so flushEvents
            // then reads -1.
            if (lastEventId == null) {
                this.store.removeValue("long_store", "last_event_id");
            } else {
                this.store.putValue("long_store", "last_event_id", lastEventId);
            }
        }

        // Checked after the insert, so with flushThreshold 10 the tenth stored event triggers the
        // flush.
        if (this.store.getEventCount() >= this.flushThreshold) {
            this.flushEvents();
        }
        return lastEventId == null ? -1L : lastEventId;
    }

    public final void postEvents(String events, long maxEventId) {
        Timber.d("makeEventUploadPostRequest - events: " + events + ", maxEventId: " + maxEventId);

        String base64ed = "";
        try {
            // The events string is gzipped, then Base64-encoded without line breaks; getBytes uses
            // the platform default charset.
            ByteArrayOutputStream out = new ByteArrayOutputStream(events.length());
            GZIPOutputStream gzipOut = new GZIPOutputStream(out);
            gzipOut.write(events.getBytes());
            gzipOut.close();
            byte[] zipped = out.toByteArray();
            out.close();
            base64ed = Base64.encodeToString(zipped, Base64.NO_WRAP);
            Timber.d("base64ed - len: " + base64ed.length() + ", val: " + base64ed);
        } catch (IOException e) {
            Timber.e(e, "makeEventUploadPostRequest - IOException: ");
        }

        try {
            EventUploadService.uploadEvents(base64ed, new ErrorIgnoringCallback() {
                @Override
                public void onSuccess(Object result) {
                    String response = (String) result;
                    // Stored events are deleted only when the reply is non-empty; an empty reply
                    // leaves them in place for the next flush to resend.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            synchronized (EventLogger.this.store) {
                                EventLogger.this.store.removeEvents("events", maxEventId);
                            }

                            Timber.d("Event count in DB: " + EventLogger.this.store.getEventCount());
                            JSONObject oobj = new JSONObject(response);

                            // optInt returns 0 when current_heart is absent, so a reply without it
                            // sets the heart count to 0.
                            int current_heart = oobj.optInt("current_heart");
                            String error_msg = oobj.optString("error_msg");
                            int error_code = oobj.optInt("error_code");
                            String detail = "heart: " + current_heart + ", errorMsg: " + error_msg + "errorCode: " + error_code;
                            Timber.d(detail);
                            SysApplication.instance.activityTracker.setHearts(current_heart);
                        } catch (Exception e) {
                            Timber.e(e, "makeEventUploadPostRequest -1- Exception: ");
                        }
                    }
                    // Runs for empty and non-empty replies alike and releases the slot for the
                    // next flush.
                    EventLogger.this.uploadInProgress.set(false);
                }

                // The slot is freed only once the request has been answered, so no other flush
                // sends these events again while it is pending.
                @Override
                public void onError(Object err) {
                    EventLogger.this.uploadInProgress.set(false);
                }
            });
        } catch (Exception e) {
            // If uploadEvents throws, no callback will run, so the slot must be released here.
            Timber.e(e, "makeEventUploadPostRequest -2- Exception: ");
            this.uploadInProgress.set(false);
        }
    }

    /**
     * Moves up to numberOfEvents entries from the front of the caller's list into an array and
     * pairs it with the event_id of the last entry taken. Example: ids 5, 6, 7 with numberOfEvents
     * 2 give (6, [5, 6]) and leave [7] in the list; an empty list gives (-1, []).
     */
    public Pair<Long, JSONArray> mergeEvents(List<JSONObject> events, long numberOfEvents) throws JSONException {
        JSONArray eventArray = new JSONArray();
        long maxEventId = -1L;

        while ((long) eventArray.length() < numberOfEvents) {
            if (events.isEmpty()) {
                Timber.w(String.format("mergeEvents: number of events less than expected by %d", numberOfEvents - (long) eventArray.length()));
                break;
            }

            JSONObject evt = events.remove(0);
            // Throws JSONException if an entry has no numeric event_id; flushEvents catches it.
            maxEventId = evt.getLong("event_id");
            eventArray.put(evt);
        }

        return Pair.create(maxEventId, eventArray);
    }

    public void flushEvents() {
        SysApplication.instance.initDefaultConfig();

        if (!SysApplication.instance.isNetworkAvailable()) {
            return;
        }
        // getAndSet checks and claims the slot in one atomic step, so calls from logEvent and the
        // timer start at most one upload.
        if (!uploadInProgress.getAndSet(true)) {
            long eventsCount = this.store.getEventCount();
            // Example: batchSize 10 with 3 stored events takes 3; with 0 stored events the flush
            // ends at once.
            long taking = Math.min((long) this.batchSize, eventsCount);

            if (taking <= 0L) {
                this.uploadInProgress.set(false);
                return;
            }

            try {
                Long l;
                synchronized (this.store) {
                    l = (Long) this.store.getValue("long_store", "last_event_id");
                }
                long lastEventId = l == null ? -1L : l;
                List<JSONObject> events;
                synchronized (this.store) {
                    events = EventLogger.this.store.getEvents("events", lastEventId, taking);
                }

                Pair<Long, JSONArray> merged = mergeEvents(events, taking);
                // The store may return fewer events than counted, and an empty result ends the
                // flush without posting.
                if (merged.second.length() == 0) {
                    this.uploadInProgress.set(false);
                    return;
                }

                long maxEventId = merged.first.longValue();
                int mergedLength = merged.second.length();

                // local event ids are not sent to the server
                for (int i = 0; i < mergedLength; ++i) {
                    // With org.json, putting null removes the key, so ids stay local while
                    // maxEventId still holds the id of the last event sent.
                    merged.second.getJSONObject(i).put("event_id", null);
                }

                // uploadInProgress stays set here, and the upload callback clears it.
                postEvents(merged.second.toString(), maxEventId);
            } catch (JSONException e) {
                this.uploadInProgress.set(false);
                Timber.e(e.toString());
            }
        }
        SysApplication.instance.initDefaultConfig();
    }
}
