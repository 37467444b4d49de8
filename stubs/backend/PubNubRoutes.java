// Local replacement of the realtime service (PubNub REST protocol): time, subscribe long poll, publish, leave, heartbeat and push channels.
package backend;

import static backend.BackendServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Channels on this server. A message published on a channel is kept with its timetoken and answers
 * the long poll of every client subscribed to that channel; a poll with nothing newer waits for the
 * next message, then answers empty. All state is guarded by the store's lock, which a waiting poll
 * gives up while it waits.
 */
public final class PubNubRoutes {
    /** How long a subscribe waits for a message before it answers empty and the client polls again. */
    static final long POLL_MILLIS = 20_000L;
    /** Messages kept for clients catching up from an older timetoken. */
    static final int KEPT = 100;

    static final class Published {
        long timetoken;
        String channel;
        JsonElement payload;
        String publisher;
    }

    private final Store store;
    private final List<Published> published = new ArrayList<>();
    private long lastTimetoken;
    /** Channels registered for push notifications, by device token. */
    public final Map<String, Set<String>> pushChannels = new HashMap<>();

    PubNubRoutes(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        PubNubRoutes realtime = server.store.realtime;
        server.route("GET", "/time/0", req -> Collections.singletonList(realtime.timetoken()));
        // Channel groups in the query are ignored here, since only the path's channels are read,
        // while PubNub also delivers messages from the channel groups a client names.
        server.route("GET", "/v2/subscribe/{id}/{id}/0", realtime::subscribe);
        server.route("GET", "/publish/{id}/{id}/0/{id}/0/{id}",
                req -> realtime.sent(req.seg(3), JsonParser.parseString(req.seg(4)), req.q("uuid")));
        server.route("POST", "/publish/{id}/{id}/0/{id}/0", req -> realtime.sent(req.seg(3), req.json(), req.q("uuid")));
        // Leave and heartbeat record nothing, so unlike PubNub this server keeps no presence or
        // occupancy and sends no join, leave or timeout events.
        server.route("GET", "/v2/presence/sub-key/{id}/channel/{id}/leave",
                req -> obj("status", 200, "message", "OK", "action", "leave", "service", "Presence"));
        server.route("GET", "/v2/presence/sub-key/{id}/channel/{id}/heartbeat",
                req -> obj("status", 200, "message", "OK", "service", "Presence"));
        // The push type query (apns, gcm) is ignored and registrations are kept per device token
        // only, whereas PubNub requires the type and keeps them per push service.
        server.route("GET", "/v1/push/sub-key/{id}/devices/{id}", realtime::devicePush);
        server.route("GET", "/v1/push/sub-key/{id}/devices/{id}/remove", req -> {
            realtime.pushChannels.remove(req.seg(2));
            return Arrays.asList(1, "Modified Channels");
        });
    }

    /** A new timetoken: ten-millionths of a second since the epoch, never the same twice. */
    long timetoken() {
        lastTimetoken = Math.max(System.currentTimeMillis() * 10_000L, lastTimetoken + 1);
        return lastTimetoken;
    }

    /** Publishes a message on a channel, as the service does for the server's own notices; returns its timetoken. */
    public long publish(String channel, Object message, String publisher) {
        synchronized (store) {
            Published entry = new Published();
            entry.timetoken = timetoken();
            entry.channel = channel;
            entry.payload = message instanceof JsonElement ? (JsonElement) message : BackendServer.GSON.toJsonTree(message);
            entry.publisher = publisher;
            published.add(entry);
            if (published.size() > KEPT) {
                published.remove(0);
            }
            store.notifyAll();
            return entry.timetoken;
        }
    }

    private Object sent(String channel, JsonElement message, String publisher) {
        return Arrays.asList(1, "Sent", String.valueOf(publish(channel, message, publisher)));
    }

    /**
     * The messages on the given channels newer than the timetoken "tt". With tt 0 the client only
     * learns the current timetoken; otherwise the answer waits until a message arrives or the poll
     * times out.
     */
    private Object subscribe(BackendServer.Req req) throws Exception {
        String subscribeKey = req.seg(1);
        Set<String> channels = new LinkedHashSet<>(Arrays.asList(req.seg(2).split(",")));
        long since = req.q("tt") == null ? 0 : Long.parseLong(req.q("tt"));
        if (since == 0) {
            return envelope(timetoken(), new ArrayList<>());
        }
        // A poll here waits at most 20 seconds, while the real service holds a subscribe open for
        // minutes before answering empty.
        long deadline = System.currentTimeMillis() + POLL_MILLIS;
        while (true) {
            List<Object> messages = new ArrayList<>();
            long latest = since;
            for (Published entry : published) {
                if (entry.timetoken > since && channels.contains(entry.channel)) {
                    messages.add(obj("a", "1", "f", 0, "i", entry.publisher, "k", subscribeKey, "c", entry.channel,
                            "d", entry.payload, "p", obj("t", String.valueOf(entry.timetoken), "r", 1)));
                    latest = entry.timetoken;
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (!messages.isEmpty() || left <= 0) {
                return envelope(latest, messages);
            }
            store.wait(left);
        }
    }

    private static Object envelope(long timetoken, List<Object> messages) {
        return obj("t", obj("t", String.valueOf(timetoken), "r", 1), "m", messages);
    }

    /** Adds or removes a device's push channels ("add", "remove"), or lists them. */
    private Object devicePush(BackendServer.Req req) {
        Set<String> channels = pushChannels.computeIfAbsent(req.seg(2), token -> new LinkedHashSet<>());
        if (req.q("add") == null && req.q("remove") == null) {
            return new ArrayList<>(channels);
        }
        if (req.q("add") != null) {
            channels.addAll(Arrays.asList(req.q("add").split(",")));
        }
        if (req.q("remove") != null) {
            channels.removeAll(Arrays.asList(req.q("remove").split(",")));
        }
        return Arrays.asList(1, "Modified Channels");
    }
}
