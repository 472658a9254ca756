/*
 * Service for registered API URIs. When config enables it, a URL scan event inserts one row for
 * each scanned mapping whose URI is not stored yet, so repeated startups keep existing rows and
 * titles. Its other methods pass straight through to the mapper for listing APIs and editing menu
 * links.
 */
package im.dart.boot.business.admin.service;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import im.dart.boot.business.admin.config.DefConfig;
import im.dart.boot.business.admin.dao.SystemApiDao;
import im.dart.boot.business.admin.entity.SystemApi;
import im.dart.boot.spring.web.config.ScanUrlEvent;
import im.dart.boot.spring.web.data.UrlMappingData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;

@Service
public class SystemApiService extends IdService<SystemApi, SystemApiDao> implements ApplicationListener<ScanUrlEvent> {

    @Autowired
    private DefConfig config;

    @Override
    public void onApplicationEvent(ScanUrlEvent event) {
        if (!config.isInitUrl()) return;
        // 保存还没有入库的权限地址
        for (UrlMappingData mapping : event.getMapping().urlMappings()) {
            // A URI already stored is skipped, leaving its title as it is, and a URI repeated
            // within one scan is stored once.
            if (dao.exists(Wrappers.<SystemApi>query().eq("uri", mapping.componentUri()))) continue;
            SystemApi api = new SystemApi();
            api.setUri(mapping.componentUri());
            api.setTitle(mapping.getTitle());
            save(api);
        }
    }

    public List<SystemApi> findAllSimple() {
        // A null wrapper selects every row with no filter.
        return dao.selectList(null);
    }
    public List<SystemApi> findByMenuId(Long menuId) {
        return dao.findByMenuId(menuId);
    }
    public void addByMenuIdAndApiId(Long menuId, Long apiId) {
        dao.addByMenuIdAndApiId(menuId, apiId);
    }
    public void delByMenuIdAndApiId(Long menuId, Long apiId) {
        dao.delByMenuIdAndApiId(menuId, apiId);
    }
}
