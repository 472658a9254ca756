/*
 * Mutable holder that pairs a token string with a set of API strings; both stay null until their
 * setters run.
 */
package im.dart.boot.spring.web.data;

import im.dart.boot.common.data.Base;

import java.util.Set;

public class UserLoginData extends Base {
    private String token;
    private Set<String> apis;

    public String getToken() {
        return token;
    }
    public Set<String> getApis() {
        return apis;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public void setApis(Set<String> apis) {
        this.apis = apis;
    }
}
