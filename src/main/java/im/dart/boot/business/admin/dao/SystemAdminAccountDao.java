/*
 * MyBatis mapper for admin login accounts, used to match an account with its password and to count
 * rows for an account name.
 */
package im.dart.boot.business.admin.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import im.dart.boot.business.admin.entity.SystemAdminAccount;

import org.apache.ibatis.annotations.Select;

public interface SystemAdminAccountDao extends BaseMapper<SystemAdminAccount> {

    @Select("SELECT * FROM system_admin_account WHERE account = #{account} AND password = #{password}")
    SystemAdminAccount findByAccountAndPassword(String account, String password);

    /**
     * Returns a row count, so any value above zero means the name is taken.
     */
    @Select("SELECT COUNT(*) FROM system_admin_account WHERE account = #{account}")
    long existByAccount(String account);
}
