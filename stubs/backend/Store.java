// Local replacement of the app's backend: the data it holds in memory, seeded at start.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Users and their sessions, the artist's feed, the fans' posts (DalbeVia), superstars, bills,
 * products, inbox messages, devices and uploaded files. One lock (the store itself) guards it all.
 */
public final class Store {
    public static final long HOUR = 3600_000L;
    public static final long DAY = 24 * HOUR;
    /** Credits one superstar costs. */
    public static final int STAR_PRICE = 10;
    /** Posts a fan who is not a superfan may make on the fans' feed. */
    public static final int TRIAL_QUOTA = 3;
    public static final String PACKAGE_NAME = "local.forum.app";

    public final String baseUrl;
    final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    private long nextUserId = 1;

    public final Map<Long, User> users = new LinkedHashMap<>();
    /** Sessions by access token and by refresh token. */
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, Session> refreshSessions = new HashMap<>();
    /** Pin codes sent to phone numbers and not yet used. */
    public final Map<String, String> pinCodes = new HashMap<>();

    /** The artist's feed. */
    public final Map<Long, Item> posts = new LinkedHashMap<>();
    public final Map<Long, Item> comments = new LinkedHashMap<>();
    public final Map<Long, Item> replies = new LinkedHashMap<>();
    /** The fans' feed (DalbeVia). */
    public final Map<Long, Item> fanPosts = new LinkedHashMap<>();
    public final Map<Long, Item> fanComments = new LinkedHashMap<>();
    public final Map<Long, Item> fanReplies = new LinkedHashMap<>();
    /** Superstars per post (artist or fan post; ids never collide): user id to stars received there. */
    public final Map<Long, Map<Long, Integer>> stars = new HashMap<>();
    /** "postId:userId" of every user who spent stars on a post. */
    public final Set<String> boosters = new HashSet<>();

    public final Map<Long, PayMethod> methods = new LinkedHashMap<>();
    public final Map<Long, Product> products = new LinkedHashMap<>();
    public final Map<Long, Bill> bills = new LinkedHashMap<>();
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    public final Map<Long, Message> messages = new LinkedHashMap<>();
    public final Map<Long, Device> devices = new LinkedHashMap<>();
    /** Files served under /media/, by path. */
    public final Map<String, Media> media = new HashMap<>();
    /** Upload links handed out and not yet used, by media path. */
    public final Map<String, Upload> uploads = new HashMap<>();
    /** Delivery areas: province, city, district, sub-district, postal codes. */
    public final Map<String, Object> areas = new LinkedHashMap<>();
    public final List<Map<String, Object>> songs = new ArrayList<>();
    /** Links of the hub's buttons by network: twitter, facebook, instagram, youtube, weblink. */
    public final Map<String, Map<String, Object>> socialLinks = new LinkedHashMap<>();
    /** Analytics events uploaded by the app, with their sender. */
    public final List<Map<String, Object>> events = new ArrayList<>();
    public String configUpdatedAt;
    /** The client id the forum config hands the app for its Spotify sign-in. */
    public String spotifyClientId;
    /** The realtime channels (created before the seed, which may already notify). */
    public final PubNubRoutes realtime = new PubNubRoutes(this);
    /** The forum whose app asked for its realtime channels; its feed channel carries the post notices. */
    public String forum;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    // ---- entities

    public static final class User {
        public long id;
        public String displayName;
        public String portraitUrl;
        public boolean artist;
        public boolean artistMember;
        /** Set until the user picks a name. */
        public boolean freshUser = true;
        public long credit;
        /** Superstars bought and given, for the fans' board. */
        public long starsGiven;
        /** End of the paid subscription; a superfan until then. */
        public long subscriptionEnd;
        public String phoneNumber;
        /** Grant type and social token of the sign-in that created the user. */
        public String socialKey;
        public String locale = "en";
        public long lastForeground;
        public String stripeCustomer;
        public final Set<Long> hiddenFanPosts = new HashSet<>();
        public final Set<Long> unlockedPosts = new HashSet<>();
        public final Map<String, Integer> preferences = new LinkedHashMap<>();

        /** The account name the legacy endpoints know the user by. */
        public String account() {
            return "acct" + id;
        }

