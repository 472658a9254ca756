/*
 * Accepts files uploaded by admins and stores them on local disk under a name built from the MD5
 * of their bytes plus the type taken from the file name. Each handler returns the public URL
 * formed from the configured domain and that name. Both handlers refuse to run when DefConfig
 * lacks a save path or domain, and they reject empty files and unsupported types. Any exception
 * during storage is logged and rethrown as SERVER_ERROR. Identical content always maps to the same
 * file name, so repeat uploads of the same bytes target one path.
 */
package im.dart.boot.business.admin.controller;

import im.dart.boot.business.admin.config.DefConfig;
import im.dart.boot.business.admin.dao.SystemConfigDao;
import im.dart.boot.business.admin.entity.SystemConfig;
import im.dart.boot.business.admin.service.SystemConfigService;
import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.data.Result;
import im.dart.boot.common.util.Checker;
import im.dart.boot.common.util.Digest;
import im.dart.boot.common.util.FileUtils;
import im.dart.boot.spring.web.annotation.UrlMapping;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Tag(name = "管理端-文件")
@RestController
@UrlMapping(value = "/admin/system-file", key = "system-file", title = "文件", auth = UrlMapping.AuthType.ADMIN)
public class SystemFileController extends AbsAdminController<SystemConfig, SystemConfigDao, SystemConfigService> {
    private static final Logger log = LoggerFactory.getLogger(SystemFileController.class);

    @Autowired
    private DefConfig config;

    @Operation(summary = "文件上传")
    @UrlMapping(value = "/upload", title = "文件上传", key = "upload")
    @ResponseBody
    public Result upload(MultipartFile file) {
        // 数据校验
        if (!config.fileEnable()) {
            return DartCode.NOT_IMPLEMENTED.result().attached("没有配置文件上传信息");
        }
        if (file.isEmpty()) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        try {
            // 校验文件类型
            String fileName = file.getOriginalFilename();
            // The type comes from the original name, not from the content; an empty result means
            // the extension is not accepted.
            String type = FileUtils.fetchFileTypeByName(fileName);
            if (Checker.isEmpty(type)) {
                return DartCode.CHECK_ERROR.result().attached("不支持的文件类型: " + fileName);
            }
            // 处理文件
            byte[] bytes = file.getBytes();
            // Naming by content hash makes the stored name independent of the client's name: a
            // hash h with type png gives h.png.
            String fileMd5 = Digest.MD5(bytes);
            String newFileName = fileMd5 + "." + type;
            // The save path and the name are joined directly, so the path needs to end with a
            // separator for the file to land inside that directory.
            File dest = new File(config.getSavePath() + newFileName);
            // Creates any missing parent directories so that transferTo has a place to write.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            file.transferTo(dest);
            // END
            return Result.of(config.getFileDomain() + newFileName);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Checked and runtime failures alike are logged with their stack trace and rethrown as
            // a server error carrying the original message.
            throw DartCode.SERVER_ERROR.exception(e.getMessage());
        }
    }

    @Operation(summary = "前端更新")
    @UrlMapping(value = "/front-update", title = "前端更新", key = "front-update")
    @ResponseBody
    public Result frontUpdate(MultipartFile file) {
        // 数据校验
        if (!config.fileEnable()) {
            return DartCode.NOT_IMPLEMENTED.result().attached("没有配置文件上传信息");
        }
        if (file.isEmpty()) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        try {
            // 校验文件类型
            String fileName = file.getOriginalFilename();
            String type = FileUtils.fetchFileTypeByName(fileName);
            if (Checker.isEmpty(type)) {
                return DartCode.CHECK_ERROR.result().attached("不支持的文件类型: " + fileName);
            }
            // 处理文件
            byte[] bytes = file.getBytes();
            String fileMd5 = Digest.MD5(bytes);
            String newFileName = fileMd5 + "." + type;
            // Unlike upload, this inserts a platform separator between the save path and the name,
            // while the returned URL still joins the domain and name directly.
            File dest = new File(config.getSavePath() + File.separator + newFileName);
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            file.transferTo(dest);
            // END
            return Result.of(config.getFileDomain() + newFileName);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw DartCode.SERVER_ERROR.exception(e.getMessage());
        }
    }
}
