/*
 * One admin id and role id pair, the pair stored in the admin-role link table.
 */
package im.dart.boot.business.admin.entity;

public class SystemAdminRole {
    private Long adminId;
    private Long roleId;

    public Long getAdminId() {
        return adminId;
    }
    public Long getRoleId() {
        return roleId;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }
    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }
}
