/*
 * Request body pairing one admin id with a list of role ids, the same shape
 * AdminFacade.updateAdminRoles takes.
 */
package im.dart.boot.business.admin.data.req;

import java.util.List;

public class AdminRoleRequest {
    private Long adminId;
    private List<Long> roleIds;

    public Long getAdminId() {
        return adminId;
    }
    public List<Long> getRoleIds() {
        return roleIds;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }
    public void setRoleIds(List<Long> roleIds) {
        this.roleIds = roleIds;
    }
}
