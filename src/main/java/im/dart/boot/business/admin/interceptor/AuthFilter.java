/*
 * Decides for each request whether it may reach its handler, using the URL mapping that matches
 * the servlet path, that mapping's auth types and the caller's session. Mappings arrive only
 * through a ScanUrlEvent, so until one arrives no mapping is found and requests are refused unless
 * debug mode is on. A refused request never reaches the chain and gets an unauthorized JSON body
 * instead.
 */
package im.dart.boot.business.admin.interceptor;

import im.dart.boot.business.admin.service.SystemApiService;
import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.util.Checker;
import im.dart.boot.spring.web.annotation.UrlMapping;
import im.dart.boot.spring.web.cache.SessionCache;
import im.dart.boot.spring.web.config.ScanUrlEvent;
import im.dart.boot.spring.web.config.ScanUrlMapping;
import im.dart.boot.spring.web.data.UrlMappingData;
import im.dart.boot.spring.web.data.UserLoginData;
import im.dart.boot.spring.web.util.RequestUtils;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.annotation.WebFilter;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
@WebFilter(urlPatterns = "/**", filterName = "AuthFilter")
public class AuthFilter implements Filter, ApplicationListener<ScanUrlEvent> {

    private static final Logger log = LoggerFactory.getLogger(AuthFilter.class);

    /**
     * Bound to server.debug and false by default; when true, hasUri lets every request pass
     * without any lookup.
     */
    @Value("${server.debug:false}")
    private boolean debug;
    @Autowired
    private SystemApiService apiService;
    /**
     * Null until the first ScanUrlEvent, and replaced as a whole on each later one.
     */
    private Collection<UrlMappingData> mappings;

    @Override
    public void onApplicationEvent(ScanUrlEvent event) {
        ScanUrlMapping mapping = event.getMapping();
        mappings = mapping.urlMappings();
    }

    private UrlMappingData fetchInMapping(String path) {
        if (Checker.isEmpty(mappings)) return null;
        // findAny on a parallel stream returns whichever match turns up first, so if several
        // patterns match one path, which mapping is used is not fixed.
        return mappings.parallelStream().filter(m -> m.match(path)).findAny().orElse(null);
    }

    private boolean hasUriByDB(HttpServletRequest request) {
        //todo  请实现api查贿功能
        return true;
    }

    private boolean hasUri(HttpServletRequest request) {
        if (debug) {
            log.warn("Server run on debug");
            return true;
        }
        String path = request.getServletPath();
        log.info("Request Uri: {}", path);
        UrlMappingData mapping = fetchInMapping(path);
        if (Checker.isEmpty(mapping)) {
            log.warn("Can not found any mapping by {}", path);
            return false;
        }
        Set<UrlMapping.AuthType> auths = mapping.getAuth();
        // An empty auth set, or one holding NONE, is allowed before any other type is looked at,
        // so a mapping marked both NONE and REJECT is let through.
        if (Checker.isEmpty(auths) || auths.contains(UrlMapping.AuthType.NONE)) {
            log.info("this url [{}] does not require verification", path);
            return true;
        }
        // REJECT is checked before ADMIN and USER, so a set of REJECT plus USER is denied without
        // reading any token.
        if (auths.contains(UrlMapping.AuthType.REJECT)) {
            log.info("this url [{}] denied access", path);
            return false;
        }
        if (auths.contains(UrlMapping.AuthType.ADMIN) || auths.contains(UrlMapping.AuthType.USER)) {
            // Both ADMIN and USER take the same path: token, then session entry, then the user's
            // api set, and any of these being empty refuses the request.
            String token = RequestUtils.getRequest(request, "token");
            if (Checker.isEmpty(token)) {
                log.warn("Can not found any token by request");
                return false;
            }
            UserLoginData data = SessionCache.get(token);
            if (Checker.isEmpty(data)) {
                log.warn("Can not found any login data by session cache");
                return false;
            }
            Set<String> apis = data.getApis();
            if (Checker.isEmpty(apis)) {
                log.warn("Can not found any apis by login user");
                return false;
            }
            // The request passes only if the user's api set holds this mapping's component URI.
            return apis.contains(mapping.componentUri());
        }
        // Any auth type other than NONE, REJECT, ADMIN or USER reaches here and is allowed.
        return true;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        // On refusal the chain is not called, so no later filter or handler runs; this code sets
        // only a content type and a body, not a status.
        if (hasUri(req)) chain.doFilter(request, response);
        else {
            HttpServletResponse resp = (HttpServletResponse) response;
            resp.setHeader("Content-Type", "application/json;charset=UTF-8");
            resp.getWriter().write(DartCode.UNAUTHORIZED.result().toString());
        }
    }
}
