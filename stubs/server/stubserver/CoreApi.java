// Part of the stub server (see StubServer), a stand-in for the app's backend: the core area. Sign-in
// (loginwithgplus), the Home page data (pagebanners, notification, randomvideo, currappversion), the profile,
// vouchers, the cart check against the products of every area's data, coupons, checkout, orders and the
// payment verification (which refuses: nothing is ever paid here), and the About page.
// Data: stubs/data/core/ (+ the packages/books files of video/, mockbook/, onlinetest/); files: stubs/data/www/files/core/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class CoreApi {
    static final String SECURE = "/api/secure/";
    static final String MWEB = "/api/mweb/";

    public static void register(StubServer s) {
        s.add(SECURE + "loginwithgplus", CoreApi::login);
        s.add(SECURE + "pagebanners", req -> Data.object("core/pagebanners.json"));
        s.add(SECURE + "homepagebanner", req -> Data.ok(Data.object("core/pagebanners.json").get("homepagebanner")));
        s.add(SECURE + "homepageheaderbanner", req -> Data.ok(Data.object("core/pagebanners.json").get("homepageheaderbanner")));
        s.add(SECURE + "notification", CoreApi::notifications);
        s.add(SECURE + "randomvideo", req -> Data.ok(Data.array("core/randomvideo.json")));
        s.add(SECURE + "currappversion", req -> {
            JsonObject o = Data.object("core/version.json");
            o.addProperty("success", "1");
            return o;
        });
        s.add(SECURE + "clienttotalscores", CoreApi::totalScore);
        s.add(SECURE + "user/updateprofile", CoreApi::updateProfile);
        s.add(MWEB + "Voucher/validate_voucher_code", CoreApi::voucher);
        s.add(SECURE + "Voucher/validate_voucher_code", CoreApi::voucher);
        s.add(MWEB + "index.php/Razorpayment/getCartDetails", CoreApi::cartDetails);
        s.add(MWEB + "Razorpayment/couponCode", CoreApi::coupon);
        s.add(MWEB + "index.php/Razorpayment/checkOut", CoreApi::checkout);
        s.add(MWEB + "index.php/Razorpayment/createOrders", CoreApi::createOrder);
        s.add(MWEB + "Razorpayment/getRazorPaymentGateway", CoreApi::verifyPayment);
        s.add(MWEB + "aboutcg", req -> Files.readAllBytes(Data.dir.resolve("core/aboutcg.html")));
    }

    /** Finds or creates the user of the email and answers its id and auth key. */
    static Object login(Req req) {
        if (req.p("email").isEmpty()) return Data.fail("Email is required");
        Users.User u = Users.signIn(req.p("email"), req.p("username"));
        u.profile.put("deviceid", req.p("deviceid"));
        u.profile.put("devicetype", req.p("devicetype"));
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("name", u.name);
        user.addProperty("email", u.email);
        user.addProperty("authkey", u.authkey);
        return Data.ok(user);
    }

    /** Notifications dated from..to (yyyy-MM-dd; dates in the data are days before today). */
    static Object notifications(Req req) throws Exception {
        LocalDate from = LocalDate.parse(pad(req.p("from")));
        LocalDate to = LocalDate.parse(pad(req.p("to")));
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.array("core/notifications.json")) {
            JsonObject n = e.getAsJsonObject();
            LocalDate d = LocalDate.now().minusDays(n.remove("days_ago").getAsInt());
            if (d.isBefore(from) || d.isAfter(to)) continue;
            n.addProperty("date", d + " " + n.remove("time").getAsString());
            out.add(n);
        }
        return Data.ok(out);
    }

    /** "2026-12-1" -> "2026-12-01" (the app writes the day without a leading zero). */
    static String pad(String date) {
        String[] p = date.split("-");
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    static Object totalScore(Req req) {
        Users.User u = null;
        for (Users.User x : Users.all()) {
            if (x.email.equals(req.p("useremail")) || x.email.equals(req.p("clientid"))) u = x;
        }
        if (u == null) return Data.fail("No such user");
        double total = 0;
        for (List<JsonObject> list : u.results.values()) {
            for (JsonObject r : list) {
                if (r.has("score")) total += r.get("score").getAsDouble();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.addProperty("response_data", String.valueOf((long) total));
        return o;
    }

    static Object updateProfile(Req req) {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in again");
        if (!req.p("username").isEmpty()) u.name = req.p("username");
        for (String k : new String[]{"mobilenumber", "city", "qualification", "emailid"}) {
            u.profile.put(k, req.p(k));
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.addProperty("message", "Profile updated");
        return o;
    }

    /** A code of the server's list: its message and action; it may unlock an item for the user. */
    static Object voucher(Req req) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in again");
        for (JsonElement e : Data.array("core/vouchers.json")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.remove("code").getAsString().equalsIgnoreCase(req.p("vcode").trim())) continue;
            String item = v.remove("subscribe").getAsString();
            if (!req.p("bcode").isEmpty()) {   // a voucher printed in a custom book opens that book only, by its key
                if (!item.equals("custombook:" + req.p("bcode"))) continue;
                v.add("key", Data.where(Data.array("mockbook/custombooks.json"), "book_code", req.p("bcode")).get(0).getAsJsonObject().get("key"));
            }
            if (!item.isEmpty()) u.subscriptions.add(item);
            v.addProperty("success", "1");
            return v;
        }
        return Data.fail("Invalid voucher code");
    }

    /** The packages an item type is sold from (each {id, subjects, product{product_id}}), from the areas' data. */
    static JsonArray packages(String itemType) throws Exception {
        String file;
        switch (itemType) {
            case "video": file = "video/packages.json"; break;
            case "mocktest": file = "mockbook/packages.json"; break;
            case "onlinetest": file = "onlinetest/packages.json"; break;
            default: return new JsonArray();
        }
        return Files.exists(Data.dir.resolve(file)) ? Data.array(file) : new JsonArray();
    }

    /** Whether the server sells this cart line: a book by its id, else a package (by id or product id) and one of its subjects. */
    static boolean sold(JsonObject item) throws Exception {
        String type = str(item, "itemType");
        String product = str(item, "productID");
        String subject = str(item, "subjectId");
        if (type.equals("book")) {
            for (JsonElement c : Data.array("mockbook/books.json")) {
                for (JsonElement b : c.getAsJsonObject().getAsJsonArray("Item")) {
                    if (str(b.getAsJsonObject(), "Id").equals(product)) return true;
                }
            }
            return false;
        }
        for (JsonElement e : packages(type)) {
            JsonObject p = e.getAsJsonObject();
            boolean isPkg = str(p, "id").equals(product)
                    || (p.has("product") && str(p.getAsJsonObject("product"), "product_id").equals(product));
            if (isPkg && (subject.equals(product) || Arrays.asList(str(p, "subjects").split(",")).contains(subject))) {
                return true;
            }
        }
        return false;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** Checks each posted cart line against the products; a sold one gets the user's cart id. */
    static Object cartDetails(Req req) throws Exception {
        Users.User u = req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(req.body).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            boolean ok = u != null && sold(item);
            r.addProperty("success", ok ? "1" : "0");
            r.addProperty("item_type", str(item, "itemType"));
            r.addProperty("subject_id", str(item, "subjectId"));
            r.addProperty("product_id", str(item, "productID"));
            r.addProperty("cart_id", ok ? cartId(u, item) : "");
            r.addProperty("message", ok ? "Available" : str(item, "productName") + " is no longer available");
            out.add(r);
        }
        return out;
    }

    /** The id of this line in the user's server-side cart (added on first sight). */
    static String cartId(Users.User u, JsonObject item) {
        String key = str(item, "itemType") + ":" + str(item, "productID") + ":" + str(item, "subjectId");
        List<JsonObject> cart = u.results("cart");
        for (JsonObject c : cart) {
            if (c.get("key").getAsString().equals(key)) return c.get("cart_id").getAsString();
        }
        JsonObject c = new JsonObject();
        c.addProperty("key", key);
        c.addProperty("cart_id", u.id + "0" + (cart.size() + 1));
        cart.add(c);
        return c.get("cart_id").getAsString();
    }

    /** Applies a server coupon to each posted cart line. */
    static Object coupon(Req req) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in again");
        JsonObject coupon = null;
        for (JsonElement e : Data.array("core/coupons.json")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(req.p("cpn").trim())) coupon = e.getAsJsonObject();
        }
        if (coupon == null) return Data.fail("Invalid coupon code");
        double percent = coupon.get("percent").getAsDouble();
        JsonArray data = new JsonArray();
        for (JsonElement e : JsonParser.parseString(req.body).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            double price = Double.parseDouble(str(item, "discountedPrice").isEmpty() ? "0" : str(item, "discountedPrice"));
            double off = Math.round(price * percent) / 100.0;
            JsonObject d = new JsonObject();
            d.addProperty("id", str(item, "productID"));
            d.addProperty("authkey", u.authkey);
            d.addProperty("refId", str(item, "subjectId"));
            d.addProperty("itemType", str(item, "itemType"));
            d.addProperty("packageName", str(item, "productName"));
            d.addProperty("quantity", str(item, "quantity"));
            d.addProperty("price", str(item, "actualPrice"));
            d.addProperty("discountprice", str(item, "discountedPrice"));
            d.addProperty("discountperc", String.valueOf(percent));
            d.addProperty("discountedamount", String.valueOf(off));
            d.addProperty("newdiscountprice", String.valueOf(price - off));
            data.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.addProperty("message", str(coupon, "message"));
        o.addProperty("couponcode", str(coupon, "code"));
        o.add("coupon_data", data);
        return o;
    }

    /** Stores the delivery address for the book cart lines. */
    static Object checkout(Req req) {
        Users.User u = req.user();
        JsonObject c = new JsonObject();
        c.addProperty("CartId", req.p("cartid"));
        c.addProperty("Authkey", req.p("authkey"));
        boolean ok = u != null && !req.p("address").isEmpty();
        if (ok) {
            for (String k : new String[]{"name", "mobilenumer", "address", "city", "pincode", "state", "taluka", "district"}) {
                u.profile.put("delivery_" + k, req.p(k));
            }
        }
        c.addProperty("success", ok ? "1" : "0");
        c.addProperty("Message", ok ? "Delivery address saved" : "Delivery address is missing");
        JsonObject o = new JsonObject();
        o.addProperty("success", ok ? "1" : "0");
        o.add("checkout", c);
        return o;
    }

    /** Makes an order id for the posted amount and cart ids. */
    static Object createOrder(Req req) {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in again");
        JsonObject order = JsonParser.parseString(req.body).getAsJsonArray().get(0).getAsJsonObject();
        List<JsonObject> orders = u.results("order");
        order.addProperty("order_id", "order_" + u.id + "_" + (orders.size() + 1));
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.addProperty("order_id", order.get("order_id").getAsString());
        return o;
    }

    /** Refuses: no payment ever reaches this server, so none can be verified. */
    static Object verifyPayment(Req req) {
        JsonObject c = new JsonObject();
        c.addProperty("payment_id", req.p("razorpaypaymentid"));
        c.addProperty("message", "Payment " + req.p("razorpaypaymentid") + " for order " + req.p("order_id") + " was not received");
        JsonObject o = new JsonObject();
        o.addProperty("success", "0");
        o.add("categories", c);
        return o;
    }
}
