// Part of the stub server (see StubServer): the users that signed in (loginwithgplus), found by email or
// auth key, with what the server stores for each: results and scores, subscriptions, profile, orders.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Users {
    public static class User {
        public final String id;
        public final String email;
        public String name;
        public final String authkey;
        public final Map<String, String> profile = new ConcurrentHashMap<>();
        /** Subscribed items as "kind:id" (e.g. "videopackage:2"): from the data set, or unlocked by a voucher. */
        public final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
        /** Stored results and scores by kind (e.g. "onlinetest"), each a JSON object as the app sent it. */
        public final Map<String, List<JsonObject>> results = new ConcurrentHashMap<>();

        User(String id, String email, String name) {
            this.id = id;
            this.email = email;
            this.name = name;
            this.authkey = UUID.randomUUID().toString().replace("-", "");
        }

        public List<JsonObject> results(String kind) {
            return results.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
        }
    }

    private static final Map<String, User> BY_EMAIL = new ConcurrentHashMap<>();
    private static final Map<String, User> BY_KEY = new ConcurrentHashMap<>();

    /** Finds the user by email, or creates it. */
    public static synchronized User signIn(String email, String name) {
        User u = BY_EMAIL.get(email);
        if (u == null) {
            u = new User(String.valueOf(BY_EMAIL.size() + 1), email, name);
            BY_EMAIL.put(email, u);
            BY_KEY.put(u.authkey, u);
        }
        return u;
    }

    public static User byKey(String authkey) {
        return authkey == null ? null : BY_KEY.get(authkey);
    }

    public static List<User> all() {
        return new ArrayList<>(BY_EMAIL.values());
    }
}
