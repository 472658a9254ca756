/*
 * Lists admin records page by page. If the configuration includes default accounts, the inherited
 * paging runs unchanged. Otherwise the rows with ids 1 and 2 are excluded, and a query wrapper is
 * built from the request's sorts and the non-empty fields of its filter object before paging with
 * it.
 */
package im.dart.boot.business.admin.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import im.dart.boot.business.admin.config.DefConfig;
import im.dart.boot.business.admin.dao.SystemAdminDao;
import im.dart.boot.business.admin.entity.SystemAdmin;
import im.dart.boot.common.util.Checker;
import im.dart.boot.common.util.Convert;
import im.dart.boot.common.util.ReflectUtils;
import im.dart.boot.spring.service.data.PageData;
import im.dart.boot.spring.service.data.ReqPageData;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemAdminService extends IdService<SystemAdmin, SystemAdminDao> {

    @Autowired
    private DefConfig config;

    @Override
    public PageData<SystemAdmin> findByPage(ReqPageData<SystemAdmin> req) {
        if (config.isAdminIncludeDefaultAccount()) return super.findByPage(req);
        int page = req.getPage();
        int size = req.getSize();
        SystemAdmin param = req.getParam();
        LinkedHashSet<ReqPageData.Sort> sorts = req.getSorts();

        QueryWrapper<SystemAdmin> query = Wrappers.query();
        //查询id不为1和2
        query.ne("id", 1);
        query.ne("id", 2);

        if (Checker.isNotEmpty(sorts))
            for (ReqPageData.Sort sort : sorts) {
                // checkSort runs on each sort before its field name is put into an order clause,
                // and sorts are applied in the set's insertion order.
                checkSort(sort);
                if (sort.isAsc()) query.orderByAsc(sort.getFiled());
                else query.orderByDesc(sort.getFiled());
            }
        if (Checker.isNotEmpty(param)) {
            List<Field> fields = ReflectUtils.fetchFields(param.getClass());
            // Fields whose value is empty add no condition, so an all-empty filter object returns
            // every row except ids 1 and 2.
            if (Checker.isNotEmpty(fields)) for (Field field : fields) {
                Object value = ReflectUtils.fetchValue(param, field);
                if (Checker.isNotEmpty(value)) {
                    TableField tableField = field.getAnnotation(TableField.class);
                    String fieldName = field.getName();
                    // The column is the TableField value when that annotation is present,
                    // otherwise the Java field name; for example, a field userName annotated with
                    // TableField("user_name") filters on user_name.
                    if (Checker.isNotEmpty(tableField)) fieldName = tableField.value();
                    // String values become a LIKE condition and all others an equality condition;
                    // a string that converts to empty adds nothing.
                    if (Checker.isStringType(value)) {
                        String val = Convert.toStr(value);
                        if (Checker.isNotEmpty(val)) query.like(fieldName, val);
                    } else query.eq(fieldName, value);
                }
            }
        }
        // Hands the page number, size and built wrapper to the inherited paging overload.
        return findByPage(page, size, query);
    }
}
