/*
 * Admin profile row. Its id is reused as the account row's key, and created is set when
 * addNewAdmin saves it.
 */
package im.dart.boot.business.admin.entity;

import java.util.Date;

public class SystemAdmin {
    private Long id;
    private String nick;
    private Date created;

    public Long getId() {
        return id;
    }
    public String getNick() {
        return nick;
    }
    public Date getCreated() {
        return created;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public void setCreated(Date created) {
        this.created = created;
    }
}
