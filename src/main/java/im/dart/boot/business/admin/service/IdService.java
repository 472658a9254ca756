/*
 * Generic CRUD base bound to one MyBatis-Plus mapper, plus a paged search built from a request.
 * Each sort becomes an ORDER BY term after its name is checked. Each non-empty field of the
 * example entity becomes a LIKE condition for text or an equality condition otherwise. The built
 * wrapper goes to the overload that runs selectPage, which relies on the pagination interceptor
 * for the page and the total.
 */
package im.dart.boot.business.admin.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.util.Checker;
import im.dart.boot.common.util.Convert;
import im.dart.boot.common.util.ReflectUtils;
import im.dart.boot.spring.service.data.PageData;
import im.dart.boot.spring.service.data.ReqPageData;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class IdService<E, D extends BaseMapper<E>> {

    @Autowired
    protected D dao;

    public E findById(Serializable id) {
        return dao.selectById(id);
    }
    public void save(E entity) {
        dao.insert(entity);
    }
    public void update(E entity) {
        dao.updateById(entity);
    }

    public PageData<E> findByPage(ReqPageData<E> req) {
        QueryWrapper<E> query = Wrappers.query();
        // Sorts are applied in the set's iteration order, so the first one given is the primary
        // ordering.
        if (Checker.isNotEmpty(req.getSorts()))
            for (ReqPageData.Sort sort : req.getSorts()) {
                checkSort(sort);
                if (sort.isAsc()) query.orderByAsc(sort.getFiled());
                else query.orderByDesc(sort.getFiled());
            }
        E param = req.getParam();
        // Fields come from the param's class and its superclasses, with statics excluded. Null,
        // blank and empty values are skipped, so an all-empty param adds no condition.
        if (Checker.isNotEmpty(param)) for (Field field : ReflectUtils.fetchFields(param.getClass())) {
            Object value = ReflectUtils.fetchValue(param, field);
            if (Checker.isEmpty(value)) continue;
            TableField tableField = field.getAnnotation(TableField.class);
            // The column is the TableField value when the field has that annotation, otherwise the
            // Java field name unchanged. For example, an unannotated "created" field filters on
            // "created".
            String fieldName = tableField == null ? field.getName() : tableField.value();
            // For example, nick "ad" and id 5 give nick LIKE '%ad%' AND id = 5.
            if (Checker.isStringType(value)) query.like(fieldName, Convert.toStr(value));
            else query.eq(fieldName, value);
        }
        return findByPage(req.getPage(), req.getSize(), query);
    }

    protected static void checkSort(ReqPageData.Sort sort) {
        // The name is placed in ORDER BY as a column, so only word characters are accepted. For
        // example, "created" passes and "created desc" throws CHECK_ERROR.
        if (!String.valueOf(sort.getFiled()).matches("\\w+"))
            throw DartCode.CHECK_ERROR.exception("不支持的排序字段: " + sort.getFiled());
    }

    public PageData<E> findByPage(int page, int size, QueryWrapper<E> query) {
        // Page numbers are 1-based, and the request defaults ask for page 1 of size 10.
        Page<E> res = dao.selectPage(new Page<>(page, size), query);
        return new PageData<>(res.getCurrent(), res.getSize(), res.getTotal(), res.getRecords());
    }
}
