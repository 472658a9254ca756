/*
 * Config row with an id and a name, handled through SystemConfigService's inherited CRUD.
 */
package im.dart.boot.business.admin.entity;

public class SystemConfig {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
}
