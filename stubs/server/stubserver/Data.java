// Part of the stub server (see StubServer): the data set in stubs/data, read as JSON (a fresh copy each call), and the reply helpers the modules share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;

public class Data {
    static Path dir;

    /** stubs/data/&lt;name&gt; parsed, e.g. json("core/pagebanners.json"). */
    public static JsonElement json(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    public static JsonArray array(String name) throws IOException {
        return json(name).getAsJsonArray();
    }

    public static JsonObject object(String name) throws IOException {
        return json(name).getAsJsonObject();
    }

    /** The items of an array whose field equals the value (as text). */
    public static JsonArray where(JsonArray a, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    /** The first item of an array whose field equals the value, or null. */
    public static JsonObject first(JsonArray a, String field, String value) {
        JsonArray found = where(a, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** {"success":"1"} */
    public static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        return o;
    }

    /** The hex MD5 of the text, as the app signs its requests. */
    public static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** {"success":"1","response_data":data} */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.add("response_data", data);
        return o;
    }

    /** {"success":"0","message":message} */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "0");
        o.addProperty("message", message);
        return o;
    }

    /** Page `page` (1 first) of `size` items; empty past the end or for a page below 1. */
    public static JsonArray page(JsonArray a, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < a.size() && i < page * size; i++) out.add(a.get(i));
        return out;
    }

    /** The whole number in the text, or the default. */
    public static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Takes each coupon's amount off the total (not below 0), a discount row each; returns what is left to pay. */
    public static int applyCoupons(JsonArray coupons, int total, JsonArray discounts) {
        for (JsonElement c : coupons) {
            int amount = Math.min(total, c.getAsJsonObject().get("amount").getAsInt());
            JsonObject d = new JsonObject();
            d.add("title", c.getAsJsonObject().get("title"));
            d.addProperty("discount", String.valueOf(amount));
            discounts.add(d);
            total -= amount;
        }
        return total;
    }
}
