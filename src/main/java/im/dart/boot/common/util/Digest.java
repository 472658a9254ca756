/*
 * Hex MD5 of a byte array through Spring's DigestUtils, giving 32 lowercase characters.
 */
package im.dart.boot.common.util;

import org.springframework.util.DigestUtils;

public class Digest {

    public static String MD5(byte[] bytes) {
        return DigestUtils.md5DigestAsHex(bytes);
    }
}
