/*
 * Reads a named value from the request header, and falls back to the request parameter of that
 * name when the header is empty.
 */
package im.dart.boot.spring.web.util;

import im.dart.boot.common.util.Checker;

import jakarta.servlet.http.HttpServletRequest;

public class RequestUtils {

    public static String getRequest(HttpServletRequest request, String name) {
        String value = request.getHeader(name);
        return Checker.isEmpty(value) ? request.getParameter(name) : value;
    }
}
