// Part of the stub server (see StubServer), a stand-in for the app's backend: the video area. Video
// packages and their subjects with prices, each subject's tree of folders and videos (free, or paid and
// open only to a subscriber), the purchase confirmation, the online play page, the free YouTube list and
// the one-liner GK sections, one-liners and facts. Data: stubs/data/video/; video files and images:
// stubs/data/www/files/video/. Subscriptions: the user's set (vouchers) plus video/subscriptions.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class VideoApi {
    static final String FILES = "https://www.studyhub.example/files/video/";

    public static void register(StubServer s) {
        s.add("/api/mweb/video/packagelist", VideoApi::packageList);
        s.add("/api/mweb/video/categorylist", req -> req.p("cid").isEmpty() ? categoryList(req) : content(req));
        s.add("/api/mweb/video/confirmpackage", VideoApi::confirmPackage);
        s.add("/api/mweb/video/playvideo", VideoApi::playVideo);
        s.add("/api/secure/videocategory", req -> Data.ok(Data.array("video/free_categories.json")));
        s.add("/api/secure/allvideo", req -> Data.ok(Data.where(Data.array("video/free_videos.json"), "subid", req.p("subid"))));
        s.add("/api/mweb/oneliner/sectionslist", req -> {
            JsonObject o = Data.success();
            o.add("section_categories", Data.array("video/oneliner_sections.json"));
            return o;
        });
        s.add("/api/mweb/oneliner/onelinerlist", req -> {
            JsonObject o = Data.success();
            o.add("oneliners", Data.where(Data.array("video/oneliners.json"), "sectionid", req.p("sectionid")));
            return o;
        });
        s.add("/api/mweb/oneliner/factslist", VideoApi::facts);
    }

    static JsonObject byId(JsonArray a, String id) {
        JsonArray found = Data.where(a, "id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The date the user's access to a subject runs to, or null: a subscription to it or to a package holding it. */
    static String subscribedTill(Users.User u, String subjectId) throws Exception {
        if (u == null) return null;
        List<String> items = new java.util.ArrayList<>();
        items.add("videosubject:" + subjectId);
        for (JsonElement p : Data.array("video/packages.json")) {
            JsonObject pkg = p.getAsJsonObject();
            if (Arrays.asList(pkg.get("subjects").getAsString().split(",")).contains(subjectId)) {
                items.add("videopackage:" + pkg.get("id").getAsString());
            }
        }
        for (String item : items) {
            for (JsonElement e : Data.where(Data.array("video/subscriptions.json"), "email", u.email)) {
                if (e.getAsJsonObject().get("item").getAsString().equals(item)) return e.getAsJsonObject().get("till").getAsString();
            }
            if (u.subscriptions.contains(item)) return LocalDate.now().plusYears(1).toString();
        }
        return null;
    }

    /** video/packagelist?pkg_type&pkg_id: every package, or the one asked for. */
    static Object packageList(Req req) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.array("video/packages.json")) {
            JsonObject pkg = e.getAsJsonObject();
            if (!req.p("pkg_id").isEmpty() && !pkg.get("id").getAsString().equals(req.p("pkg_id"))) continue;
            pkg.remove("product");
            out.add(pkg);
        }
        JsonObject o = new JsonObject();
        o.add("video", out);
        return o;
    }

    /** video/categorylist?authkey&pkg_id: the subjects of the package (all without one), each marked subscribed or not. */
    static Object categoryList(Req req) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in");
        JsonObject pkg = byId(Data.array("video/packages.json"), req.p("pkg_id"));
        List<String> ids = pkg == null ? null : Arrays.asList(pkg.get("subjects").getAsString().split(","));
        JsonArray categories = new JsonArray();
        boolean all = true;
        for (JsonElement e : Data.array("video/subjects.json")) {
            JsonObject subject = e.getAsJsonObject();
            if (ids != null && !ids.contains(subject.get("id").getAsString())) continue;
            boolean subscribed = subscribedTill(u, subject.get("id").getAsString()) != null;
            all &= subscribed;
            subject.addProperty("is_subscribed", subscribed ? 1 : 0);
            categories.add(subject);
        }
        JsonObject o = Data.success();
        o.addProperty("is_subscribed", all && categories.size() > 0 ? 1 : 0);
        o.addProperty("overview", pkg == null ? "" : pkg.get("description").getAsString());
        if (pkg != null && pkg.has("product")) o.add("product_details", pkg.get("product"));
        o.add("categories", categories);
        o.add("packages", new JsonArray());
        return o;
    }

    /** video/categorylist?cid&authkey: the folders and videos of subject cid; paid videos get a file only for a subscriber. */
    static Object content(Req req) throws Exception {
        Users.User u = req.user();
        JsonElement sections = Data.object("video/content.json").get(req.p("cid"));
        if (u == null || sections == null) return Data.fail("No videos");
        String till = subscribedTill(u, req.p("cid"));
        fillFiles(sections.getAsJsonArray(), till);
        JsonObject o = Data.success();
        o.add("sections", sections);
        return o;
    }

    static void fillFiles(JsonArray items, String till) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("subcat")) {
                fillFiles(item.getAsJsonArray("subcat"), till);
            } else if (item.get("type").getAsString().equals("free") || till != null) {
                item.addProperty("fileurl", FILES + item.get("downloadFileName").getAsString());
                item.addProperty("subscribedTill", till == null ? "" : till);
            }
        }
    }

    /** The video with this id and the subject it belongs to, or null. */
    static String[] findVideo(String id) throws Exception {
        JsonObject content = Data.object("video/content.json");
        for (String subject : content.keySet()) {
            JsonObject v = findIn(content.getAsJsonArray(subject), id);
            if (v != null) return new String[]{subject, v.get("type").getAsString(), v.get("name").getAsString(), v.get("downloadFileName").getAsString()};
        }
        return null;
    }

    static JsonObject findIn(JsonArray items, String id) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject found = item.has("subcat") ? findIn(item.getAsJsonArray("subcat"), id)
                    : item.get("id").getAsString().equals(id) ? item : null;
            if (found != null) return found;
        }
        return null;
    }

    /** video/playvideo?id&authkey: the play page of a free video, or of a paid one for a subscriber. */
    static Object playVideo(Req req) throws Exception {
        String[] v = findVideo(req.p("id"));
        if (v == null) return "<html><body><p>No such video.</p></body></html>";
        if (!v[1].equals("free") && subscribedTill(req.user(), v[0]) == null) {
            return "<html><body><p>Buy the package to watch " + v[2] + ".</p></body></html>";
        }
        return "<html><body><h3>" + v[2] + "</h3><video controls autoplay width=\"100%\" src=\"" + FILES + v[3] + "\"></video></body></html>";
    }

    /** video/confirmpackage?authkey&selpkg&cpn: the chosen subjects with the price of their duration, coupon and total. */
    static Object confirmPackage(Req req) throws Exception {
        if (req.user() == null) return Data.fail("Please sign in");
        String selected = req.selection();
        if (selected == null) return Data.fail("Bad selection");
        JsonArray subjects = Data.array("video/subjects.json");
        JsonObject categories = new JsonObject();
        int total = 0;
        for (String pair : selected.split("!")) {
            String[] idKey = pair.split("~");
            JsonObject subject = byId(subjects, idKey[0]);
            JsonArray price = subject == null || idKey.length < 2 ? new JsonArray() : Data.where(subject.getAsJsonArray("price"), "key", idKey[1]);
            if (price.size() == 0) return Data.fail("No price for " + pair);
            JsonObject p = price.get(0).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("name", subject.get("name").getAsString());
            item.addProperty("duration", p.get("title").getAsString());
            item.addProperty("disc_price", p.get("disc_price").getAsString());
            item.addProperty("price", p.get("orig_price").getAsString());
            item.addProperty("nf", subject.get("nf").getAsString());
            item.addProperty("icon", subject.get("icon").getAsString());
            categories.add(idKey[0], item);
            total += p.get("disc_price").getAsInt();
        }
        JsonArray discounts = new JsonArray();
        total = Data.applyCoupons(Data.where(Data.array("video/coupons.json"), "code", req.p("cpn")), total, discounts);
        JsonObject o = Data.success();
        o.add("discount_details", discounts);
        o.addProperty("final_amount", String.valueOf(total));
        o.add("categories", categories);
        return o;
    }

    /** oneliner/factslist?sectionid&onelinerid&limitno: the first limitno facts of the one-liner. */
    static Object facts(Req req) throws Exception {
        JsonArray all = Data.where(Data.array("video/facts.json"), "onelinerid", req.p("onelinerid"));
        int limit = req.p("limitno").isEmpty() ? all.size() : Integer.parseInt(req.p("limitno"));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(limit, all.size()); i++) out.add(all.get(i));
        JsonObject o = Data.success();
        o.addProperty("onelinerid", req.p("onelinerid"));
        o.add("message", out);
        return o;
    }
}
