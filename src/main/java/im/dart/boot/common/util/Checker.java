/*
 * Emptiness tests in which null, blank text, and empty collections, maps or arrays count as empty,
 * and any other object is non-empty.
 */
package im.dart.boot.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class Checker {

    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        // Blank means whitespace only, so "  " counts as empty.
        if (obj instanceof CharSequence str) return str.toString().isBlank();
        if (obj instanceof Collection<?> col) return col.isEmpty();
        if (obj instanceof Map<?, ?> map) return map.isEmpty();
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
        return false;
    }
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
    public static boolean hasEmpty(Object... objs) {
        // Returns false when called with no arguments.
        for (Object obj : objs) if (isEmpty(obj)) return true;
        return false;
    }
    public static boolean isStringType(Object obj) {
        return obj instanceof CharSequence;
    }
}
