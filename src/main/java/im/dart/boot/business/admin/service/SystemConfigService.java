/*
 * Concrete IdService for config rows, with find, save, update and paged search and nothing added.
 */
package im.dart.boot.business.admin.service;

import im.dart.boot.business.admin.dao.SystemConfigDao;
import im.dart.boot.business.admin.entity.SystemConfig;

import org.springframework.stereotype.Service;

@Service
public class SystemConfigService extends IdService<SystemConfig, SystemConfigDao> {
}
