/*
 * One registered endpoint. Its URI is collected into an admin's allowed set at login, and its
 * title is filled when scanned mappings are stored.
 */
package im.dart.boot.business.admin.entity;

public class SystemApi {
    private Long id;
    private String uri;
    private String title;

    public Long getId() {
        return id;
    }
    public String getUri() {
        return uri;
    }
    public String getTitle() {
        return title;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public void setUri(String uri) {
        this.uri = uri;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
