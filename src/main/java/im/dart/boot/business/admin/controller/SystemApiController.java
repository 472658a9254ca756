/*
 * Exposes admin endpoints that list API permissions and link them to or unlink them from menus.
 * Each handler validates the body with Checker, answering RECEIVED_DATA_EMPTY for a missing body
 * and RECEIVED_FIELD_INVALID for a missing id. It then hands the ids straight to the inherited
 * service and wraps the service's answer in a Result.
 */
package im.dart.boot.business.admin.controller;

import im.dart.boot.business.admin.dao.SystemApiDao;
import im.dart.boot.business.admin.data.req.RoleMenuRequest;
import im.dart.boot.business.admin.entity.SystemApi;
import im.dart.boot.business.admin.service.SystemApiService;
import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.data.Result;
import im.dart.boot.common.util.Checker;
import im.dart.boot.spring.web.annotation.UrlMapping;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "管理端-权限管理")
@RestController
@UrlMapping(value = "/admin/system-api", title = "权限管理", key = "system-api", auth = UrlMapping.AuthType.ADMIN)
public class SystemApiController extends AbsAdminController<SystemApi, SystemApiDao, SystemApiService> {

    /**
     * Returns every permission in the service's reduced form, with no filter or paging and no
     * request body.
     */
    @Operation(summary = "查询所有权限的简易信息")
    @UrlMapping(value = "/allSimple", title = "查询所有权限的简易信息", key = "allSimple")
    public Result allSimple() {
        return Result.of(service.findAllSimple());
    }

    /**
     * Only menuId is required; any apiId in the body is ignored.
     */
    @Operation(summary = "根据菜单ID查询权限")
    @UrlMapping(value = "/findByMenuId", title = "根据菜单ID查询权限", key = "findByMenuId")
    public Result findByMenuId(@RequestBody RoleMenuRequest data) {
        // 数据校验
        if (Checker.isEmpty(data)) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        // Unlike the other handlers, this one attaches the field name menuId rather than a
        // readable message.
        if (Checker.isEmpty(data.getMenuId())) {
            return DartCode.RECEIVED_FIELD_INVALID.attached("menuId").result();
        }
        // 查询菜单的权限
        return Result.of(service.findByMenuId(data.getMenuId()));
    }

    /**
     * Both menuId and apiId are required, since together they identify the single menu-permission
     * link to remove.
     */
    @Operation(summary = "根据菜单ID删除权限")
    @UrlMapping(value = "/delByMenuId", title = "根据菜单ID删除权限", key = "delByMenuId")
    public Result delByMenuId(@RequestBody RoleMenuRequest data) {
        // 数据校验
        if (Checker.isEmpty(data)) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        if (Checker.isEmpty(data.getMenuId())) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("菜单ID不能为空");
        }
        if (Checker.isEmpty(data.getApiId())) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("权限API-ID不能为空");
        }
        // 为菜单删除权限
        service.delByMenuIdAndApiId(data.getMenuId(), data.getApiId());
        // END
        return Result.SUCCESS();
    }

    /**
     * Uses the same checks as removal; the service adds the link for the pair, and the response
     * carries no data.
     */
    @Operation(summary = "根据菜单ID增加权限")
    @UrlMapping(value = "/addByMenuId", title = "根据菜单ID增加权限", key = "addByMenuId")
    public Result addByMenuId(@RequestBody RoleMenuRequest data) {
        // 数据校验
        if (Checker.isEmpty(data)) {
            return DartCode.RECEIVED_DATA_EMPTY.result();
        }
        if (Checker.isEmpty(data.getMenuId())) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("菜单ID不能为空");
        }
        if (Checker.isEmpty(data.getApiId())) {
            return DartCode.RECEIVED_FIELD_INVALID.result().attached("权限API-ID不能为空");
        }
        // 为菜单增加权限
        service.addByMenuIdAndApiId(data.getMenuId(), data.getApiId());
        // END
        return Result.SUCCESS();
    }
}
