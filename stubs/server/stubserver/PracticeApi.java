// Part of the stub server (see StubServer), a stand-in for the app's backend: the practice area. The
// true/false question bank and its score store, the flash-card feed, the GK section, practice GK
// categories and their cards, material and previous-paper sections, papers and IBPS exams and their
// PDFs, the Gujarati and English grammar lists, and the recruitment posts. Data: stubs/data/practice/;
// PDFs and card images: stubs/data/www/ (assets/..., files/material/, files/previous/).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class PracticeApi {
    static final String SECURE = "/api/secure/";
    static final int POSTS_PER_PAGE = 2;

    public static void register(StubServer s) {
        s.add(SECURE + "questionbank", PracticeApi::questionBank);
        s.add(SECURE + "questionbankscore", PracticeApi::questionBankScore);
        // the app asks for "playcard&lang=1" as one path segment
        s.add(SECURE + "playcard&lang=1", req -> Data.ok(Data.array("practice/playcard.json")));
        s.add(SECURE + "practicegkall", req -> message(Data.array("practice/practicegkall.json")));
        s.add(SECURE + "practicegkcategory", req -> message(Data.array("practice/practicegkcategory.json")));
        s.add(SECURE + "practicegkcategorydetail", req -> {
            JsonArray cards = Data.where(Data.array("practice/practicegkcategorydetail.json"), "uploadid", req.p("uploadid"));
            return message(cards.size() == 0 ? "0" : "1", cards);
        });
        s.add(SECURE + "materialpdf", req -> Data.object("practice/materialpdf.json"));
        s.add(SECURE + "previouspaperspdf", req -> Data.object("practice/previouspaperspdf.json"));
        s.add(SECURE + "papers", req -> message(Data.array("practice/papers.json")));
        s.add(SECURE + "ibpsexam", req -> message(Data.array("practice/ibpsexam.json")));
        s.add(SECURE + "ibpsexampdf", req -> {
            JsonArray pdfs = Data.where(Data.array("practice/paperpdfs.json"), "paperid", req.p("id"));
            return message(pdfs.size() == 0 ? "0" : "1", pdfs);
        });
        s.add(SECURE + "gujaratigrammer", req -> Data.ok(Data.array("practice/gujaratigrammer.json")));
        s.add(SECURE + "englishpdf", req -> message(Data.array("practice/englishpdf.json")));
        s.add("/recruitment/api/get_posts", PracticeApi::posts);
    }

    /** {"success":"1","message":rows}: the shape of the lists that carry their rows under "message". */
    static JsonObject message(JsonArray rows) {
        return message("1", rows);
    }

    /** The same shape with a success flag: "0" when there is nothing to list (message stays a list). */
    static JsonObject message(String success, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("message", rows);
        return o;
    }

    /** The first `value` true/false questions (as many as the bank holds) in the asked language. */
    static Object questionBank(Req req) throws Exception {
        int n = Data.num(req.p("value"), 0);
        if (n <= 0) return Data.fail("Please select the number of questions");
        if (!req.p("lang").equals("1")) return Data.fail("No questions in this language");
        JsonArray all = Data.array("practice/questionbank.json");
        JsonArray rows = new JsonArray();
        for (int i = 0; i < Math.min(n, all.size()); i++) rows.add(all.get(i));
        JsonObject o = Data.ok(rows);
        o.addProperty("message", rows.size() + " questions");
        o.addProperty("totalquestion", rows.size());
        return o;
    }

    /**
     * Stores a true/false score for the user named by userid and answers with the user's attempts and
     * best score; without a score it only lists the user's stored scores.
     */
    static Object questionBankScore(Req req) {
        Users.User user = null;
        for (Users.User u : Users.all()) {
            if (u.id.equals(req.p("userid"))) user = u;
        }
        if (user == null) return Data.fail("Unknown user");
        if (req.p("score").isEmpty()) {
            JsonArray scores = new JsonArray();
            for (JsonObject r : user.results("questionbank")) scores.add(r);
            return Data.ok(scores);
        }
        int score;
        try {
            score = Integer.parseInt(req.p("score"));
        } catch (NumberFormatException e) {
            return Data.fail("Score is not a number");
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", score);
        result.addProperty("date", req.p("date"));
        result.addProperty("lang", req.p("lang"));
        List<JsonObject> scores = user.results("questionbank");
        scores.add(result);
        int best = 0;
        for (JsonObject r : scores) best = Math.max(best, r.get("score").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.addProperty("attempts", scores.size());
        o.addProperty("best", best);
        return o;
    }

    /** One page of recruitment posts (page 1 first); past the last page the list is empty. */
    static Object posts(Req req) throws Exception {
        JsonArray all = Data.array("practice/recruitment.json");
        JsonArray posts = Data.page(all, Data.num(req.p("page"), 1), POSTS_PER_PAGE);
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("pages", (all.size() + POSTS_PER_PAGE - 1) / POSTS_PER_PAGE);
        o.add("posts", posts);
        return o;
    }
}
