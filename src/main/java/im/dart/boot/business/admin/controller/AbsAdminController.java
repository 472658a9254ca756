/*
 * Base class for admin controllers, bound to one entity type, its mapper and its IdService. It
 * injects the matching service and the current request, and gives every subclass a shared
 * paged-search endpoint. It also turns any DartException thrown by a handler into that exception's
 * Result body. Logged-in admins live in the process-wide SessionCache. putAdmin stores an admin
 * under its own token, while getAdmin and removeAdmin look up the "token" value sent with the
 * request. So the token handed out at login must come back unchanged on later calls.
 */
package im.dart.boot.business.admin.controller;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import im.dart.boot.business.admin.data.AdminData;
import im.dart.boot.business.admin.service.IdService;
import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.data.Result;
import im.dart.boot.spring.service.data.PageData;
import im.dart.boot.spring.service.data.ReqPageData;
import im.dart.boot.spring.web.annotation.UrlMapping;
import im.dart.boot.spring.web.cache.SessionCache;
import im.dart.boot.spring.web.util.RequestUtils;

import io.swagger.v3.oas.annotations.Operation;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;

public abstract class AbsAdminController<E, D extends BaseMapper<E>, S extends IdService<E, D>> {

    @Autowired
    protected S service;
    @Autowired
    protected HttpServletRequest request;

    @Operation(summary = "分页查询")
    @UrlMapping(value = "/page", title = "分页查询", key = "page")
    public Result<PageData<E>> page(@RequestBody ReqPageData<E> data) {
        // IdService builds the filters from the non-empty fields of param and the ordering from
        // sorts.
        return Result.of(service.findByPage(data));
    }

    /**
     * The exception's message is appended to the code's default text. For example, CHECK_ERROR
     * with "账号已存在" answers code 4002 and message "校验失败: 账号已存在".
     */
    @ExceptionHandler(DartCode.DartException.class)
    @SuppressWarnings("rawtypes")
    public Result dartException(DartCode.DartException e) {
        return e.result();
    }

    public S getService() {
        return service;
    }

    /**
     * Uses the servlet HTTP session, which is separate from the token-keyed SessionCache below.
     */
    protected void putCache(String key, Object value) {
        request.getSession().setAttribute(key, value);
    }
    protected Object getCache(String key) {
        return request.getSession().getAttribute(key);
    }

    /**
     * The admin must already carry its token, because that token becomes the cache key.
     */
    protected void putAdmin(AdminData admin) {
        SessionCache.put(admin.getToken(), admin);
    }
    protected AdminData getAdmin() {
        // Returns null when the request has no token or the token is not in the cache.
        return SessionCache.get(RequestUtils.getRequest(request, "token"));
    }
    protected void removeAdmin() {
        SessionCache.remove(RequestUtils.getRequest(request, "token"));
    }
    protected AdminData getAdminOrThrow() {
        AdminData admin = getAdmin();
        // Throws code 4010, which dartException above turns into the response.
        if (admin == null) throw DartCode.UNAUTHORIZED.exception("请先登录");
        return admin;
    }
    protected long getAdminId() {
        return getAdminOrThrow().getId();
    }
}
