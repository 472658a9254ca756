/*
 * Mapper for registered API URIs and the menu-to-API link table. It also finds the distinct URIs
 * an admin may use by joining the admin's roles, those roles' menus and the menus' APIs.
 */
package im.dart.boot.business.admin.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import im.dart.boot.business.admin.entity.SystemApi;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

public interface SystemApiDao extends BaseMapper<SystemApi> {

    /**
     * Returns an empty list when no API is linked to the menu.
     */
    @Select("SELECT a.* FROM system_api a JOIN system_menu_api ma ON ma.api_id = a.id WHERE ma.menu_id = #{menuId}")
    List<SystemApi> findByMenuId(Long menuId);

    /**
     * The MERGE on the id pair makes repeating an add harmless.
     */
    @Insert("MERGE INTO system_menu_api (menu_id, api_id) KEY (menu_id, api_id) VALUES (#{menuId}, #{apiId})")
    void addByMenuIdAndApiId(Long menuId, Long apiId);

    @Delete("DELETE FROM system_menu_api WHERE menu_id = #{menuId} AND api_id = #{apiId}")
    void delByMenuIdAndApiId(Long menuId, Long apiId);

    // 管理员 -> 角色 -> 菜单 -> 权限
    @Select("SELECT DISTINCT a.uri FROM system_api a JOIN system_menu_api ma ON ma.api_id = a.id"
            + " JOIN system_role_menu rm ON rm.menu_id = ma.menu_id"
            + " JOIN system_admin_role ar ON ar.role_id = rm.role_id WHERE ar.admin_id = #{adminId}")
    Set<String> findUrisByAdminId(Long adminId);
}
