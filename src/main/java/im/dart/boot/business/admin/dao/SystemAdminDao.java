/*
 * Mapper for admin profiles and the admin-to-role link table. It reads an admin's roles, clears
 * all of an admin's links, or adds one link.
 */
package im.dart.boot.business.admin.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import im.dart.boot.business.admin.entity.SystemAdmin;
import im.dart.boot.business.admin.entity.SystemRole;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

public interface SystemAdminDao extends BaseMapper<SystemAdmin> {

    @Select("SELECT r.* FROM system_role r JOIN system_admin_role ar ON ar.role_id = r.id WHERE ar.admin_id = #{adminId}")
    List<SystemRole> findRolesByAdminId(Long adminId);

    @Delete("DELETE FROM system_admin_role WHERE admin_id = #{adminId}")
    void delRolesByAdminId(Long adminId);

    /**
     * The MERGE is keyed on both ids, so adding a pair that already exists leaves one row instead
     * of failing on a duplicate.
     */
    @Insert("MERGE INTO system_admin_role (admin_id, role_id) KEY (admin_id, role_id) VALUES (#{adminId}, #{roleId})")
    void addRole(Long adminId, Long roleId);
}
