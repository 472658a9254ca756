/*
 * Holds admin-module settings bound from Spring properties through @Value. Each property has a
 * default, so a missing key yields false or an empty string. Besides plain getters and setters,
 * three derived checks combine these flags: whether file storage is configured, whether login
 * needs a verification step, and whether mapping encryption is on. Controllers inject this bean
 * and read it per request, and the setters change the values for every holder of it.
 */
package im.dart.boot.business.admin.config;

import im.dart.boot.common.data.Base;
import im.dart.boot.common.util.Checker;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DefConfig extends Base {
    @Value("${server.debug:false}")
    private boolean debug;                      // 开发模式
    @Value("${im.dart.init.url:false}")
    private boolean initUrl;                    // 初始化权限地址
    @Value("${im.dart.file.save-path:}")
    private String fileSavePath;                // 文件保存目录 以 "/" 结尾
    @Value("${im.dart.file.domain:}")
    private String fileDomain;                  // 文件访问前缀 以 "/" 结尾
    @Value("${im.dart.admin.include-default-account:false}")
    private boolean adminIncludeDefaultAccount; // 包含默认管理员账号
    @Value("${im.dart.admin.verify-code:false}")
    private boolean adminVerifyCode;            // 后台登录使用图形验证码
    @Value("${im.dart.admin.totp:false}")
    private boolean adminEnableTOTP;            // 后台登录使用时间OTP
    @Value("${im.dart.mapping.aes-key-enable:false}")
    private boolean mappingAesKeyEnable;        // 映射是否启用AESKey
    @Value("${im.dart.mapping.aes-key-login:false}")
    private boolean mappingAesKeyLogin;         // 后台登录映射是否启用AESKey
    /**
     * The default for this key is the text false rather than an empty string. So with no
     * configuration, mappingEnableAesKey sees a non-empty key and depends on mappingAesKeyEnable
     * alone.
     */
    @Value("${im.dart.mapping.aes-key:false}")
    private String mappingAesKey;               // 映射启用AESKey值

    /**
     * True only when both the save path and the domain are set. An empty value for either, such as
     * the domain left at its default, turns file handling off.
     */
    public boolean fileEnable() {
        return !Checker.hasEmpty(fileSavePath, fileDomain);
    }
    /**
     * Debug mode turns login verification off outright; otherwise either TOTP or the image code
     * enables it. For example, debug=false, totp=false and verifyCode=true give true.
     */
    public boolean adminEnableVerify() {
        return !debug && (adminEnableTOTP || adminVerifyCode);
    }
    /**
     * Requires a non-empty key as well as the enable flag; either one missing gives false.
     */
    public boolean mappingEnableAesKey() {
        return Checker.isNotEmpty(mappingAesKey) && mappingAesKeyEnable;
    }

    /**
     * Maps an empty path to null, unlike getFileSavePath, which returns the raw bound value.
     */
    public String getSavePath() {
        if (Checker.isEmpty(fileSavePath)) return null;
        return fileSavePath;
    }
    /**
     * An empty domain likewise becomes null, so callers can test for null instead of empty.
     */
    public String getFileDomain() {
        if (Checker.isEmpty(fileDomain)) return null;
        return fileDomain;
    }

    public boolean isDebug() {
        return debug;
    }
    public boolean isInitUrl() {
        return initUrl;
    }
    public String getFileSavePath() {
        return fileSavePath;
    }
    public boolean isAdminIncludeDefaultAccount() {
        return adminIncludeDefaultAccount;
    }
    public boolean isAdminVerifyCode() {
        return adminVerifyCode;
    }
    public boolean isAdminEnableTOTP() {
        return adminEnableTOTP;
    }
    public boolean isMappingAesKeyEnable() {
        return mappingAesKeyEnable;
    }
    public boolean isMappingAesKeyLogin() {
        return mappingAesKeyLogin;
    }
    public String getMappingAesKey() {
        return mappingAesKey;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    public void setInitUrl(boolean initUrl) {
        this.initUrl = initUrl;
    }
    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
    public void setFileDomain(String fileDomain) {
        this.fileDomain = fileDomain;
    }
    public void setAdminIncludeDefaultAccount(boolean adminIncludeDefaultAccount) {
        this.adminIncludeDefaultAccount = adminIncludeDefaultAccount;
    }
    public void setAdminVerifyCode(boolean adminVerifyCode) {
        this.adminVerifyCode = adminVerifyCode;
    }
    public void setAdminEnableTOTP(boolean adminEnableTOTP) {
        this.adminEnableTOTP = adminEnableTOTP;
    }
    public void setMappingAesKeyEnable(boolean mappingAesKeyEnable) {
        this.mappingAesKeyEnable = mappingAesKeyEnable;
    }
    public void setMappingAesKeyLogin(boolean mappingAesKeyLogin) {
        this.mappingAesKeyLogin = mappingAesKeyLogin;
    }
    public void setMappingAesKey(String mappingAesKey) {
        this.mappingAesKey = mappingAesKey;
    }
}
