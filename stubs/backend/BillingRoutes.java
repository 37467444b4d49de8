// Local replacement of the app's backend: billing under /billing/v1/ (products, bills, payments, verification, coupons, credits, payment identities).
package backend;

import static backend.BackendServer.envelope;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bill is created for a product and a payment method, paid (Stripe), then verified with what
 * the store answered the app: for Google Play the order id and purchase token must be a purchase
 * the Play Billing stand-in holds for the product's code, for Stripe the charge made by payBill,
 * for a coupon an unused coupon of the product. Only a verified bill gives credits or a
 * subscription.
 */
final class BillingRoutes {
    private static final String FORUM = "/billing/v1/forums/{id}";
    private static final String BILL = FORUM + "/bills/{id}";

    private BillingRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", FORUM + "/products", BillingRoutes::getProducts);
        server.route("POST", FORUM + "/bills", BillingRoutes::createBill);
        server.route("GET", FORUM + "/bills", BillingRoutes::getBills);
        server.route("POST", FORUM + "/bills/restorations", BillingRoutes::restoreBills);
        server.route("POST", BILL + "/payments", BillingRoutes::payBill);
        server.route("DELETE", BILL + "/payments", BillingRoutes::cancelPayment);
        server.route("POST", BILL + "/verifications", BillingRoutes::verifyBill);
        server.route("GET", FORUM + "/coupons/{id}", BillingRoutes::getCoupon);
        server.route("GET", FORUM + "/credits", req -> envelope(obj("userCredit", req.me().credit)));
        server.route("POST", FORUM + "/paymentmethods/identities", BillingRoutes::createIdentity);
    }

    // ---- shapes

    static Map<String, Object> method(Store.PayMethod method) {
        return obj("methodType", method.type, "methodCode", method.code, "methodId", method.id);
    }

    static Map<String, Object> price(BigDecimal listPrice, BigDecimal price, String currency) {
        return obj("listPrice", listPrice, "price", price, "currencyCode", currency);
    }

    static Map<String, Object> product(Store store, Store.Product product, String forumId) {
        List<Object> methods = new ArrayList<>();
        for (long id : product.methodIds) {
            Map<String, Object> method = method(store.methods.get(id));
            if ("GOOGLE_PLAY".equals(method.get("methodType"))) {
                // the Play method's code is the product's SKU in the Play store
                method.put("methodCode", product.code);
            }
            methods.add(method);
        }
        List<Object> freebies = new ArrayList<>();
        if (product.freebieCredit > 0) {
            freebies.add(obj("productFreebieId", product.id * 10, "productId", product.id,
                    "freebieDesc", product.freebieCredit + " credits", "freebieType", "CREDIT",
                    "freebieUnit", product.freebieCredit));
        }
        return obj("productId", product.id, "forumId", forumId, "productName", product.name,
                "productCampaign", product.campaign, "bonusDescription", product.bonusDescription,
                "productCode", product.code, "productType", product.productType, "purchaseType", product.purchaseType,
                "labelTypes", product.labelTypes, "productPrice", price(product.listPrice, product.price, product.currency),
                "countryProductPrices", new LinkedHashMap<>(), "productCredit", product.credit,
                "initialDuration", product.initialDuration, "paymentMethods", methods, "productFreebies", freebies);
    }

    static Map<String, Object> bill(Store store, Store.Bill bill, String forumId) {
        Store.Product product = store.products.get(bill.productId);
        Map<String, Object> productShape = obj("productId", product.id, "forumId", forumId, "productName", product.name,
                "productType", product.productType, "purchaseType", product.purchaseType, "labelTypes", product.labelTypes,
                "productCredit", product.credit, "initialDuration", product.initialDuration);
        return obj("billId", bill.id, "product", productShape, "paymentMethod", method(store.methods.get(bill.methodId)),
                "billPrice", price(null, bill.price, bill.currency), "billStatus", status(bill),
                "shippingDetails", bill.shipping, "createdAt", Store.iso(bill.createdAt),
                "updatedAt", Store.iso(bill.updatedAt), "billStartAt", Store.iso(bill.startAt),
                "billEndAt", Store.iso(bill.endAt), "billDescription", bill.description,
                "paymentInfo", obj("paymentStatus", bill.paymentStatus, "cardBrand", bill.cardBrand,
                        "cardLast4", bill.cardLast4));
    }

    /** The bill's status now: an active subscription past its end has expired. */
    static String status(Store.Bill bill) {
        if ("ACTIVE".equals(bill.status) && bill.endAt > 0 && bill.endAt < System.currentTimeMillis()) {
            bill.status = "EXPIRED";
        }
        return bill.status;
    }

    static Store.Bill myBill(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Bill bill = req.store.bills.get(req.id(2));
        if (bill == null || bill.userId != me.id) {
            throw fail(404, 230001, "Bill not found");
        }
        return bill;
    }

    private static boolean couponOnly(Store store, Store.Product product) {
        for (long id : product.methodIds) {
            if (store.methods.get(id).type != null) {
                return false;
            }
        }
        return true;
    }

    private static boolean inList(String csv, String value) {
        return csv == null || Arrays.asList(csv.split(",")).contains(value);
    }

    // ---- operations

    /** The catalogue: products sold through a store, filtered by product and purchase types. */
    private static Object getProducts(BackendServer.Req req) throws BackendServer.Fail {
        List<Object> data = new ArrayList<>();
        for (Store.Product product : req.store.products.values()) {
            if (!couponOnly(req.store, product) && inList(req.q("productTypes"), product.productType)
                    && inList(req.q("purchaseTypes"), product.purchaseType)) {
                data.add(product(req.store, product, req.seg(1)));
            }
        }
        return envelope(data);
    }

    private static Object createBill(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        JsonObject body = req.jsonObject();
        Long productId = BackendServer.number(BackendServer.child(body, "product"), "productId");
        Long methodId = BackendServer.number(BackendServer.child(body, "paymentMethod"), "methodId");
        Store.Product product = productId == null ? null : req.store.products.get(productId);
        if (product == null) {
            throw fail(400, 230002, "Unknown product");
        }
        if (methodId == null || !product.methodIds.contains(methodId)) {
            throw fail(400, 230003, "The product is not sold with this payment method");
        }
        JsonObject shipping = BackendServer.child(body, "shippingDetails");
        // shipping details left out or all empty are a skipped delivery; partly filled ones need a name and address
        if (product.labelTypes.contains("PHYSICAL_CONTENT") && shipping != null
                && shipping.keySet().stream().anyMatch(name -> !BackendServer.empty(str(shipping, name)))
                && (BackendServer.empty(str(shipping, "displayName"))
                || BackendServer.empty(str(shipping, "address")))) {
            throw fail(400, 230004, "A shipping name and address are required");
        }
        JsonObject billPrice = BackendServer.child(body, "billPrice");
        Store.Bill bill = new Store.Bill();
        bill.id = req.store.bills.size() + 1;
        bill.userId = me.id;
        bill.productId = product.id;
        bill.methodId = methodId;
        bill.price = billPrice != null && str(billPrice, "price") != null ? new BigDecimal(str(billPrice, "price")) : product.price;
        bill.currency = billPrice != null && str(billPrice, "currencyCode") != null ? str(billPrice, "currencyCode") : product.currency;
        if (shipping != null) {
            Map<String, Object> details = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : shipping.entrySet()) {
                details.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
            }
            bill.shipping = details;
        }
        bill.description = product.name;
        bill.createdAt = System.currentTimeMillis();
        bill.updatedAt = bill.createdAt;
        req.store.bills.put(bill.id, bill);
        return envelope(obj("billId", bill.id));
    }

    /** Stripe: charges the payment method the app got from Stripe for the bill's price. */
    private static Object payBill(BackendServer.Req req) throws BackendServer.Fail {
        Store.Bill bill = myBill(req);
        Store.PayMethod method = req.store.methods.get(bill.methodId);
        if (!"STRIPE".equals(method.type)) {
            throw fail(400, 230005, "The bill is not paid with a card");
        }
        if (!"CREATED".equals(bill.status)) {
            throw fail(400, 230006, "The bill is " + bill.status);
        }
        String token = str(req.jsonObject(), "paymentMethodToken");
        String[] card = stripeCard(token);
        if (card == null) {
            throw fail(402, 230007, "Your card was declined.");
        }
        bill.transactionId = "ch_" + req.store.newToken(12);
        bill.cardBrand = card[0];
        bill.cardLast4 = card[1];
        bill.status = "PENDING";
        bill.updatedAt = System.currentTimeMillis();
        return envelope(obj("transactionId", bill.transactionId, "revenue", bill.price.doubleValue(),
                "currency", bill.currency));
    }

    /** Stops a subscription's renewal, or cancels a bill not yet paid. */
    private static Object cancelPayment(BackendServer.Req req) throws BackendServer.Fail {
        Store.Bill bill = myBill(req);
        String status = status(bill);
        if ("ACTIVE".equals(status) && bill.paymentStatus != null) {
            bill.paymentStatus = "CANCELLED";
        } else if ("CREATED".equals(status) || "PENDING".equals(status)) {
            bill.status = "CANCELLED";
        } else {
            throw fail(400, 230006, "The bill is " + status);
        }
        bill.updatedAt = System.currentTimeMillis();
        return null;
    }

    private static Object verifyBill(BackendServer.Req req) throws BackendServer.Fail {
        Store.Bill bill = myBill(req);
        Store.User me = req.me();
        JsonObject body = req.jsonObject();
        String billRef = str(body, "paymentMethodBillId");
        String receipt = str(body, "paymentMethodReceipt");
        String couponCode = str(body, "couponCode");
        Store.PayMethod method = req.store.methods.get(bill.methodId);
        Store.Product product = req.store.products.get(bill.productId);
        if ("ACTIVE".equals(bill.status) && receipt != null && receipt.equals(bill.receipt)) {
            return envelope(obj("testing", bill.testing));
        }
        if (!"CREATED".equals(bill.status) && !"PENDING".equals(bill.status)) {
            throw fail(400, 230006, "The bill is " + bill.status);
        }
        if ("GOOGLE_PLAY".equals(method.type)) {
            if (BackendServer.empty(billRef) || BackendServer.empty(receipt)) {
                throw fail(400, 230008, "Order id and purchase token required");
            }
            for (Store.Bill other : req.store.bills.values()) {
                if (other != bill && receipt.equals(other.receipt)) {
                    throw fail(400, 230009, "The purchase was already used");
                }
            }
            if (!playOwns(billRef, receipt, product.code)) {
                throw fail(400, 230010, "The store knows no such purchase");
            }
            bill.testing = billRef.startsWith("GPA.TEST");
        } else if ("STRIPE".equals(method.type)) {
            if (bill.transactionId == null || !bill.transactionId.equals(billRef)) {
                throw fail(400, 230010, "No such payment of this bill");
            }
            receipt = billRef;
        } else {
            Store.Coupon coupon = couponCode == null ? null : req.store.coupons.get(couponCode);
            if (coupon == null || coupon.redeemedBy != 0 || coupon.productId != product.id
                    || !String.valueOf(method.id).equals(billRef)) {
                throw fail(400, 230011, "The coupon is not valid for this bill");
            }
            coupon.redeemedBy = bill.id;
            bill.couponCode = couponCode;
            receipt = couponCode;
        }
        bill.orderId = billRef;
        bill.receipt = receipt;
        activate(me, bill, product);
        return envelope(obj("testing", bill.testing));
    }

    /** What a verified bill gives: credits, or a subscription period, and its freebies. */
    static void activate(Store.User user, Store.Bill bill, Store.Product product) {
        long now = System.currentTimeMillis();
        bill.status = "ACTIVE";
        bill.startAt = now;
        bill.updatedAt = now;
        user.credit += product.credit + product.freebieCredit;
        if (product.initialDuration != null) {
            long from = Math.max(now, user.subscriptionEnd);
            bill.endAt = Instant.ofEpochMilli(from).atZone(ZoneOffset.UTC).plus(Period.parse(product.initialDuration))
                    .toInstant().toEpochMilli();
            user.subscriptionEnd = bill.endAt;
            if ("RENEWABLE_SUBSCRIPTION".equals(product.purchaseType)) {
                bill.paymentStatus = "CANCELABLE";
            }
        }
    }

    private static Object getBills(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        List<Store.Bill> mine = new ArrayList<>();
        for (Store.Bill bill : req.store.bills.values()) {
            Store.Product product = req.store.products.get(bill.productId);
            Store.PayMethod method = req.store.methods.get(bill.methodId);
            if (bill.userId == me.id && inList(req.q("productTypes"), product.productType)
                    && inList(req.q("purchaseTypes"), product.purchaseType)
                    && inList(req.q("methodTypes"), method.type) && inList(req.q("statuses"), status(bill))) {
                mine.add(bill);
            }
        }
        mine.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        List<Object> data = new ArrayList<>();
        for (Store.Bill bill : FeedRoutes.page(mine, req.qInt("offset", 0), req.qInt("limit", 20))) {
            data.add(bill(req.store, bill, req.seg(1)));
        }
        return envelope(data);
    }

    /** Gives the caller the subscriptions bought with these store receipts (e.g. on a new account). */
    private static Object restoreBills(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        JsonElement body = req.json();
        if (!body.isJsonArray()) {
            throw fail(400, 400, "A list of receipts is required");
        }
        for (JsonElement element : body.getAsJsonArray()) {
            String receipt = element.isJsonObject() ? str(element.getAsJsonObject(), "paymentMethodReceipt")
                    : element.getAsString();
            for (Store.Bill bill : req.store.bills.values()) {
                if (receipt != null && receipt.equals(bill.receipt) && "ACTIVE".equals(status(bill))) {
                    Store.User owner = req.store.users.get(bill.userId);
                    if (owner != null && owner != me && owner.subscriptionEnd == bill.endAt) {
                        owner.subscriptionEnd = 0;
                    }
                    bill.userId = me.id;
                    me.subscriptionEnd = Math.max(me.subscriptionEnd, bill.endAt);
                }
            }
        }
        return null;
    }

    private static Object getCoupon(BackendServer.Req req) throws BackendServer.Fail {
        req.me();
        Store.Coupon coupon = req.store.coupons.get(req.seg(2));
        if (coupon == null) {
            throw fail(404, 520001, "No such coupon");
        }
        if (coupon.redeemedBy != 0) {
            throw fail(400, 520002, "The coupon was already used");
        }
        return envelope(obj("couponType", coupon.type, "name", coupon.name, "description", coupon.description,
                "product", product(req.store, req.store.products.get(coupon.productId), req.seg(1))));
    }

    /** A Stripe ephemeral key for the caller's customer, as the Stripe SDK reads it. */
    private static Object createIdentity(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        JsonObject body = req.jsonObject();
        if (!"STRIPE".equals(str(body, "paymentMethodType"))) {
            throw fail(400, 230014, "Only STRIPE identities are issued");
        }
        if (me.stripeCustomer == null) {
            me.stripeCustomer = "cus_" + req.store.newToken(7);
        }
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> key = obj("id", "ephkey_" + req.store.newToken(12), "object", "ephemeral_key",
                "associated_objects", java.util.Collections.singletonList(obj("type", "customer", "id", me.stripeCustomer)),
                "created", now, "expires", now + 3600, "livemode", false, "secret", "ek_test_" + req.store.newToken(16),
                "api_version", str(body, "clientVersion"));
        return envelope(obj("rawJson", BackendServer.GSON.toJson(key)));
    }

    // ---- the stores' answers

    /**
     * Whether the Play Billing stand-in running in this process holds this purchase, not yet
     * consumed, of the product code. Without a store in the process nothing is owned.
     */
    static boolean playOwns(String orderId, String token, String productCode) {
        return com.android.billingclient.api.BillingClient.owns(orderId, token, productCode);
    }

    /**
     * The brand and last four digits of a payment method the Stripe stand-in running in this
     * process created, or null when it knows no such payment method.
     */
    static String[] stripeCard(String paymentMethodId) {
        if (paymentMethodId == null) {
            return null;
        }
        com.stripe.android.model.PaymentMethod method = com.stripe.android.Stripe.createdPaymentMethod(paymentMethodId);
        if (method == null) {
            return null;
        }
        return method.card == null ? new String[]{null, null} : new String[]{method.card.brand, method.card.last4};
    }
}
