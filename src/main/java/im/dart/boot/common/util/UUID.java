/*
 * Random UUID rendered as 32 hex characters without dashes, as used for login tokens.
 */
package im.dart.boot.common.util;

public class UUID {

    public static String uuid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
