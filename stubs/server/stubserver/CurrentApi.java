// Part of the stub server (see StubServer), a stand-in for the app's backend: current affairs (latest news,
// monthly PDFs, practice Q&A, articles/tests/one-liner PDFs), the category-wise news API (its own host),
// Current Shatak, Daily GK, T20 GK (subjects, levels locked by stored scores, scores) and Who's who.
// Data: stubs/data/current/*.json; PDFs and images under stubs/data/www/assets/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class CurrentApi {
    static final String API = "/api/secure/";

    public static void register(StubServer s) {
        // Latest news of one language, filtered by year and month, one page of `size` items.
        String[][] langs = {{"latestgujarati", "1"}, {"latestenglish", "2"}, {"latesthindi", "3"}};
        for (String[] l : langs) {
            s.add(API + l[0], req -> {
                JsonArray month = Data.where(Data.where(Data.where(Data.array("current/latest.json"),
                        "lang", l[1]), "year", req.p("year")), "monthno", req.p("month"));
                int page = Data.num(req.p("pageno"), 1);
                JsonArray items = Data.page(month, page, Data.num(req.p("size"), 100));
                // Page 1 always answers (an empty month has an empty list); a later page without items
                // means there are no more.
                JsonObject o = Data.ok(items);
                if (page > 1 && items.size() == 0) o.addProperty("success", "0");
                return o;
            });
        }
        s.add(API + "currentmonths", req -> listOrFail(Data.where(Data.where(Data.array("current/monthly.json"),
                "year", req.p("year")), "lang", req.p("lang")), "response_data"));
        s.add(API + "currentshatak", req -> listOrFail(Data.where(Data.where(Data.array("current/shatak.json"),
                "year", req.p("year")), "lang", req.p("lang")), "response_data"));
        s.add(API + "practicecategory", req ->
                listOrFail(Data.object("current/practice.json").getAsJsonArray("sets"), "message"));
        s.add(API + "practicecategorydetail", req -> listOrFail(Data.where(Data.object("current/practice.json")
                .getAsJsonArray("questions"), "uploadid", req.p("uploadid")), "message"));
        for (String kind : new String[]{"pdfarticles", "pdftest", "pdfoneliner"}) {
            s.add(API + kind, req -> {
                JsonObject o = new JsonObject();
                o.add(kind, Data.object("current/pdfs.json").get(kind));
                return o;
            });
        }

        // Category-wise news API (http://news-api.example/api/...).
        s.add("/api/getcategories", req ->
                Data.ok(Data.where(Data.array("current/newscategories.json"), "lang", req.p("lang"))));
        s.add("/api/getlistfromcat", req -> {
            JsonArray items = Data.page(Data.where(Data.where(Data.array("current/news.json"), "lang", req.p("lang")),
                    "categoryid", req.p("id")), Data.num(req.p("pageno"), 1), Data.num(req.p("size"), 100));
            JsonObject o = Data.ok(items);
            if (items.size() == 0) o.addProperty("success", "0");
            return o;
        });

        // Daily GK and T20 GK questions; each answered question is stored for the user.
        s.add(API + "objectivegk_ver2", req -> listOrFail(Data.array("current/dailygk.json"), "message"));
        s.add(API + "ttwentygk", req ->
                listOrFail(Data.object("current/t20.json").getAsJsonArray("questions"), "message"));
        s.add(API + "attempteddailyquestion", req -> store(req, "dailygk", "date", "queid", "score"));
        s.add(API + "attemptedt20question", req -> store(req, "t20attempt", "date", "queid", "score"));
        s.add(API + "addscore", req -> store(req, "t20score", "levelid", "lessmore", "status", "subid", "nextlevelid"));
        s.add(API + "getsubjects", req ->
                listOrFail(Data.object("current/t20.json").getAsJsonArray("subjects"), "response_data"));
        s.add(API + "levelname", req -> {
            JsonArray levels = Data.where(Data.object("current/t20.json").getAsJsonArray("levels"), "subid",
                    req.p("subid"));
            Users.User u = byId(req.p("userid"));
            JsonArray out = new JsonArray();
            String previous = null;
            for (JsonElement e : levels) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                // The first level is open; any other opens once the previous one has a passing score.
                boolean open = previous == null || passed(u, previous);
                l.addProperty("status", open ? "1" : "0");
                out.add(l);
                previous = l.get("levelid").getAsString();
            }
            return listOrFail(out, "response_data");
        });

        s.add(API + "getallwhoscategory", req ->
                listOrFail(Data.object("current/whos.json").getAsJsonArray("categories"), "response_data"));
        s.add(API + "getallwhosdetail", req -> listOrFail(Data.where(Data.object("current/whos.json")
                .getAsJsonArray("details"), "catid", req.p("id")), "response_data"));
    }

    static boolean passed(Users.User u, String levelid) {
        if (u == null) return false;
        for (JsonObject r : u.results("t20score")) {
            if (levelid.equals(r.get("levelid").getAsString()) && "1".equals(r.get("status").getAsString())) return true;
        }
        return false;
    }

    /** Stores the named parameters as one result of the user the "userid" parameter names. */
    static JsonObject store(Req req, String kind, String... names) {
        Users.User u = byId(req.p("userid"));
        if (u == null) return Data.fail("unknown user");
        JsonObject r = new JsonObject();
        for (String n : names) r.addProperty(n, req.p(n));
        u.results(kind).add(r);
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        return o;
    }

    static Users.User byId(String id) {
        List<Users.User> all = Users.all();
        for (Users.User u : all) if (u.id.equals(id)) return u;
        return null;
    }

    /** {"success":"1", key: list}, or success "0" with an empty list when there is nothing. */
    static JsonObject listOrFail(JsonArray list, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("success", list.size() > 0 ? "1" : "0");
        o.add(key, list);
        return o;
    }
}
