/*
 * Holds one scanned URL pattern with its title and auth set; match tests a concrete request path
 * against that pattern using Ant-style rules.
 */
package im.dart.boot.spring.web.data;

import im.dart.boot.spring.web.annotation.UrlMapping;

import java.util.Set;

import org.springframework.util.AntPathMatcher;

public class UrlMappingData {
    private static final AntPathMatcher MATCHER = new AntPathMatcher();
    private final String uri;
    private final String title;
    private final Set<UrlMapping.AuthType> auth;

    public UrlMappingData(String uri, String title, Set<UrlMapping.AuthType> auth) {
        this.uri = uri;
        this.title = title;
        this.auth = auth;
    }

    public boolean match(String path) {
        // The pattern comes first and the path second: "/a/{rnd}" matches "/a/1", but not the
        // other way round.
        return MATCHER.match(uri, path);
    }
    public String componentUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }
    public Set<UrlMapping.AuthType> getAuth() {
        return auth;
    }
}
