/*
 * Caches users process-wide in a static list plus a name-to-position map, so getUserByName looks
 * up a position and then reuses the bounds check in getUser.
 */
package app.cache;

import com.seldanex.kangeqiu.bean.UserInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserCache {
    public static List<UserInfo> users = new LinkedList<>();
    public static Map<String, Integer> userIndexes = new HashMap<>();

    public static void addUser(String name, UserInfo userInfo) {
        // Reading size before add gives the new element's position: with two users stored, the
        // third is recorded as 2. Re-adding a name points it at the newer entry.
        userIndexes.put(name, users.size());

        users.add(userInfo);
    }

    public static void clearUsers() {
        users.clear();
        userIndexes.clear();
    }

    public static UserInfo getUser(int index) {
        // With two users stored, any index of 2 or more returns null instead of throwing.
        if (users.size() <= index) return null;

        return users.get(index);
    }

    public static UserInfo getUserByName(String name) {
        if (userIndexes == null || userIndexes.get(name) == null) return null;

        return getUser(userIndexes.get(name));
    }
}
