/*
 * Serves the admin endpoints for account creation, role lookup and update, image verification
 * code, login, logout, current admin, password change and profile edit. Each handler checks the
 * request body and returns an error Result early on a missing field, then delegates to AdminFacade
 * or to the inherited service. The code endpoint and login are linked through the cache entry
 * LOGIN_VERIFY_CODE: the image endpoint stores the code, and login compares it and then clears it.
 * So when image verification is on, a client must fetch an image before each login attempt. The
 * signed-in admin is held through the inherited putAdmin, getAdmin and removeAdmin.
 */
package im.dart.boot.business.admin.controller;

import im.dart.boot.business.admin.config.DefConfig;
import im.dart.boot.business.admin.dao.SystemAdminDao;
import im.dart.boot.business.admin.data.AdminData;
import im.dart.boot.business.admin.data.req.AdminRoleRequest;
import im.dart.boot.business.admin.data.req.ChangePassRequest;
import im.dart.boot.business.admin.data.req.CreateAdminRequest;
import im.dart.boot.business.admin.entity.SystemAdmin;
import im.dart.boot.business.admin.entity.SystemAdminRole;
import im.dart.boot.business.admin.entity.SystemRole;
import im.dart.boot.business.admin.facade.AdminFacade;
import im.dart.boot.business.admin.service.SystemAdminService;
import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.data.Result;
import im.dart.boot.common.data.VerifyCode;
import im.dart.boot.common.util.Checker;
import im.dart.boot.common.util.Runner;
import im.dart.boot.common.util.UUID;
import im.dart.boot.common.util.VerifyCodeUtils;
import im.dart.boot.spring.web.annotation.UrlMapping;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "管理端-系统管理员")
@RestController
@UrlMapping(value = "/admin/system-admin", key = "system-admin", title = "系统管理员", auth = UrlMapping.AuthType.ADMIN)
public class AdminController extends AbsAdminController<SystemAdmin, SystemAdminDao, SystemAdminService> {
    private static final Logger log = LoggerFactory.getLogger(AdminController.class);

    /**
     * Read at login to decide whether a code is required and which kind is checked here.
     */
    @Autowired
    private DefConfig config;
    @Autowired
    private AdminFacade adminFacade;

