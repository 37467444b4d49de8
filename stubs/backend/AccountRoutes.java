// Local replacement of the app's backend: membership, device, inbox, forum config, channels, user search, uploads and media files.
package backend;

import static backend.BackendServer.envelope;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class AccountRoutes {
    private static final String MEMBERSHIP = "/membership/v1/";
    private static final byte[] UPLOAD_SECRET = new byte[32];

    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        server.store.random.nextBytes(UPLOAD_SECRET);
        // membership
        server.route("POST", MEMBERSHIP + "auth/tokens", AccountRoutes::createAccessToken);
        server.route("POST", MEMBERSHIP + "auth/phonepincodes", AccountRoutes::requestPinCode);
        server.route("POST", MEMBERSHIP + "auth/pincodeverifications", AccountRoutes::verifyPinCode);
        server.route("GET", MEMBERSHIP + "users/me", req -> envelope(user(req.store, req.me())));
        server.route("PATCH", MEMBERSHIP + "users/me", AccountRoutes::updateUser);
        server.route("GET", MEMBERSHIP + "users/me/preferences/{id}", AccountRoutes::getPreference);
        server.route("PUT", MEMBERSHIP + "users/me/preferences", AccountRoutes::updatePreferences);
        server.route("GET", MEMBERSHIP + "logisticsareas", AccountRoutes::getLogisticsAreas);
        // device, inbox, forum
        server.route("POST", "/device/v1/forums/{id}/devices", AccountRoutes::saveDevice);
        server.route("DELETE", "/device/v1/forums/{id}/devices/{id}", AccountRoutes::deleteDevice);
        server.route("GET", "/inbox/v1/forums/{id}/channels", AccountRoutes::getChannels);
        server.route("GET", "/inbox/v1/forums/{id}/messages", AccountRoutes::getMessages);
        server.route("PUT", "/inbox/v1/forums/{id}/messages/{id}/labels", AccountRoutes::updateLabels);
        server.route("GET", "/forum/v1/forums", req -> envelope(Collections.singletonList(obj("apiBaseUrl", req.server.baseUrl))));
        server.route("GET", "/forum/v1/forums/{id}/config", AccountRoutes::getConfig);
        // channels of the legacy host, user search, foreground ping
        server.route("GET", "/rms/v1/guest/{id}/channels", req -> channelInfos(req.seg(1), 0, false));
        server.route("GET", "/rms/v1/users/{id}/channels", AccountRoutes::getUserChannels);
        server.route("POST", "/baboon/v1/search", AccountRoutes::search);
        server.route("POST", "/activity/activity/v1/memberAppProfiles/{id}/foreground", AccountRoutes::foreground);
        // uploads and files
        server.route("POST", "/multimedia/v1/forums/{id}/resources", AccountRoutes::createUploadUrl);
        server.route("PUT", "/media/up/{id}", AccountRoutes::upload);
        server.route("GET", "/media/(.+)", AccountRoutes::download);
        server.route("HEAD", "/media/(.+)", AccountRoutes::download);
    }

    // ---- membership

    static Map<String, Object> user(Store store, Store.User user) {
        return obj("userId", user.id, "memberId", user.id, "businessUserId", user.account(),
                "displayName", user.displayName, "portraitUrl", user.portraitUrl, "packageName", Store.PACKAGE_NAME,
                "superFan", user.superFan(), "artist", user.artist, "freshUser", user.freshUser,
                "artistMember", user.artistMember);
    }

    static Map<String, Object> tokens(Store.Session session) {
        return envelope(obj("accessToken", session.accessToken, "accessTokenExpiredAt", Store.iso(session.accessExpiresAt),
                "refreshToken", session.refreshToken, "refreshTokenExpiredAt", Store.iso(session.refreshExpiresAt)));
    }

    private static Store.User userByPhone(Store store, String phone) {
        for (Store.User user : store.users.values()) {
            if (phone.equals(user.phoneNumber)) {
                return user;
            }
        }
        Store.User user = store.newUser(null);
        user.phoneNumber = phone;
        return user;
    }

    private static Store.Session checkPinCode(Store store, JsonObject body) throws BackendServer.Fail {
        String phone = str(body, "phoneNumber");
        String pincode = str(body, "pincode");
        if (phone == null || pincode == null || !pincode.equals(store.pinCodes.get(phone))) {
            throw fail(400, 110002, "Wrong pin code");
        }
        store.pinCodes.remove(phone);
        return store.newSession(userByPhone(store, phone));
    }

    /**
     * Signs in with a social token (the same token finds the same user), a phone pin code, or
     * renews a session with its refresh token. A refresh that fails answers 400, so the app
     * asks the user to log in again instead of trying to renew once more.
     */
    private static Object createAccessToken(BackendServer.Req req) throws BackendServer.Fail {
        Store store = req.store;
        JsonObject body = req.jsonObject();
        String grantType = str(body, "grantType");
        if ("REFRESH_TOKEN".equals(grantType)) {
            Store.Session old = store.refreshSessions.get(str(body, "refreshToken"));
            if (old == null || old.refreshExpiresAt < System.currentTimeMillis() || !store.users.containsKey(old.userId)) {
                throw fail(400, 110001, "Invalid refresh token");
            }
            store.refreshSessions.remove(old.refreshToken);
            store.sessions.remove(old.accessToken);
            return tokens(store.newSession(store.users.get(old.userId)));
        }
        if ("SMS".equals(grantType)) {
            return tokens(checkPinCode(store, body));
        }
        if ("FACEBOOK".equals(grantType) || "GOOGLE".equals(grantType) || "PHONE".equals(grantType)) {
            String social = str(body, "accessToken");
            if (BackendServer.empty(social)) {
                throw fail(400, 110003, "accessToken required");
            }
            String key = grantType + ":" + social;
            Store.User found = null;
            for (Store.User user : store.users.values()) {
                if (key.equals(user.socialKey)) {
                    found = user;
                }
            }
            if (found == null) {
                found = store.newUser(null);
                if (!"PHONE".equals(grantType)) {
                    found.displayName = "Fan " + found.id;
                }
                found.socialKey = key;
            }
            found.locale = req.lang();
            return tokens(store.newSession(found));
        }
        throw fail(400, 110004, "Unknown grantType: " + grantType);
    }

    /** Makes a pin code for the phone number; it is what the SMS would carry (see Store.pinCodes). */
    private static Object requestPinCode(BackendServer.Req req) throws BackendServer.Fail {
        String phone = str(req.jsonObject(), "phoneNumber");
        if (phone == null || !phone.matches("\\+[1-9][0-9]{6,14}")) {
            throw fail(400, 110005, "Phone number must be in E.164 form");
        }
        req.store.pinCodes.put(phone, String.format("%06d", req.store.random.nextInt(1_000_000)));
        return null;
    }

    private static Object verifyPinCode(BackendServer.Req req) throws BackendServer.Fail {
        JsonObject body = req.jsonObject();
        Map<String, Object> answer = tokens(checkPinCode(req.store, body));
        // The app then exchanges the same code for its tokens (grant type SMS), so it stays valid.
        req.store.pinCodes.put(str(body, "phoneNumber"), str(body, "pincode"));
        return answer;
    }

    private static Object updateUser(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        JsonObject body = req.jsonObject();
        String name = str(body, "displayName");
        String portrait = str(body, "portraitUrl");
        if (name != null) {
            name = name.trim();
            if (name.isEmpty() || name.length() > 30) {
                throw fail(400, 220005, "Username is not allowed");
            }
            for (Store.User other : req.store.users.values()) {
                if (other != me && name.equalsIgnoreCase(other.displayName)) {
                    throw fail(400, 220005, "Username is taken");
                }
            }
            me.displayName = name;
            me.freshUser = false;
        }
        if (portrait != null) {
            if (!portrait.startsWith("http://") && !portrait.startsWith("https://")) {
                throw fail(400, 400, "portraitUrl must be a URL");
            }
            me.portraitUrl = portrait;
        }
        return envelope(user(req.store, me));
    }

    /** A preference the user never set reads 0. */
    private static Object getPreference(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        String key = req.seg(1);
        return envelope(obj("preferenceKey", key, "preferenceValue", me.preferences.getOrDefault(key, 0)));
    }

    private static Object updatePreferences(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        JsonElement body = req.json();
        if (!body.isJsonArray()) {
            throw fail(400, 400, "A list of preferences is required");
        }
        for (JsonElement element : body.getAsJsonArray()) {
            JsonObject preference = element.getAsJsonObject();
            String key = str(preference, "preferenceKey");
            if (key == null) {
                throw fail(400, 400, "preferenceKey required");
            }
            me.preferences.put(key, BackendServer.integer(preference, "preferenceValue"));
        }
        return null;
    }

    /** Provinces with their cities; with names given, the areas one level below the last one. */
    @SuppressWarnings("unchecked")
    private static Object getLogisticsAreas(BackendServer.Req req) throws BackendServer.Fail {
        Map<String, Object> level = req.store.areas;
        for (String name : Arrays.asList(req.q("province"), req.q("city"), req.q("district"))) {
            if (name == null) {
                break;
            }
            Object below = level.get(name);
            if (!(below instanceof Map)) {
                throw fail(404, 404, "Unknown area: " + name);
            }
            level = (Map<String, Object>) below;
        }
        Map<String, List<String>> data = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : level.entrySet()) {
            Object below = entry.getValue();
            data.put(entry.getKey(), below instanceof Map ? new ArrayList<>(((Map<String, Object>) below).keySet())
                    : (List<String>) below);
        }
        return envelope(data);
    }

    // ---- device, inbox, forum

    private static Object saveDevice(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        JsonObject body = req.jsonObject();
        String uuid = str(body, "deviceUuid");
        if (uuid == null) {
            throw fail(400, 400, "deviceUuid required");
        }
        Store.Device device = null;
        for (Store.Device known : req.store.devices.values()) {
            if (known.userId == me.id && uuid.equals(known.deviceUuid)) {
                device = known;
            }
        }
        if (device == null) {
            device = new Store.Device();
            device.id = req.store.devices.size() + 1;
            device.userId = me.id;
            device.deviceUuid = uuid;
            req.store.devices.put(device.id, device);
        }
        device.regId = str(body, "regId");
        device.deviceName = str(body, "deviceName");
        device.osVersion = str(body, "osVersion");
        return envelope(obj("deviceId", device.id));
    }

    private static Object deleteDevice(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Device device = req.store.devices.get(req.id(2));
        if (device == null || device.userId != me.id) {
            throw fail(404, 404, "No such device");
        }
        req.store.devices.remove(device.id);
        return null;
    }

    /** Realtime channels: the forum's, and the signed-in user's own. */
    private static Object getChannels(BackendServer.Req req) {
        String forum = req.seg(1);
        req.store.forum = forum;
        List<Object> data = new ArrayList<>();
        data.add(obj("channelId", 1, "channelName", "forum-" + forum + "-feed", "channelSubscriptionType", "REAL_TIME"));
        data.add(obj("channelId", 2, "channelName", "forum-" + forum + "-dalbevia", "channelSubscriptionType", "REAL_TIME"));
        if (req.user != null) {
            data.add(obj("channelId", 100 + req.user.id, "channelName", "user-" + req.user.id + "-inbox",
                    "channelSubscriptionType", "REAL_TIME"));
        }
        return envelope(data);
    }

    static Map<String, Object> messageUser(Store.User user) {
        return user == null ? null : obj("displayName", user.displayName, "userId", user.id,
                "portraitUrl", user.portraitUrl, "artist", user.artist, "superFan", user.superFan());
    }

    private static Object getMessages(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        String labels = req.q("labels");
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message message : req.store.messages.values()) {
            boolean wanted = labels == null;
            if (labels != null) {
                for (String label : labels.split("[,|]")) {
                    wanted |= message.labels.contains(label.trim());
                }
            }
            if (message.receiverId == me.id && wanted) {
                mine.add(message);
            }
        }
        mine.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        List<Object> data = new ArrayList<>();
        for (Store.Message message : FeedRoutes.page(mine, req.qInt("offset", 0), req.qInt("limit", 20))) {
            List<String> sorted = new ArrayList<>(message.labels);
            Collections.sort(sorted);
            data.add(obj("messageId", message.id, "labels", sorted, "thumbnail", message.thumbnail,
                    "context", obj("message", message.text, "macroArguments", message.macros),
                    "createdAt", Store.iso(message.createdAt),
                    "deeplink", message.deeplink == null ? null : "esc://" + req.seg(1) + "/" + message.deeplink,
                    "sender", messageUser(req.store.users.get(message.senderId)), "receiver", messageUser(me)));
        }
        return envelope(data);
    }

    private static Object updateLabels(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Message message = req.store.messages.get(req.id(2));
        if (message == null || message.receiverId != me.id) {
            throw fail(404, 404, "No such message");
        }
        JsonElement labels = req.jsonObject().get("labels");
        if (labels == null || !labels.isJsonArray()) {
            throw fail(400, 400, "labels required");
        }
        for (JsonElement label : labels.getAsJsonArray()) {
            String value = label.getAsString();
            if (!value.equals("READ") && !value.equals("UNREAD")) {
                throw fail(400, 400, "Only READ or UNREAD may be set");
            }
            message.labels.remove(value.equals("READ") ? "UNREAD" : "READ");
            message.labels.add(value);
        }
        return null;
    }

    /**
     * The forum's configuration; its top-level strings are DESede-encrypted as the app expects.
     * The legacy dynamic part carries the songs of the music tab.
     */
    private static Object getConfig(BackendServer.Req req) {
        String base = req.server.baseUrl;
        Store store = req.store;
        Store.User artist = null;
        for (Store.User user : store.users.values()) {
            if (user.artist && artist == null) {
                artist = user;
            }
        }
        Map<String, Object> android = obj("must", "1.0.0", "newest", "1.9464.0001");
        Map<String, Object> dynamic = obj("content_version", "1", "song_list", store.songs, "social_list", store.socialLinks);
        String photo = base + "/media/seed/post-stage.png";
        Map<String, Object> config = obj(
                "forumId", LegacyCipher.encrypt(req.seg(1)),
                "forumName", LegacyCipher.encrypt("Fan Club"),
                "artistName", LegacyCipher.encrypt(artist == null ? "" : artist.displayName),
                "artistIconUrl", LegacyCipher.encrypt(artist == null ? "" : artist.portraitUrl),
                "artistPhotoUrl", LegacyCipher.encrypt(photo),
                "stickerIconUrl", LegacyCipher.encrypt(artist == null ? "" : artist.portraitUrl),
                "subscriptionBackgroundImageUrl", LegacyCipher.encrypt(photo),
                "spotifyBannerImageUrl", LegacyCipher.encrypt(photo),
                "packageName", LegacyCipher.encrypt(Store.PACKAGE_NAME),
                "spotifyClientId", LegacyCipher.encrypt(store.spotifyClientId),
                "apiBaseUrl", LegacyCipher.encrypt(base),
                "legacyApiBaseUrl", LegacyCipher.encrypt(base),
                "feedPostConstraintTypes", Arrays.asList("NONE", "SUBSCRIPTION", "CREDIT"),
                "analyticsOptions", new ArrayList<>(),
                "stickerBundleUrls", new ArrayList<>(),
                "legacyCloudConfig", obj("check_version", obj("android", android)),
                "legacyDynamicConfig", dynamic,
                "updatedAt", store.configUpdatedAt);
        return envelope(config);
    }

    // ---- rms channels, search, foreground

    static List<Object> channelInfos(String storePackageName, long userId, boolean artist) {
        List<Object> list = new ArrayList<>();
        list.add(obj("id", 1L, "name", storePackageName + "-feed", "type", "PUBLIC", "forPushNotification", true,
                "forArtist", false, "owner", 0L, "packageName", storePackageName));
        list.add(obj("id", 2L, "name", storePackageName + "-artist", "type", "PUBLIC", "forPushNotification", true,
                "forArtist", true, "owner", 0L, "packageName", storePackageName));
        if (userId > 0) {
            list.add(obj("id", 100 + userId, "name", "COMMENT-" + userId, "type", "PRIVATE", "forPushNotification", true,
                    "forArtist", artist, "owner", userId, "packageName", storePackageName));
        }
        return list;
    }

    private static Object getUserChannels(BackendServer.Req req) throws BackendServer.Fail {
        Store.User user = req.store.users.get(req.id(1));
        if (user == null) {
            throw fail(404, 404, "No such user");
        }
        String pkg = req.q("storePackageName");
        return channelInfos(pkg == null ? Store.PACKAGE_NAME : pkg, user.id, user.artist);
    }

    /** Users whose name contains the pattern (for @mentions), the artist first. */
    private static Object search(BackendServer.Req req) throws BackendServer.Fail {
        JsonObject query = req.jsonObject();
        String pattern = str(query, "pattern");
        Integer offset = BackendServer.integer(query, "offset");
        Integer limit = BackendServer.integer(query, "limit");
        boolean byType = !"false".equals(str(query, "sortByAccountType"));
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : req.store.users.values()) {
            if (user.displayName != null && (pattern == null
                    || user.displayName.toLowerCase().contains(pattern.toLowerCase()))) {
                found.add(user);
            }
        }
        if (byType) {
            found.sort((a, b) -> Boolean.compare(b.artist, a.artist));
        }
        List<Object> results = new ArrayList<>();
        for (Store.User user : FeedRoutes.page(found, offset == null ? 0 : offset, limit == null ? 20 : limit)) {
            results.add(obj("userId", user.id, "displayName", user.displayName, "portraitUrl", user.portraitUrl,
                    "isArtist", user.artist, "isSuperFan", user.superFan()));
        }
        return obj("message", "success", "numFound", found.size(), "results", results, "searchQuery", query);
    }

    private static Object foreground(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        if (req.id(1) != me.id) {
            throw fail(403, 403, "Not your profile");
        }
        me.lastForeground = System.currentTimeMillis();
        return null;
    }

    // ---- uploads and files

    private static String sign(String path, long expiresAt) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(UPLOAD_SECRET, "HmacSHA256"));
            byte[] digest = mac.doFinal((path + "\n" + expiresAt).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A presigned link: the caller PUTs the file to it within an hour, and the same URL without
     * its query serves the file afterwards.
     */
    private static Object createUploadUrl(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        JsonObject body = req.jsonObject();
        String type = str(body, "resourceType");
        String extension = str(body, "resourceFileExtension");
        if (type == null || extension == null || !extension.matches("[A-Za-z0-9]{1,5}")) {
            throw fail(400, 400, "resourceType and resourceFileExtension required");
        }
        String association = str(body, "resourceAssociationType");
        String path = "/media/up/" + (association == null ? "misc" : association.toLowerCase()) + "-"
                + req.store.newToken(12) + "." + extension.toLowerCase();
        Store.Upload upload = new Store.Upload();
        upload.userId = me.id;
        upload.expiresAt = System.currentTimeMillis() + Store.HOUR;
        upload.signature = sign(path, upload.expiresAt);
        upload.contentType = "PHOTO".equals(type) ? "image/" + ("jpg".equals(extension) ? "jpeg" : extension)
                : "video/" + extension;
        req.store.uploads.put(path, upload);
        String region = req.q("region");
        return envelope(obj("url", req.server.baseUrl + path + "?expires=" + upload.expiresAt + "&signature="
                + upload.signature + (region == null ? "" : "&region=" + region)));
    }

    private static Object upload(BackendServer.Req req) throws BackendServer.Fail {
        String path = "/media/up/" + req.seg(1);
        Store.Upload upload = req.store.uploads.get(path);
        Long expires = req.qLong("expires");
        if (upload == null || expires == null || expires != upload.expiresAt
                || !sign(path, expires).equals(req.q("signature"))) {
            throw fail(403, 403, "Bad upload signature");
        }
        if (upload.expiresAt < System.currentTimeMillis()) {
            throw fail(403, 403, "Upload link expired");
        }
        if (req.body.length == 0) {
            throw fail(400, 400, "Empty file");
        }
        Store.Media media = new Store.Media();
        media.bytes = req.body;
        media.contentType = upload.contentType;
        media.ownerId = upload.userId;
        req.store.media.put(path, media);
        req.store.uploads.remove(path);
        return new BackendServer.Reply(200, new byte[0], null);
    }

    private static Object download(BackendServer.Req req) throws BackendServer.Fail {
        Store.Media media = req.store.media.get("/media/" + req.seg(1));
        if (media == null) {
            throw fail(404, 404, "No such file");
        }
        return new BackendServer.Reply(200, media.bytes, media.contentType);
    }
}