        public boolean superFan() {
            return subscriptionEnd > System.currentTimeMillis();
        }
    }

    public static final class Session {
        public long userId;
        public String accessToken;
        public long accessExpiresAt;
        public String refreshToken;
        public long refreshExpiresAt;
    }

    /**
     * A post, comment or reply of either feed. Artist feed items keep their text in {@code text}
     * (the app's message) and media in the media fields; fan feed items keep the article in
     * {@code text} and the media in {@code metadata}.
     */
    public static final class Item {
        public long id;
        public long postId;
        public long commentId;
        public long authorId;
        public long createdAt;
        public long updatedAt;
        /** Artist posts: IMAGE, VIDEO, LIVE or AUDIO. */
        public String postType;
        /** Fan items: 1 video, 2 live, 3 image. */
        public int type = 1;
        public String text;
        public Map<String, Object> macros;
        public String metadata;
        public String deeplink;
        public String locale = "en";
        public String mediaUrl;
        public String photoUrl;
        public String liveChannel;
        public int width;
        public int height;
        /** NONE, SUBSCRIPTION or CREDIT. */
        public String constraint = "NONE";
        public int constraintUnit;
        public boolean pinned;
        public int state;
    }

    public static final class PayMethod {
        public long id;
        /** GOOGLE_PLAY or STRIPE; null for coupons. */
        public String type;
        public String code;
    }

    public static final class Product {
        public long id;
        public String name;
        public String code;
        /** CREDIT or SUBSCRIPTION. */
        public String productType;
        /** CONSUMABLE, RENEWABLE_SUBSCRIPTION or NON_RENEWABLE_SUBSCRIPTION. */
        public String purchaseType;
        public List<String> labelTypes = new ArrayList<>();
        public int credit;
        public BigDecimal price;
        public BigDecimal listPrice;
        public String currency = "USD";
        /** ISO-8601 period, e.g. P1M. */
        public String initialDuration;
        public String campaign;
        public String bonusDescription;
        public List<Long> methodIds = new ArrayList<>();
        /** Credits given with the product. */
        public int freebieCredit;
    }

    public static final class Bill {
        public long id;
        public long userId;
        public long productId;
        public long methodId;
        public BigDecimal price;
        public String currency;
        /** CREATED, ACTIVE, PENDING, RENEW_PENDING, EXPIRED, FAILED or CANCELLED. */
        public String status = "CREATED";
        public Map<String, Object> shipping;
        public long createdAt;
        public long updatedAt;
        public long startAt;
        public long endAt;
        public String description;
        /** Stripe: the charge made by payBill. */
        public String transactionId;
        public String cardBrand;
        public String cardLast4;
        /** The store's order id and receipt the bill was verified with. */
        public String orderId;
        public String receipt;
        public String couponCode;
        /** CANCELABLE or CANCELLED, for subscriptions. */
        public String paymentStatus;
        public boolean testing;
    }

    public static final class Coupon {
        public String code;
        public String type = "GIFT";
        public String name;
        public String description;
        public long productId;
        /** The bill that redeemed it, 0 while unused. */
        public long redeemedBy;
    }

    public static final class Message {
        public long id;
        public long receiverId;
        public long senderId;
        public final Set<String> labels = new HashSet<>();
        public String text;
        public Map<String, Object> macros;
        public String thumbnail;
        /** The app link without its scheme and forum, e.g. "feed/1000/". */
        public String deeplink;
        public long createdAt;
    }

    public static final class Device {
        public long id;
        public long userId;
        public String deviceUuid;
        public String regId;
        public String deviceName;
        public String osVersion;
    }

    public static final class Media {
        public byte[] bytes;
        public String contentType;
        public long ownerId;
    }

    public static final class Upload {
        public long userId;
        public String signature;
        public long expiresAt;
        public String contentType;
    }

    // ---- ids and lookups

    long newId() {
        return nextId++;
    }

    public User newUser(String displayName) {
        User user = new User();
        user.id = nextUserId++;
        user.displayName = displayName;
        users.put(user.id, user);
        return user;
    }

