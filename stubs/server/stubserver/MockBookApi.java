// Part of the stub server (see StubServer), a stand-in for the app's backend: the mock test and book area.
// Older mock tests (list with expiry, questions, results), newer mock test packages and their tests (open
// when free or subscribed), results signed by the app and ranked against the stored results, the package
// purchase confirmation, printed books by category, and the voucher books (list, access per user, subject
// page). Data: stubs/data/mockbook/; images: stubs/data/www/files/mockbook/.
// Subscriptions: the user's set (vouchers: core/vouchers.json) plus mockbook/subscriptions.json.
// Products for the cart: mockbook/packages.json "product" (item type "mocktest"), mockbook/books.json
// Item "Id" (item type "book").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MockBookApi {
    /** The shared secret the app signs with (Constants.Constant.salt). */
    static final String SALT = "SALT_PLACEHOLDER";

    public static void register(StubServer s) {
        s.add("/api/mweb/Mocktest/mocktest_list", MockBookApi::oldList);
        s.add("/api/mweb/Mocktest/mocktest_question_list", MockBookApi::oldQuestions);
        s.add("/api/mweb/Mocktest/storeresult", req -> storeResult(req, "mocktest", false));
        s.add("/api/mweb/index.php/Mocktestdetails/mocktestexam_list", MockBookApi::packages);
        s.add("/api/mweb/index.php/Mocktestdetails/mocktest_lists", MockBookApi::tests);
        s.add("/api/mweb/index.php/Mocktestdetails/mocktest_question_list", MockBookApi::questions);
        s.add("/api/mweb/index.php/Mocktestdetails/mocktest_storeresult", req -> storeResult(req, "mocktestnew", true));
        s.add("/api/mweb/index.php/Mocktestdetails/confirmpackage", MockBookApi::confirmPackage);
        s.add("/api/mweb/index.php/Book/getBook", req -> {
            JsonObject o = Data.success();
            o.add("categories", Data.array("mockbook/books.json"));
            return o;
        });
        s.add("/api/mweb/Bookquestions/get_book_list", MockBookApi::customBooks);
        s.add("/api/mweb/Bookquestions/check_book_access", MockBookApi::bookAccess);
        s.add("/api/mweb/Bookquestions/get_book_subjects", MockBookApi::bookSubjects);
    }

    static String num(double d) {
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Whether the user holds the item ("kind:id") and it has not run out. */
    static boolean holds(Users.User u, String item) throws Exception {
        if (u == null) return false;
        if (u.subscriptions.contains(item)) return true;
        for (JsonElement e : Data.where(Data.array("mockbook/subscriptions.json"), "email", u.email)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("item").getAsString().equals(item) && !LocalDate.parse(o.get("till").getAsString()).isBefore(LocalDate.now())) return true;
        }
        return false;
    }

    static JsonArray questionsOf(String testId) throws Exception {
        return Data.where(Data.array("mockbook/questions.json"), "testid", testId);
    }

    // ---- older mock tests: Mocktest/...

    static boolean expired(JsonObject test) {
        return LocalDate.parse(test.get("expiry_date").getAsString()).isBefore(LocalDate.now());
    }

    /** Mocktest/mocktest_list: every test with its question count and whether it has expired. */
    static Object oldList(Req req) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.array("mockbook/mocktests.json")) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("totalques", String.valueOf(questionsOf(t.get("testid").getAsString()).size()));
            t.addProperty("expired", expired(t) ? 1 : 0);
            out.add(t);
        }
        JsonObject o = Data.success();
        o.add("data", out);
        return o;
    }

    /** Mocktest/mocktest_question_list?testid: the questions of an open (not expired) test. */
    static Object oldQuestions(Req req) throws Exception {
        JsonObject test = Data.first(Data.array("mockbook/mocktests.json"), "testid", req.p("testid"));
        if (test == null) return Data.fail("No such test");
        if (expired(test)) return Data.fail("Mock test expired");
        JsonArray qs = new JsonArray();
        for (JsonElement e : questionsOf(req.p("testid"))) {
            JsonObject q = e.getAsJsonObject();
            q.remove("testid");
            q.add("quesid", q.remove("id"));
            q.addProperty("id_old", "");
            qs.add(q);
        }
        double neg = test.get("negative_mark").getAsDouble();
        JsonObject o = Data.success();
        o.addProperty("negative_marking", neg > 0);
        o.addProperty("negative_mark", neg);
        o.addProperty("option5", "Not attempted");
        o.add("message", qs);
        return o;
    }

    // ---- newer mock tests: index.php/Mocktestdetails/...

    /** mocktestexam_list: the banner and the packages. */
    static Object packages(Req req) throws Exception {
        JsonArray pkgs = new JsonArray();
        for (JsonElement e : Data.array("mockbook/packages.json")) {
            JsonObject p = e.getAsJsonObject();
            p.remove("product");
            p.remove("coupons");
            p.remove("is_free");
            pkgs.add(p);
        }
        JsonObject top = new JsonObject();
        top.addProperty("id", "1");
        top.addProperty("imgurl", "https://www.studyhub.example/files/mockbook/series.png");
        top.addProperty("action", "mocktestcategory");
        JsonObject o = new JsonObject();
        o.add("topimage", top);
        o.add("exampackage", pkgs);
        return o;
    }

    static boolean packageOpen(Users.User u, JsonObject pkg) throws Exception {
        return pkg.get("is_free").getAsInt() == 1 || holds(u, "mocktestpackage:" + pkg.get("id").getAsString());
    }

    /** mocktest_lists?pkg_id: the package's tests, each open when free or when the user holds the package. */
    static Object tests(Req req) throws Exception {
        JsonObject pkg = Data.first(Data.array("mockbook/packages.json"), "id", req.p("pkg_id"));
        if (pkg == null) return Data.fail("No such package");
        Users.User u = req.user();
        boolean subscribed = holds(u, "mocktestpackage:" + req.p("pkg_id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.where(Data.array("mockbook/tests.json"), "pkg_id", req.p("pkg_id"))) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("subject_id").getAsString();
            t.addProperty("sf", "");
            t.addProperty("totalquestion", questionsOf(id).size());
            t.addProperty("subscribedTill", subscribed ? pkg.get("todate").getAsString() : "");
            t.addProperty("directtest", 0);
            t.addProperty("is_free", t.get("is_free").getAsInt() == 1 || pkg.get("is_free").getAsInt() == 1 ? 1 : 0);
            t.addProperty("is_subscribed", subscribed ? 1 : 0);
            t.addProperty("exam_id", req.p("pkg_id"));
            t.remove("price");
            t.remove("pkg_id");
            out.add(t);
        }
        JsonObject o = Data.success();
        o.addProperty("is_subscribed", subscribed ? 1 : 0);
        o.addProperty("is_free", pkg.get("is_free").getAsInt());
        if (pkg.has("product")) o.add("product_details", pkg.get("product"));
        o.add("subject_categories", out);
        return o;
    }

    /** The test of tests.json and whether the user may take it (free test, free package, or subscribed). */
    static boolean testOpen(Users.User u, JsonObject test) throws Exception {
        JsonObject pkg = Data.first(Data.array("mockbook/packages.json"), "id", test.get("pkg_id").getAsString());
        return test.get("is_free").getAsInt() == 1 || packageOpen(u, pkg);
    }

    /** mocktest_question_list?testid&limitno: the questions of a test the user may take. */
    static Object questions(Req req) throws Exception {
        JsonObject test = Data.first(Data.array("mockbook/tests.json"), "subject_id", req.p("testid"));
        if (test == null) return Data.fail("No such test");
        if (!testOpen(req.user(), test)) return Data.fail("Buy the package to take this test");
        JsonArray qs = new JsonArray();
        int limit = req.p("limitno").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(req.p("limitno"));
        for (JsonElement e : questionsOf(req.p("testid"))) {
            if (qs.size() >= limit) break;
            JsonObject q = e.getAsJsonObject();
            q.remove("testid");
            q.addProperty("id_old", "");
            qs.add(q);
        }
        double neg = test.get("negative_mark").getAsDouble();
        JsonObject o = Data.success();
        o.addProperty("testid", Integer.parseInt(req.p("testid")));
        o.addProperty("negative_marking", neg > 0);
        o.addProperty("negative_mark", neg);
        o.addProperty("option5", "Not attempted");
        o.add("message", qs);
        return o;
    }

    /** A query value as the app signed it: a parameter Retrofit left out (null) was signed as "null". */
    static String signed(Req req, String name) {
        return req.params.containsKey(name) ? req.p(name) : "null";
    }

    /**
     * Stores a result (old: Mocktest/storeresult; new: mocktest_storeresult, signed) and answers with the
     * user's percentage, the top scorers of the test (best result per user) and the latest results.
     */
    static Object storeResult(Req req, String kind, boolean withSecret) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in again");
        String testId = req.p("testid");
        if (withSecret) {
            String expect = Data.md5(signed(req, "subjectid") + "!" + SALT + "!" + signed(req, "sectionid") + "!" + testId + "!" + req.p("testtype")
                    + "!" + req.p("totalque") + "!" + req.p("atempque") + "!" + req.p("correctans") + "!" + req.p("timetaken") + "!" + u.authkey);
            if (!expect.equals(req.p("secret"))) return Data.fail("Invalid signature");
            JsonObject test = Data.first(Data.array("mockbook/tests.json"), "subject_id", testId);
            if (test == null || !testOpen(u, test)) return Data.fail("No such test");
        } else if (Data.first(Data.array("mockbook/mocktests.json"), "testid", testId) == null) {
            return Data.fail("No such test");
        }
        int total = Integer.parseInt(req.p("totalque"));
        int correct = Integer.parseInt(req.p("correctans"));
        int wrong = Integer.parseInt(req.p("wrongans"));
        double neg = req.p("negative_marking").equals("true") && !req.p("negative_mark").isEmpty() ? Double.parseDouble(req.p("negative_mark")) : 0;
        if (total <= 0 || correct < 0 || wrong < 0 || correct + wrong > total) return Data.fail("Invalid result");
        double percent = Math.max(0, correct - wrong * neg) * 100 / total;

        JsonObject r = new JsonObject();
        r.addProperty("testid", testId);
        r.addProperty("user", u.id);
        r.addProperty("name", u.name);
        r.addProperty("correct", correct);
        r.addProperty("total", total);
        r.addProperty("percent", percent);
        u.results(kind).add(r);

        Map<String, JsonObject> best = new LinkedHashMap<>();
        List<JsonObject> latest = new ArrayList<>();
        for (Users.User other : Users.all()) {
            for (JsonObject x : other.results(kind)) {
                if (!x.get("testid").getAsString().equals(testId)) continue;
                latest.add(x);
                JsonObject b = best.get(other.id);
                if (b == null || x.get("percent").getAsDouble() > b.get("percent").getAsDouble()) best.put(other.id, x);
            }
        }
        List<JsonObject> ranked = new ArrayList<>(best.values());
        ranked.sort(Comparator.comparingDouble((JsonObject x) -> -x.get("percent").getAsDouble()));
        JsonArray top = new JsonArray();
        for (int i = 0; i < ranked.size() && i < 5; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(i + 1));
            t.addProperty("name", ranked.get(i).get("name").getAsString());
            t.addProperty("percent", num(ranked.get(i).get("percent").getAsDouble()));
            top.add(t);
        }
        JsonArray recent = new JsonArray();
        for (int i = latest.size() - 1; i >= 0 && recent.size() < 5; i--) {
            JsonObject x = latest.get(i);
            JsonObject t = new JsonObject();
            t.addProperty("id", recent.size() + 1);
            t.addProperty("name", x.get("name").getAsString());
            t.addProperty("res", x.get("correct").getAsInt() + "/" + x.get("total").getAsInt());
            recent.add(t);
        }
        JsonObject o = Data.success();
        o.addProperty("yourpercentage", num(percent));
        o.addProperty("youratempque", req.p("atempque"));
        o.add("topuser", top);
        o.addProperty("tabheading", "Recent Users");
        o.add("tabdata", recent);
        return o;
    }

    /**
     * confirmpackage?selpkg&cpn&secret&pkg_id: selpkg is "testid~duration!..." Base64-encoded twice, signed
     * as Data.md5(selpkg!SALTcpn!authkey). Prices: the tests' own prices, the package price, the coupon.
     */
    static Object confirmPackage(Req req) throws Exception {
        Users.User u = req.user();
        if (u == null) return Data.fail("Please sign in again");
        String cpn = req.p("cpn");
        if (!Data.md5(req.p("selpkg") + "!" + SALT + cpn + "!" + u.authkey).equals(req.p("secret"))) return Data.fail("Invalid signature");
        JsonObject pkg = Data.first(Data.array("mockbook/packages.json"), "id", req.p("pkg_id"));
        if (pkg == null || !pkg.has("product")) return Data.fail("This package is not for sale");
        String sel = req.selection();
        if (sel == null) return Data.fail("Invalid package");
        List<String> inPackage = Arrays.asList(pkg.get("subjects").getAsString().split(","));
        JsonObject categories = new JsonObject();
        double from = 0;
        for (String part : sel.split("!")) {
            String[] idDur = part.split("~");
            JsonObject test = Data.first(Data.array("mockbook/tests.json"), "subject_id", idDur[0]);
            if (test == null || !inPackage.contains(idDur[0])) return Data.fail("Invalid package");
            JsonObject c = new JsonObject();
            c.addProperty("name", test.get("subject_name").getAsString());
            c.addProperty("duration", idDur.length > 1 && idDur[1].equals("1Y") ? "1 Year" : idDur.length > 1 ? idDur[1] : "");
            c.addProperty("price", test.get("price").getAsString());
            c.addProperty("disc_price", test.get("price").getAsString());
            c.addProperty("icon", test.get("icon").getAsString());
            categories.add(idDur[0], c);
            from += test.get("price").getAsDouble();
        }
        double pay = pkg.getAsJsonObject("product").get("disc_price").getAsDouble();
        JsonArray discounts = new JsonArray();
        if (from > pay) discounts.add(discount("Package discount", from - pay));
        if (!cpn.isEmpty()) {
            JsonObject coupons = pkg.getAsJsonObject("coupons");
            double off = coupons.has(cpn) ? Math.min(pay, coupons.get(cpn).getAsDouble()) : 0;
            discounts.add(discount(coupons.has(cpn) ? "Coupon " + cpn : "Coupon " + cpn + " is not valid", off));
            pay -= off;
        }
        JsonObject o = Data.success();
        o.add("discount_details", discounts);
        o.addProperty("from_amount", (int) from);
        o.addProperty("final_amount", num(pay));
        o.add("categories", categories);
        return o;
    }

    static JsonObject discount(String title, double amount) {
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.addProperty("discount", num(amount));
        return d;
    }

    // ---- voucher books: Bookquestions/...

    static boolean bookOpen(Users.User u, String code) throws Exception {
        return holds(u, "custombook:" + code);
    }

    /** get_book_list: the covers. */
    static Object customBooks(Req req) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.array("mockbook/custombooks.json")) {
            JsonObject b = e.getAsJsonObject(), item = new JsonObject();
            for (String f : new String[]{"book_image", "book_code", "book_name"}) item.add(f, b.get(f));
            out.add(item);
        }
        JsonObject o = Data.success();
        o.add("data", out);
        return o;
    }

    /** check_book_access?bcode: the book's key when the user holds the book, else success "0". */
    static Object bookAccess(Req req) throws Exception {
        JsonObject book = Data.first(Data.array("mockbook/custombooks.json"), "book_code", req.p("bcode"));
        if (book == null) return Data.fail("No such book");
        if (!bookOpen(req.user(), req.p("bcode"))) return Data.fail("Enter the voucher code printed in your book");
        JsonObject o = Data.success();
        o.add("key", book.get("key"));
        return o;
    }

    /** get_book_subjects?authkey&bcode&key: the book's page (HTML), for a holder with the book's key. */
    static Object bookSubjects(Req req) throws Exception {
        JsonObject book = Data.first(Data.array("mockbook/custombooks.json"), "book_code", req.p("bcode"));
        StringBuilder h = new StringBuilder("<html><body style=\"font-family:sans-serif\">");
        if (book == null || !book.get("key").getAsString().equals(req.p("key")) || !bookOpen(req.user(), req.p("bcode"))) {
            h.append("<h3>Access denied</h3>");
        } else {
            h.append("<h3>").append(book.get("book_name").getAsString()).append("</h3><ul>");
            for (JsonElement s : book.getAsJsonArray("subjects")) h.append("<li>").append(s.getAsString()).append("</li>");
            h.append("</ul>");
        }
        return h.append("</body></html>").toString();
    }
}