    /**
     * Account, password and nick must be non-empty; any other request fields are passed to the
     * facade without checks here.
     */
    @Operation(summary = "创建管理员")
    @UrlMapping(value = "/create", title = "创建管理员", key = "create")
    public Result<SystemRole> create(@RequestBody CreateAdminRequest data) {
        // 数据校验
        if (data == null) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        if (Checker.isEmpty(data.getAccount())) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("账号不能为空");
        }
        if (Checker.isEmpty(data.getPassword())) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("密码不能为空");
        }
        if (Checker.isEmpty(data.getNick())) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("昵称不能为空");
        }
        // 新增管理员
        adminFacade.addNewAdmin(data);
        // END
        return Result.SUCCESS();
    }

    /**
     * Only adminId is read from the body; the rest of the role link entity is ignored.
     */
    @Operation(summary = "根据管理员ID获得管理员角色")
    @UrlMapping(value = "/admin/role", title = "根据管理员ID获得管理员角色", key = "findAdminRoleByAdminId")
    public Result<List<SystemRole>> findAdminRoleByAdminId(@RequestBody SystemAdminRole data) {
        // 数据校验
        if (data == null) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        if (data.getAdminId() == null) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("管理员ID不能为空");
        }
        // 获得管理员角色
        List<SystemRole> res = adminFacade.findAdminRoleByAdminId(data.getAdminId());
        // END
        return Result.of(res);
    }

    /**
     * roleIds is not checked here and reaches the facade as sent, including null or an empty list.
     */
    @Operation(summary = "更新管理员角色")
    @UrlMapping(value = "/admin/roles/update", title = "更新管理员角色", key = "updateAdminRoles")
    public Result updateAdminRoles(@RequestBody AdminRoleRequest data) {
        // 数据校验
        if (data == null) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        if (data.getAdminId() == null) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("管理员ID不能为空");
        }
        // 更新管理员角色
        adminFacade.updateAdminRoles(data.getAdminId(), data.getRoleIds());
        // END
        return Result.SUCCESS();
    }

    /**
     * A public endpoint. The rnd path value is only logged and has no effect on the generated code
     * or image.
     */
    @Operation(summary = "验证码")
    @UrlMapping(value = "/login-verify-code/{rnd}", method = RequestMethod.GET, auth = UrlMapping.AuthType.NONE)
    public void loginVerifyCode(HttpServletResponse response, @PathVariable("rnd") String rnd) {
        log.info("rnd: {}", rnd);
        // Produces six characters drawn on a 120 by 40 pixel image.
        VerifyCode code = VerifyCodeUtils.newBuilder().setSize(6).setWidth(120).setHeight(40).build().createSimpleImage();
        response.setContentType("image/png");

        // A zero expiry and no-cache headers stop browsers and proxies from reusing an old image
        // whose code no longer matches the cached one.
        response.setDateHeader("Expires", 0L);
        response.setHeader("Cache-Control", "no-cache");
        response.setHeader("Pragma", "no-cache");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-disposition", "attachment;filename=VerifyCode" + UUID.uuid() + ".png");

        // The code is stored only when one was produced; this stored value is what login later
        // compares against.
        if (Checker.isNotEmpty(code.getCode())) {
            putCache("LOGIN_VERIFY_CODE", code.getCode());
        }
        Runner.safeRun(() -> {
            ServletOutputStream out = response.getOutputStream();
            ImageIO.write(code.getImage(), "png", out);
            out.flush();
        });
    }

    @Operation(summary = "管理员登录")
    @UrlMapping(value = "/login", title = "管理员登录", key = "login", auth = UrlMapping.AuthType.NONE)
    public Result<AdminData> login(@RequestBody CreateAdminRequest data) {
        // 数据校验
        if (data == null) {
            return DartCode.RECEIVED_DATA_EMPTY.result().attached("数据不能为空");
        }
        String account = data.getAccount();
        if (Checker.isEmpty(account)) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("账号不能为空");
        }
        String password = data.getPassword();
        if (Checker.isEmpty(password)) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("密码不能为空");
        }
        // 验证码验证
        if (config.adminEnableVerify()) {
            // Reached only when adminEnableVerify is true, meaning not in debug mode and TOTP or
            // the image code is switched on; a code is then mandatory.
            String code = data.getCode();
            if (Checker.isEmpty(code)) {
                return DartCode.RECEIVED_FIELD_INVALID.result().attached("验证码不能为空");
            }
            // With TOTP on, the cache comparison is skipped and the code goes to the facade along
            // with the credentials. With only the image code on, it must match the cached value
            // ignoring case, so aB3x matches AB3X.
            if (!config.isAdminEnableTOTP()) {
                String loginVerifyCode = (String) getCache("LOGIN_VERIFY_CODE");
                // A missing cached value makes equalsIgnoreCase return false, so logging in
                // without first requesting an image fails here.
                if (!code.equalsIgnoreCase(loginVerifyCode)) {
                    return DartCode.CHECK_ERROR.result().attached("验证码错误");
                }
            }
        }
        // 获得用户数据
        AdminData user = adminFacade.login(account, password, data.getCode());
        // The admin is put into the session only when the facade returned a user. Once the facade
        // returns, the stored code is cleared whether or not login succeeded, so each image code
        // serves one attempt.
        if (!Checker.isEmpty(user)) {
            putAdmin(user);
        }
        // 清缓存
        putCache("LOGIN_VERIFY_CODE", null);

        // END
        return Result.of(user);
    }

    @Operation(summary = "管理员退出")
    @UrlMapping(value = "/logout", title = "管理员退出", key = "logout", auth = UrlMapping.AuthType.NONE)
    public Result<AdminData> logout() {
        // Only drops the session admin and reads no request body, so it also succeeds when nobody
        // is signed in.
        removeAdmin();
        // END
        return Result.SUCCESS();
    }

    @Operation(summary = "当前登录的管理员")
    @UrlMapping(value = "/current", title = "当前登录的管理员", key = "current", auth = UrlMapping.AuthType.NONE)
    public Result<AdminData> current() {
        // 数据校验
        AdminData user = getAdmin();
        // With no signed-in admin this answers NOT_FOUND rather than an authentication error.
        if (Checker.isEmpty(user)) {
            return DartCode.NOT_FOUND.result();
        }
        // END
        return Result.of(user);
    }

    @Operation(summary = "修改管理员密码")
    @UrlMapping(value = "/change/pass", title = "修改管理员密码", key = "changPass", auth = UrlMapping.AuthType.ADMIN)
    public Result changPass(@RequestBody ChangePassRequest data) {
        // 数据校验
        if (data == null) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        // The target account is always the signed-in admin; the request carries only the old and
        // new passwords.
        long adminId = getAdminId();
        String oldPass = data.getOldPass();
        if (Checker.isEmpty(oldPass)) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("旧密码不能为空");
        }
        String newPass = data.getNewPass();
        if (Checker.isEmpty(newPass)) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("新密码不能为空");
        }
        // 修改密码
        adminFacade.changePass(adminId, oldPass, newPass);
        // END
        return Result.SUCCESS();
    }

    @Operation(summary = "更新管理员信息")
    @UrlMapping(value = "/update/info", title = "更新管理员信息", key = "updateInfo", auth = UrlMapping.AuthType.ADMIN)
    public Result<SystemAdmin> updateInfo(@RequestBody SystemAdmin data) {
        // 数据校验
        if (data == null) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        // The id and creation time are overwritten from the signed-in admin, so any values for
        // them in the body are discarded and the update lands on the caller's own record. The
        // other fields are written as sent.
        AdminData admin = getAdminOrThrow();
        data.setId(admin.getId());
        data.setCreated(admin.getCreated());
        this.getService().update(data);
        // END
        return Result.of(data);
    }
}
