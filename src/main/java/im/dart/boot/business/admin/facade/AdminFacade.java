/*
 * Coordinates admin login, admin creation, role assignment and password change over the admin,
 * account and API mappers. login checks the account and password, then a six-digit time-based code
 * when config enables it. It then builds an AdminData with a fresh token and the API URIs
 * reachable through the admin's roles. Storing that object under its token is left to the caller.
 * addNewAdmin and updateAdminRoles run in transactions because each writes more than one row.
 */
package im.dart.boot.business.admin.facade;

import com.warrenstrange.googleauth.GoogleAuthenticator;

import im.dart.boot.business.admin.config.DefConfig;
import im.dart.boot.business.admin.dao.SystemAdminDao;
import im.dart.boot.business.admin.dao.SystemApiDao;
import im.dart.boot.business.admin.data.AdminData;
import im.dart.boot.business.admin.data.req.CreateAdminRequest;
import im.dart.boot.business.admin.entity.SystemAdmin;
import im.dart.boot.business.admin.entity.SystemAdminAccount;
import im.dart.boot.business.admin.entity.SystemRole;
import im.dart.boot.business.admin.service.SystemAdminAccountService;
import im.dart.boot.business.admin.service.SystemAdminService;
import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.util.Checker;
import im.dart.boot.common.util.UUID;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class AdminFacade {

    @Autowired
    private DefConfig config;
    @Autowired
    private SystemAdminService adminService;
    @Autowired
    private SystemAdminAccountService accountService;
    @Autowired
    private SystemAdminDao adminDao;
    @Autowired
    private SystemApiDao apiDao;

    public AdminData login(String account, String password, String code) {
        SystemAdminAccount adminAccount = accountService.findByAccountAndPassword(account, password);
        // Unknown accounts and wrong passwords get the same message, and both are rejected before
        // the code is checked.
        if (adminAccount == null) throw DartCode.CHECK_ERROR.exception("账号或密码错误");
        // 时间OTP验证
        if (config.adminEnableVerify() && config.isAdminEnableTOTP() && !checkTOTP(adminAccount.getSecret(), code))
            throw DartCode.CHECK_ERROR.exception("验证码错误");
        // The account's key is the admin id, so this loads the matching profile.
        SystemAdmin admin = adminService.findById(adminAccount.getAdminId());
        AdminData data = new AdminData();
        data.setId(admin.getId());
        data.setNick(admin.getNick());
        data.setCreated(admin.getCreated());
        // The token is a random UUID without dashes, 32 hex characters, which becomes the
        // SessionCache key once the caller stores it.
        data.setToken(UUID.uuid());
        // The query uses DISTINCT, so a URI reachable through several roles or menus appears once.
        data.setApis(apiDao.findUrisByAdminId(admin.getId()));
        return data;
    }

    private boolean checkTOTP(String secret, String code) {
        // An empty secret or a code that is not exactly six digits fails before parseInt runs. For
        // example, "012345" passes the pattern and is compared as 12345.
        return Checker.isNotEmpty(secret) && code.matches("\\d{6}")
                && new GoogleAuthenticator().authorize(secret, Integer.parseInt(code));
    }

    @Transactional
    public void addNewAdmin(CreateAdminRequest data) {
        // Checked first, so a taken account throws before any row is written.
        if (accountService.existByAccount(data.getAccount())) throw DartCode.CHECK_ERROR.exception("账号已存在");
        SystemAdmin admin = new SystemAdmin();
        admin.setNick(data.getNick());
        admin.setCreated(new Date());
        // The admin is saved first because the account row reuses the id read back from this
        // entity.
        adminService.save(admin);
        SystemAdminAccount account = new SystemAdminAccount();
        account.setAdminId(admin.getId());
        account.setAccount(data.getAccount());
        account.setPassword(data.getPassword());
        // If this insert fails, the transaction also undoes the admin row saved above.
        accountService.save(account);
    }

    public List<SystemRole> findAdminRoleByAdminId(Long adminId) {
        return adminDao.findRolesByAdminId(adminId);
    }

    @Transactional
    public void updateAdminRoles(Long adminId, List<Long> roleIds) {
        // All links are deleted and then each given id is added, so the list replaces the old
        // roles. For example, roles {1,2} with request [2,3] end as {2,3}, and a null or empty
        // list leaves none. Both steps share one transaction.
        adminDao.delRolesByAdminId(adminId);
        if (Checker.isNotEmpty(roleIds)) for (Long roleId : roleIds) adminDao.addRole(adminId, roleId);
    }

    public void changePass(long adminId, String oldPass, String newPass) {
        // Looked up by admin id because that is the account's key, and a missing account gives the
        // same error as a wrong old password.
        SystemAdminAccount account = accountService.findById(adminId);
        if (account == null || !oldPass.equals(account.getPassword())) throw DartCode.CHECK_ERROR.exception("旧密码错误");
        account.setPassword(newPass);
        // Writes the whole account entity back by its id.
        accountService.update(account);
    }
}
