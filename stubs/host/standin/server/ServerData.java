// Stand-in data for the app's server (AppServer): the model of stubs/data/server.json.
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class ServerData {
    public App app;
    public List<User> users;
    public List<Reader> readers;
    public List<Tag> tags;
    /** product uid to the product, with ProductInfo's field names */
    public Map<String, JsonObject> products;

    public static class App {
        public String key, secret, version, apk;
    }

    /** password is P = MD5HEX(plain password); mac the reader's 12 hex digits or null */
    public static class User {
        public int id;
        public String localName, account, password, userName, mac;
    }

    /** license L: 32 hex digits */
    public static class Reader {
        public String mac, license;
    }

    /** key TK: 32 hex digits; product: bound product uid or null */
    public static class Tag {
        public String uid, key, product;
    }

    public User user(String account) {
        return users.stream().filter(u -> account != null && account.equals(u.account)).findFirst().orElse(null);
    }

    public Reader reader(String mac) {
        return readers.stream().filter(r -> r.mac.equalsIgnoreCase(mac)).findFirst().orElse(null);
    }

    public Tag tag(String uid) {
        return tags.stream().filter(t -> t.uid.equalsIgnoreCase(uid)).findFirst().orElse(null);
    }
}
