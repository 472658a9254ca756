/*
 * Request body with the current password, which must match the stored one, and the replacement
 * that changePass stores.
 */
package im.dart.boot.business.admin.data.req;

public class ChangePassRequest {
    private String oldPass;
    private String newPass;

    public String getOldPass() {
        return oldPass;
    }
    public String getNewPass() {
        return newPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }
    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
}
