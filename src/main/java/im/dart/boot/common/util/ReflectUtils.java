/*
 * Reflection helpers for IdService's example-entity search: listing instance fields through the
 * class chain and reading one field's value.
 */
package im.dart.boot.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {

    public static List<Field> fetchFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields come first, the walk stops before Object, and static fields are dropped.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields())
                if (!Modifier.isStatic(field.getModifiers())) fields.add(field);
        return fields;
    }
    public static Object fetchValue(Object obj, Field field) {
        try {
            // Makes private fields readable, and an access failure is rethrown unchecked.
            field.setAccessible(true);
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