    String newToken(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder sb = new StringBuilder();
        for (byte b : raw) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public Session newSession(User user) {
        Session session = new Session();
        session.userId = user.id;
        session.accessToken = newToken(24);
        session.accessExpiresAt = System.currentTimeMillis() + HOUR;
        session.refreshToken = newToken(24);
        session.refreshExpiresAt = System.currentTimeMillis() + 30 * DAY;
        sessions.put(session.accessToken, session);
        refreshSessions.put(session.refreshToken, session);
        return session;
    }

    public User userByAccount(String account) {
        for (User user : users.values()) {
            if (user.account().equals(account)) {
                return user;
            }
        }
        return null;
    }

    public int starsOf(long postId, long userId) {
        Map<Long, Integer> perUser = stars.get(postId);
        Integer count = perUser == null ? null : perUser.get(userId);
        return count == null ? 0 : count;
    }

    public int starsOn(long postId) {
        int total = 0;
        Map<Long, Integer> perUser = stars.get(postId);
        if (perUser != null) {
            for (int count : perUser.values()) {
                total += count;
            }
        }
        return total;
    }

    /** Users with superstars on the post, most stars first. */
    public List<Map.Entry<Long, Integer>> starRanking(long postId) {
        Map<Long, Integer> perUser = stars.getOrDefault(postId, Collections.emptyMap());
        List<Map.Entry<Long, Integer>> ranking = new ArrayList<>(perUser.entrySet());
        ranking.sort((a, b) -> b.getValue() - a.getValue());
        return ranking;
    }

    /** STAR_PRICE credits per superstar; a user's first star on a post is free. */
    public long priceOf(long postId, User payer, int count) {
        return (long) (boosters.contains(postId + ":" + payer.id) ? count : count - 1) * STAR_PRICE;
    }

    /** Moves stars from payer's credit to receiver on the post; the caller has checked the credit. */
    public void addStars(long postId, User payer, long receiverId, int count) {
        payer.credit -= priceOf(postId, payer, count);
        payer.starsGiven += count;
        stars.computeIfAbsent(postId, k -> new LinkedHashMap<>()).merge(receiverId, count, Integer::sum);
        boosters.add(postId + ":" + payer.id);
        if (receiverId != payer.id && users.containsKey(receiverId)) {
            Map<String, Object> macros = new LinkedHashMap<>();
            macros.put("sender", BackendServer.obj("type", "USER", "value", payer.displayName, "userId", payer.id));
            Item fanPost = fanPosts.get(postId);
            String thumbnail = fanPost != null ? FanRoutes.photoOf(fanPost) : posts.containsKey(postId) ? posts.get(postId).photoUrl : null;
            notify(receiverId, payer.id, "${sender} gave you " + count + (count == 1 ? " superstar" : " superstars"),
                    macros, thumbnail, (fanPost != null ? "dalbevia/" : "feed/") + postId + "/",
                    fanPost != null ? new String[]{"BOOST", "DALBEVIA"} : new String[]{"BOOST"});
        }
    }

    public Message notify(long receiverId, long senderId, String text, Map<String, Object> macros, String thumbnail,
                          String deeplink, String... labels) {
        Message message = new Message();
        message.id = newId();
        message.receiverId = receiverId;
        message.senderId = senderId;
        message.text = text;
        message.macros = macros;
        message.thumbnail = thumbnail;
        message.deeplink = deeplink;
        message.createdAt = System.currentTimeMillis();
        message.labels.add("UNREAD");
        message.labels.addAll(Arrays.asList(labels));
        messages.put(message.id, message);
        // The receiver's app refreshes its inbox when told so on the user's own channel.
        realtime.publish("user-" + receiverId + "-inbox",
                BackendServer.obj("message", BackendServer.obj("type", "system:activity-notify",
                        "meta", BackendServer.obj("action", "UPDATE"))), "server");
        return message;
    }

    /** Tells the apps on the forum's feed channel to fetch the artist's post again. */
    public void postChanged(long postId) {
        realtime.publish("forum-" + forum + "-feed", BackendServer.obj("message", BackendServer.obj("type", "system:single-feed-post-notify",
                "meta", BackendServer.obj("deeplink", "esc://" + forum + "/feed/" + postId + "/"))), "server");
    }

    static String iso(long millis) {
        return millis <= 0 ? null : Instant.ofEpochMilli(millis).toString();
    }

    /** An article or message in the app's JSON form: one text part. */
    static String article(String text) {
        return BackendServer.GSON.toJson(Collections.singletonList(BackendServer.obj("t", 0, "w", text)));
    }

    // ---- seed

    private String png(String name, int rgb, int width, int height) {
        Media file = new Media();
        // a small picture of the same shape: the posts carry their full size in mediaAspect
        file.bytes = solidPng(rgb, Math.max(1, width / 8), Math.max(1, height / 8));
        file.contentType = "image/png";
        media.put("/media/seed/" + name, file);
        return baseUrl + "/media/seed/" + name;
    }

    private String wav(String name, int seconds) {
        Media file = new Media();
        file.bytes = silentWav(seconds);
        file.contentType = "audio/wav";
        media.put("/media/seed/" + name, file);
        return baseUrl + "/media/seed/" + name;
    }

    private User seedUser(String name, int color, boolean artist) {
        User user = newUser(name);
        user.portraitUrl = png("portrait-" + user.id + ".png", color, 96, 96);
        user.artist = artist;
        user.freshUser = false;
        user.phoneNumber = "+1555000000" + user.id;
        user.preferences.put("FEED_TUTORIAL_COUNT", 1);
        return user;
    }

    private Item artistPost(User artist, String type, String text, String photoUrl, String mediaUrl, int width, int height,
                            long age) {
        Item post = new Item();
        post.id = newId();
        post.postId = post.id;
        post.authorId = artist.id;
        post.postType = type;
        post.text = text;
        post.photoUrl = photoUrl;
        post.mediaUrl = mediaUrl;
        post.width = width;
        post.height = height;
        post.createdAt = System.currentTimeMillis() - age;
        post.updatedAt = post.createdAt;
        posts.put(post.id, post);
        return post;
    }

    public Item addComment(Map<Long, Item> into, long postId, long commentId, User author, String text, long createdAt) {
        Item item = new Item();
        item.id = newId();
        item.postId = postId;
        item.commentId = commentId == 0 ? item.id : commentId;
        item.authorId = author.id;
        item.text = article(text);
        item.type = 0;
        item.createdAt = createdAt;
        item.updatedAt = createdAt;
        into.put(item.id, item);
        return item;
    }

    private Item fanPost(User author, String text, String photoUrl, long age) {
        Item post = new Item();
        post.id = newId();
        post.postId = post.id;
        post.authorId = author.id;
        post.type = 3;
        post.text = article(text);
        post.metadata = BackendServer.GSON.toJson(BackendServer.obj("photo", photoUrl));
        post.deeplink = "string";
        post.createdAt = System.currentTimeMillis() - age;
        post.updatedAt = post.createdAt;
        fanPosts.put(post.id, post);
        return post;
    }

    private void seedStars(long postId, User payer, long receiverId, int count) {
        payer.credit += priceOf(postId, payer, count);
        long before = messages.size();
        addStars(postId, payer, receiverId, count);
        if (messages.size() > before) {
            // seeded boosts are old news: already read
            Message last = messages.get(nextId - 1);
            last.labels.remove("UNREAD");
            last.labels.add("READ");
        }
    }

    private void seed() {
        long now = System.currentTimeMillis();
        configUpdatedAt = iso(now);
        spotifyClientId = "4f1c2a9e7b3d4c8e9a0b1c2d3e4f5a6b";

        User artist = seedUser("Mira Vale", 0xC2185B, true);
        User ravi = seedUser("Ravi", 0x1976D2, false);
        User lena = seedUser("Lena", 0x388E3C, false);
        User tomas = seedUser("Tomas", 0xF57C00, false);
        User aiko = seedUser("Aiko", 0x7B1FA2, false);
        ravi.subscriptionEnd = now + 20 * DAY;
        ravi.credit = 200;
        lena.credit = 50;
        aiko.credit = 500;

        // the artist's feed
        Item studio = artistPost(artist, "IMAGE", "New song out this Friday! Who is ready?",
                png("post-studio.png", 0x283593, 1080, 1080), null, 1080, 1080, 2 * HOUR);
        Item stage = artistPost(artist, "IMAGE", "Thank you for last night, you were amazing",
                png("post-stage.png", 0xAD1457, 1080, 1350), null, 1080, 1350, 26 * HOUR);
        Item rehearsal = artistPost(artist, "VIDEO", "A minute from rehearsal",
                png("post-rehearsal.png", 0x00695C, 1280, 720), "", 1280, 720, 3 * DAY);
        Item backstage = artistPost(artist, "IMAGE", "Backstage, for my superfans only",
                png("post-backstage.png", 0x4E342E, 1080, 1080), null, 1080, 1080, 5 * DAY);
        backstage.constraint = "SUBSCRIPTION";
        Item demo = artistPost(artist, "IMAGE", "An early demo cover, unlock it with 5 superstars",
                png("post-demo.png", 0x455A64, 1080, 1080), null, 1080, 1080, 6 * DAY);
        demo.constraint = "CREDIT";
        demo.constraintUnit = 5;

        Item c1 = addComment(comments, studio.id, 0, ravi, "Ready since forever!", now - HOUR);
        addComment(comments, studio.id, 0, lena, "Can't wait", now - 50 * 60_000L);
        addComment(comments, studio.id, 0, tomas, "Friday can't come soon enough", now - 40 * 60_000L);
        Item c4 = addComment(comments, stage.id, 0, aiko, "Best show of the year", now - 20 * HOUR);
        addComment(comments, rehearsal.id, 0, lena, "Goosebumps", now - 2 * DAY);
        addComment(replies, studio.id, c1.id, lena, "Same here", now - 55 * 60_000L);
        addComment(replies, studio.id, c1.id, artist, "Love you all", now - 30 * 60_000L);
        addComment(replies, stage.id, c4.id, ravi, "Agreed!", now - 19 * HOUR);
        seedStars(studio.id, ravi, ravi.id, 3);
        seedStars(studio.id, aiko, aiko.id, 5);
        seedStars(stage.id, aiko, aiko.id, 2);
        seedStars(stage.id, aiko, lena.id, 1);

        // the fans' feed
        Item f1 = fanPost(ravi, "My cover of the new single", png("fan-cover.png", 0x0277BD, 1080, 1080), 3 * HOUR);
        Item f2 = fanPost(lena, "Fan art, took me a week", png("fan-art.png", 0x558B2F, 1080, 1350), 30 * HOUR);
        Item f3 = fanPost(aiko, "Queue for the concert already!", png("fan-queue.png", 0xEF6C00, 1080, 720), 4 * DAY);
        fanPost(lena, "Sketch of the stage from row five", png("fan-sketch.png", 0x6D4C41, 1080, 1080), 2 * DAY);
        Item fc1 = addComment(fanComments, f1.id, 0, lena, "Beautiful voice", now - 2 * HOUR);
        addComment(fanComments, f1.id, 0, aiko, "Nice one", now - 90 * 60_000L);
        addComment(fanComments, f2.id, 0, ravi, "This is incredible", now - 20 * HOUR);
        addComment(fanComments, f3.id, 0, tomas, "See you there", now - 3 * DAY);
        addComment(fanReplies, f1.id, fc1.id, ravi, "Thank you!", now - 100 * 60_000L);
        seedStars(f1.id, aiko, ravi.id, 2);
        seedStars(f2.id, ravi, lena.id, 1);

        // payment methods and products
        PayMethod play = method(1, "GOOGLE_PLAY", "GOOGLE_PLAY");
        PayMethod stripe = method(2, "STRIPE", "STRIPE");
        PayMethod coupon = method(3, null, "COUPON");
        product(101, "100 Credits", "credit_100", "CREDIT", "CONSUMABLE", 100, "0.99", null, play, stripe);
        Product pack = product(102, "550 Credits", "credit_550", "CREDIT", "CONSUMABLE", 500, "4.99", null, play, stripe);
        pack.freebieCredit = 50;
        pack.bonusDescription = "50 bonus credits";
        Product monthly = product(201, "Superfan Monthly", "superfan_monthly", "SUBSCRIPTION", "RENEWABLE_SUBSCRIPTION", 0,
                "2.99", "P1M", play, stripe);
        monthly.campaign = "First month with 100 credits";
        monthly.freebieCredit = 100;
        Product tee = product(301, "Tour T-shirt", "tour_tee", "SUBSCRIPTION", "NON_RENEWABLE_SUBSCRIPTION", 0, "0.00", null,
                coupon);
        tee.labelTypes.clear();
        tee.labelTypes.add("PHYSICAL_CONTENT");
        Coupon gift = new Coupon();
        gift.code = "TOURTEE2024";
        gift.name = "Tour T-shirt";
        gift.description = "A free tour T-shirt, shipped to you";
        gift.productId = tee.id;
        coupons.put(gift.code, gift);

        // inbox
        for (User fan : Arrays.asList(ravi, lena, tomas, aiko)) {
            notify(fan.id, artist.id, "posted a new photo", new LinkedHashMap<>(), studio.photoUrl,
                    "feed/" + studio.id + "/", "ACTIVITY", "FEED");
        }

        // songs of the music tab
        songs.add(song(1, "Morning Light", wav("song-1.wav", 2), png("cover-1.png", 0xFFB300, 300, 300)));
        songs.add(song(2, "City Rain", wav("song-2.wav", 2), png("cover-2.png", 0x5E35B1, 300, 300)));
        songs.add(song(3, "Last Train Home", wav("song-3.wav", 2), png("cover-3.png", 0x00897B, 300, 300)));

        // links of the hub
        socialLinks.put("twitter", map("twitter_link", "https://twitter.com/miravale"));
        socialLinks.put("instagram", map("instagram_link", "https://www.instagram.com/miravale"));
        socialLinks.put("youtube", map("youtube_link", "https://www.youtube.com/@miravale"));

        // delivery areas
        Map<String, Object> mumbai = new LinkedHashMap<>();
        mumbai.put("Andheri", map("Andheri East", list("400069"), "Andheri West", list("400053")));
        mumbai.put("Bandra", map("Bandra West", list("400050")));
        Map<String, Object> pune = new LinkedHashMap<>();
        pune.put("Kothrud", map("Kothrud", list("411038")));
        Map<String, Object> delhi = new LinkedHashMap<>();
        delhi.put("New Delhi", map("Connaught Place", list("110001"), "Chanakyapuri", list("110021")));
        areas.put("Maharashtra", map("Mumbai", mumbai, "Pune", pune));
        areas.put("Delhi", map("New Delhi", delhi));
    }

    private PayMethod method(long id, String type, String code) {
        PayMethod method = new PayMethod();
        method.id = id;
        method.type = type;
        method.code = code;
        methods.put(id, method);
        return method;
    }

    private Product product(long id, String name, String code, String productType, String purchaseType, int credit,
                            String price, String duration, PayMethod... payMethods) {
        Product product = new Product();
        product.id = id;
        product.name = name;
        product.code = code;
        product.productType = productType;
        product.purchaseType = purchaseType;
        product.labelTypes.add(productType);
        product.labelTypes.add("DIGITAL_CONTENT");
        product.credit = credit;
        product.price = new BigDecimal(price);
        product.listPrice = product.price;
        product.initialDuration = duration;
        for (PayMethod method : payMethods) {
            product.methodIds.add(method.id);
        }
        products.put(id, product);
        return product;
    }

    private static Map<String, Object> song(int id, String name, String path, String photo) {
        return BackendServer.obj("app_song_id", String.valueOf(id), "song_name", name, "song_path", path,
                "song_photo", photo, "android_lyric_path", "", "modify_version", "1", "content_type", "1");
    }

    private static Map<String, Object> map(Object... pairs) {
        return BackendServer.obj(pairs);
    }

    private static List<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    // ---- generated media

    /** A PNG of one solid colour. */
    static byte[] solidPng(int rgb, int width, int height) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer header = ByteBuffer.allocate(13);
            header.putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", header.array());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A mono 8 kHz 16-bit WAV of silence. */
    static byte[] silentWav(int seconds) {
        int rate = 8000;
        int dataSize = rate * 2 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        return wav.array();
    }
}
