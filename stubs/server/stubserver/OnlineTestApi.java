// Part of the stub server (see StubServer), a stand-in for the app's backend: the online-test area.
// Test packages (the banner on top, suggestions for other packages), the subjects of a package with their
// prices, sections, test groups and tests, a test's questions with answers, stored results with the
// leaderboard computed from them, the purchase confirmation (coupon, prices), and the old web test pages.
// Data: stubs/data/onlinetest/; images: stubs/data/www/files/onlinetest/. Subscriptions: the user's set
// ("onlinetestpackage:<id>", "onlinetestsubject:<id>", e.g. from a voucher) plus onlinetest/subscriptions.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OnlineTestApi {
    /** Constant.salt of the app: both sides sign requests with it. */
    static final String SALT = "SALT_PLACEHOLDER";
    static final String BASE = "/api/mweb/nativeexam/";

    public static void register(StubServer s) {
        s.add(BASE + "packagelist", OnlineTestApi::packageList);
        s.add(BASE + "subjectslist", OnlineTestApi::subjectList);
        s.add(BASE + "sectionslist", OnlineTestApi::sectionList);
        s.add(BASE + "testslist", OnlineTestApi::testList);
        s.add(BASE + "questionslist", OnlineTestApi::questionList);
        s.add(BASE + "storeresult", OnlineTestApi::storeResult);
        s.add(BASE + "confirmpackage", OnlineTestApi::confirmPackage);
        s.add("/api/mweb/onlineexam/Test-GK-Section.php", req -> webTest(req.p("authkey"), req.p("pid"), true));
        // instraction/<authkey>/<code>: reached through the path-prefix route
        s.add("/api/mweb/onlineexam/instraction/", req -> {
            String[] part = req.path.split("/");
            return part.length < 6 ? null : webTest(part[part.length - 2], part[part.length - 1], false);
        });
    }

    static boolean holds(Users.User u, String item) throws Exception {
        if (u == null) return false;
        if (u.subscriptions.contains(item)) return true;
        for (JsonElement e : Data.where(Data.array("onlinetest/subscriptions.json"), "email", u.email)) {
            if (e.getAsJsonObject().get("item").getAsString().equals(item)) return true;
        }
        return false;
    }

    /** The package that holds the subject, or null. */
    static JsonObject packageOf(String subjectId) throws Exception {
        for (JsonElement e : Data.array("onlinetest/packages.json")) {
            if (Arrays.asList(e.getAsJsonObject().get("subjects").getAsString().split(",")).contains(subjectId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Subscribed to the subject itself or to the package that holds it. */
    static boolean subscribed(Users.User u, String subjectId) throws Exception {
        JsonObject pkg = packageOf(subjectId);
        return holds(u, "onlinetestsubject:" + subjectId) || (pkg != null && holds(u, "onlinetestpackage:" + pkg.get("id").getAsString()));
    }

    /** packagelist?pkg_type&pkg_id: the banner and every package; with a pkg_id, the other packages (suggestions). */
    static Object packageList(Req req) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.array("onlinetest/packages.json")) {
            JsonObject pkg = e.getAsJsonObject();
            if (pkg.get("id").getAsString().equals(req.p("pkg_id"))) continue;
            pkg.remove("product");
            out.add(pkg);
        }
        JsonObject o = new JsonObject();
        if (req.p("pkg_id").isEmpty()) o.add("topimage", Data.object("onlinetest/topimage.json"));
        o.add("exampackage", out);
        return o;
    }

    /** subjectslist?authkey&pkg_id[&is_pay=1]: the package's subjects, each marked subscribed or not; prices when is_pay=1. */
    static Object subjectList(Req req) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in");
        JsonObject pkg = Data.first(Data.array("onlinetest/packages.json"), "id", req.p("pkg_id"));
        List<String> ids = pkg == null ? null : Arrays.asList(pkg.get("subjects").getAsString().split(","));
        JsonArray tests = Data.array("onlinetest/tests.json");
        JsonArray questions = Data.array("onlinetest/questions.json");
        JsonArray out = new JsonArray();
        boolean all = true;
        for (JsonElement e : Data.array("onlinetest/subjects.json")) {
            JsonObject subject = e.getAsJsonObject();
            String id = subject.get("subject_id").getAsString();
            if (ids != null && !ids.contains(id)) continue;
            boolean sub = subscribed(u, id);
            all &= sub;
            int count = 0;
            for (JsonElement t : Data.where(tests, "subject_id", id)) {
                count += Data.where(questions, "testid", t.getAsJsonObject().get("id").getAsString()).size();
            }
            subject.addProperty("totalquestion", count);
            subject.addProperty("is_subscribed", sub ? 1 : 0);
            subject.addProperty("subscribedTill", sub ? "2027-12-31" : "");
            if (!req.p("is_pay").equals("1")) subject.remove("price");
            out.add(subject);
        }
        JsonObject o = Data.success();
        o.addProperty("is_subscribed", all && out.size() > 0 ? 1 : 0);
        o.addProperty("is_free", 0);
        if (pkg != null) o.add("product_details", pkg.get("product"));
        o.add("subject_categories", out);
        return o;
    }

    /** sectionslist?authkey&subjectid: the subject's sections; a section opens when free or subscribed. */
    static Object sectionList(Req req) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in");
        boolean sub = subscribed(u, req.p("subjectid"));
        JsonArray tests = Data.array("onlinetest/tests.json");
        JsonArray questions = Data.array("onlinetest/questions.json");
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.where(Data.array("onlinetest/sections.json"), "subject_id", req.p("subjectid"))) {
            JsonObject section = e.getAsJsonObject();
            int count = 0;
            for (JsonElement t : Data.where(tests, "section_id", section.get("section_id").getAsString())) {
                count += Data.where(questions, "testid", t.getAsJsonObject().get("id").getAsString()).size();
            }
            section.addProperty("totalquestion", String.valueOf(count));
            section.addProperty("is_subscribed", sub ? 1 : 0);
            section.addProperty("subscribedTill", sub ? "2027-12-31" : "");
            out.add(section);
        }
        JsonObject o = Data.success();
        o.add("section_categories", out);
        return o;
    }

    /** testslist?authkey&subjectid&sectionid: the practice page (if any), then the groups "Tests" (fixed) and "Levels" (random). */
    static Object testList(Req req) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in");
        String subjectId = req.p("subjectid"), sectionId = req.p("sectionid");
        JsonObject subject = Data.first(Data.array("onlinetest/subjects.json"), "subject_id", subjectId);
        JsonObject section = Data.first(Data.where(Data.array("onlinetest/sections.json"), "subject_id", subjectId), "section_id", sectionId);
        JsonArray questions = Data.array("onlinetest/questions.json");
        JsonArray[] groups = {new JsonArray(), new JsonArray()};
        for (JsonElement e : Data.where(Data.where(Data.array("onlinetest/tests.json"), "subject_id", subjectId), "section_id", sectionId)) {
            JsonObject t = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", t.get("id"));
            item.add("name", t.get("name"));
            item.add("nf", t.get("nf"));
            item.add("is_free", t.get("is_free"));
            item.addProperty("questions", Data.where(questions, "testid", t.get("id").getAsString()).size());
            groups[t.get("group").getAsInt()].add(item);
        }
        JsonObject o = Data.success();
        o.addProperty("is_subscribed", subscribed(u, subjectId) ? "1" : "0");
        o.addProperty("is_free", subject != null && subject.get("is_free").getAsInt() == 1 ? "1" : "0");
        JsonObject practice = Data.first(Data.where(Data.array("onlinetest/practice.json"), "subject_id", subjectId), "section_id", sectionId);
        if (practice != null) {
            o.addProperty("practicetest", "1");
            o.add("practicename", practice.get("practicename"));
            o.add("practicetesturl", practice.get("practicetesturl"));
        }
        if (subject != null && !subject.get("testinstruction").getAsString().isEmpty()) o.add("testinstruction", subject.get("testinstruction"));
        JsonArray testgps = new JsonArray();
        String[] names = {"Tests", "Levels"};
        for (int g = 0; g < 2; g++) {
            JsonObject gp = new JsonObject();
            gp.addProperty("id", g);
            gp.addProperty("name", names[g]);
            gp.addProperty("is_random", g);
            gp.add(String.valueOf(g + 1), groups[g]);
            testgps.add(gp);
        }
        o.add("testgps", testgps);
        return o;
    }

    /** The test, if the user may take it: a free test, or a subscriber's. */
    static JsonObject openTest(Users.User u, String testId) throws Exception {
        JsonObject t = Data.first(Data.array("onlinetest/tests.json"), "id", testId);
        if (t == null) return null;
        return t.get("is_free").getAsString().equals("1") || subscribed(u, t.get("subject_id").getAsString()) ? t : null;
    }

    /** questionslist?authkey&subjectid&sectionid&testid&limitno&is_random: the test's first limitno questions with answers. */
    static Object questionList(Req req) throws Exception {
        JsonObject t = openTest(req.user(), req.p("testid"));
        if (t == null) return Data.fail("Buy the package to take this test");
        JsonArray all = Data.where(Data.array("onlinetest/questions.json"), "testid", req.p("testid"));
        int limit = req.p("limitno").isEmpty() || req.p("limitno").equals("0") ? all.size() : Integer.parseInt(req.p("limitno"));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(limit, all.size()); i++) {
            JsonObject q = all.get(i).getAsJsonObject();
            q.remove("testid");
            out.add(q);
        }
        JsonObject o = Data.success();
        o.add("testid", t.get("id"));
        o.add("negative_marking", t.get("negative_marking"));
        o.add("negative_mark", t.get("negative_mark"));
        if (t.get("negative_marking").getAsBoolean()) o.addProperty("option5", "Skip this question");
        o.add("message", out);
        return o;
    }

    /** storeresult: checks the signature, stores the result and answers with the leaderboard of the test. */
    static Object storeResult(Req req) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in");
        String signed = req.p("subjectid") + "!" + SALT + "!" + req.p("sectionid") + "!" + req.p("testid") + "!" + req.p("testtype") + "!"
                + req.p("totalque") + "!" + req.p("atempque") + "!" + req.p("correctans") + "!" + req.p("timetaken") + "!" + req.p("authkey");
        if (!Data.md5(signed).equals(req.p("secret"))) return Data.fail("Invalid request");
        int total = Integer.parseInt(req.p("totalque")), correct = Integer.parseInt(req.p("correctans"));
        double score = correct;
        if (Boolean.parseBoolean(req.p("negative_marking"))) score -= Integer.parseInt(req.p("wrongans")) * Double.parseDouble(req.p("negative_mark"));
        JsonObject r = new JsonObject();
        r.addProperty("testid", req.p("testid"));
        r.addProperty("percent", total == 0 ? 0 : Math.round(score * 1000 / total) / 10.0);
        r.addProperty("atempque", Integer.parseInt(req.p("atempque")));
        r.addProperty("correct", correct);
        r.addProperty("total", total);
        u.results("onlinetest").add(r);

        // best result of each user in this test, highest first; the latest attempts of all users
        Map<Users.User, JsonObject> best = new LinkedHashMap<>();
        List<Object[]> recent = new ArrayList<>();
        for (Users.User other : Users.all()) {
            for (JsonObject res : other.results("onlinetest")) {
                if (!res.get("testid").getAsString().equals(req.p("testid"))) continue;
                JsonObject b = best.get(other);
                if (b == null || res.get("percent").getAsDouble() > b.get("percent").getAsDouble()) best.put(other, res);
                recent.add(new Object[]{other, res});
            }
        }
        List<Map.Entry<Users.User, JsonObject>> ranked = new ArrayList<>(best.entrySet());
        ranked.sort(Comparator.comparingDouble(e -> -e.getValue().get("percent").getAsDouble()));
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(3, ranked.size()); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(i + 1));
            row.addProperty("name", ranked.get(i).getKey().name);
            row.addProperty("percent", ranked.get(i).getValue().get("percent").getAsString());
            top.add(row);
        }
        JsonArray tab = new JsonArray();
        for (int i = recent.size() - 1; i >= 0 && tab.size() < 5; i--) {
            Users.User other = (Users.User) recent.get(i)[0];
            JsonObject res = (JsonObject) recent.get(i)[1];
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(other.id));
            row.addProperty("name", other.name);
            row.addProperty("res", res.get("correct").getAsInt() + "/" + res.get("total").getAsInt());
            tab.add(row);
        }
        JsonObject o = Data.success();
        o.addProperty("yourpercentage", r.get("percent").getAsString());
        o.addProperty("youratempque", req.p("atempque"));
        o.add("topuser", top);
        o.addProperty("tabheading", "Recent Users");
        o.add("tabdata", tab);
        return o;
    }

    /** confirmpackage?authkey&selpkg&cpn&secret&pkg_id: the chosen subjects (or the whole package) with prices, coupon and total. */
    static Object confirmPackage(Req req) throws Exception {
        if (req.user() == null) return Data.fail("Please sign in");
        if (!Data.md5(req.p("selpkg") + "!" + SALT + req.p("cpn") + "!" + req.p("authkey")).equals(req.p("secret"))) return Data.fail("Invalid request");
        String selected = req.selection();
        if (selected == null) return Data.fail("Bad selection");
        JsonObject pkg = Data.first(Data.array("onlinetest/packages.json"), "id", req.p("pkg_id"));
        JsonArray subjects = Data.array("onlinetest/subjects.json");
        JsonObject categories = new JsonObject();
        int from = 0, total = 0;
        if (pkg != null && pkg.get("subject_wise").getAsInt() == 0) {
            // a whole package: its own price
            JsonObject p = pkg.getAsJsonObject("product");
            JsonObject item = new JsonObject();
            item.add("name", pkg.get("title"));
            item.add("duration", pkg.get("pkg_duration"));
            item.add("disc_price", p.get("disc_price"));
            item.add("price", p.get("orig_price"));
            item.addProperty("nf", "");
            item.add("icon", pkg.get("banner"));
            categories.add(pkg.get("id").getAsString(), item);
            from = p.get("orig_price").getAsInt();
            total = p.get("disc_price").getAsInt();
        } else {
            for (String pair : selected.split("!")) {
                String[] idKey = pair.split("~");
                JsonObject subject = Data.first(subjects, "subject_id", idKey[0]);
                JsonObject price = subject == null || idKey.length < 2 ? null : Data.first(subject.getAsJsonArray("price"), "key", idKey[1]);
                if (price == null) return Data.fail("No price for " + pair);
                String disc = price.has("disc_price") ? price.get("disc_price").getAsString() : price.get("orig_price").getAsString();
                JsonObject item = new JsonObject();
                item.add("name", subject.get("subject_name"));
                item.add("duration", price.get("title"));
                item.addProperty("disc_price", disc);
                item.add("price", price.get("orig_price"));
                item.add("nf", subject.get("sf"));
                item.add("icon", subject.get("icon"));
                categories.add(idKey[0], item);
                from += price.get("orig_price").getAsInt();
                total += Integer.parseInt(disc);
            }
        }
        JsonArray discounts = new JsonArray();
        total = Data.applyCoupons(Data.where(Data.array("onlinetest/coupons.json"), "code", req.p("cpn")), total, discounts);
        JsonObject o = Data.success();
        o.add("discount_details", discounts);
        o.addProperty("from_amount", from == total ? 0 : from);
        o.addProperty("final_amount", String.valueOf(total));
        o.add("categories", categories);
        return o;
    }

    /** The old web tests: code 0/4/5/6 names a set of questions; the test page asks them, the practice page shows the answers. */
    static Object webTest(String authkey, String code, boolean practice) throws Exception {
        if (Users.byKey(authkey) == null) return "<html><body><p>Please sign in.</p></body></html>";
        JsonObject set = Data.first(Data.array("onlinetest/webtests.json"), "code", code);
        if (set == null) return "<html><body><p>No such test.</p></body></html>";
        StringBuilder b = new StringBuilder("<html><body><h3>" + set.get("title").getAsString() + (practice ? " - practice" : "") + "</h3>");
        if (!practice) b.append("<p>Instructions: one mark for each right answer. Tap Submit when done.</p><form>");
        int n = 0;
        for (JsonElement e : Data.where(Data.array("onlinetest/questions.json"), "testid", set.get("testid").getAsString())) {
            JsonObject q = e.getAsJsonObject();
            b.append("<div>").append(++n).append(". ").append(q.get("question").getAsString());
            for (int i = 1; i <= 4; i++) {
                String opt = q.get("option" + i).getAsString();
                if (practice) {
                    if (q.get("answer").getAsString().equals("option" + i)) b.append("<p><b>").append(opt).append("</b></p>");
                } else {
                    b.append("<label><input type=\"radio\" name=\"q").append(n).append("\"> ").append(opt).append("</label><br>");
                }
            }
            b.append("</div>");
        }
        return b.append(practice ? "" : "<input type=\"submit\" value=\"Submit\"></form>").append("</body></html>").toString();
    }
}
