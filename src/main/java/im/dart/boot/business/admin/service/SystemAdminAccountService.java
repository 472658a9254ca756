/*
 * Adds lookups of admin accounts by name on top of the generic id-based service, each passing
 * straight to the DAO.
 */
package im.dart.boot.business.admin.service;

import im.dart.boot.business.admin.dao.SystemAdminAccountDao;
import im.dart.boot.business.admin.entity.SystemAdminAccount;

import org.springframework.stereotype.Service;

@Service
public class SystemAdminAccountService extends IdService<SystemAdminAccount, SystemAdminAccountDao> {

    /**
     * 根据账户名和密码查询一个账户
     *
     * @param account  账户名
     * @param password 密码
     * @return 返回对应的值
     */
    public SystemAdminAccount findByAccountAndPassword(String account, String password) {
        return dao.findByAccountAndPassword(account, password);
    }

    public boolean existByAccount(String account) {
        // The DAO gives a count, and any count above zero, duplicates included, counts as
        // existing.
        return dao.existByAccount(account) > 0;
    }
}
