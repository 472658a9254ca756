/*
 * Request body for creating an admin. AdminFacade.addNewAdmin puts account and password into the
 * account row and nick into the admin row.
 */
package im.dart.boot.business.admin.data.req;

public class CreateAdminRequest {
    /**
     * Must not match an existing account, or addNewAdmin throws CHECK_ERROR before writing any
     * row.
     */
    private String account;
    private String password;
    private String nick;
    private String code;

    public String getAccount() {
        return account;
    }
    public String getPassword() {
        return password;
    }
    public String getNick() {
        return nick;
    }
    public String getCode() {
        return code;
    }

    public void setAccount(String account) {
        this.account = account;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public void setCode(String code) {
        this.code = code;
    }
}
