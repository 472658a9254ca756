/*
 * Login credentials for one admin: the account name, the password that login and changePass match
 * exactly, and the TOTP secret checked when time codes are enabled.
 */
package im.dart.boot.business.admin.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

public class SystemAdminAccount {
    /**
     * With the INPUT id type the caller must set adminId before the insert, and addNewAdmin copies
     * it from the saved admin.
     */
    @TableId(type = IdType.INPUT)
    private Long adminId;
    private String account;
    private String password;
    private String secret;

    public Long getAdminId() {
        return adminId;
    }
    public String getAccount() {
        return account;
    }
    public String getPassword() {
        return password;
    }
    public String getSecret() {
        return secret;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setSecret(String secret) {
        this.secret = secret;
    }
}
