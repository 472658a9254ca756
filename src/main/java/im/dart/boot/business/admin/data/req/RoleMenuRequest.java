/*
 * Request body holding one menu id and one API id, the pair used for a single menu-to-API link.
 */
package im.dart.boot.business.admin.data.req;

public class RoleMenuRequest {
    private Long menuId;
    private Long apiId;

    public Long getMenuId() {
        return menuId;
    }
    public Long getApiId() {
        return apiId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }
    public void setApiId(Long apiId) {
        this.apiId = apiId;
    }
}
