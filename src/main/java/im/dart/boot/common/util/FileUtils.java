/*
 * Returns a file name's lowercase extension when it is on a fixed list, otherwise an empty string.
 * For example, "Photo.JPG" gives "jpg", while "a.exe" and "README" give "".
 */
package im.dart.boot.common.util;

import java.util.Set;

import org.springframework.util.StringUtils;

public class FileUtils {
    private static final Set<String> TYPES = Set.of("png", "jpg", "jpeg", "gif", "bmp", "webp", "svg", "ico",
            "pdf", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "zip", "rar", "7z", "gz", "tar");

    public static String fetchFileTypeByName(String name) {
        String type = StringUtils.getFilenameExtension(name);
        if (type == null || !TYPES.contains(type.toLowerCase())) return "";
        return type.toLowerCase();
    }
}
