/*
 * A toString that keeps null as null instead of producing "null".
 */
package im.dart.boot.common.util;

public class Convert {

    public static String toStr(Object obj) {
        return obj == null ? null : obj.toString();
    }
}
