/*
 * Plain mapper for config rows, with only the inherited CRUD methods.
 */
package im.dart.boot.business.admin.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import im.dart.boot.business.admin.entity.SystemConfig;

public interface SystemConfigDao extends BaseMapper<SystemConfig> {
}
