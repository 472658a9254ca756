/*
 * Process-wide in-memory map from login token to user data, synchronized on each call and separate
 * from the HTTP session. An entry stays until it is removed.
 */
package im.dart.boot.spring.web.cache;

import im.dart.boot.spring.web.data.UserLoginData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SessionCache {
    private static final Map<String, UserLoginData> CACHE = Collections.synchronizedMap(new HashMap<>());

    @SuppressWarnings("unchecked")
    public static <T extends UserLoginData> T get(String token) {
        return (T) CACHE.get(token);
    }
    public static void put(String token, UserLoginData data) {
        CACHE.put(token, data);
    }
    public static void remove(String token) {
        CACHE.remove(token);
    }
}
