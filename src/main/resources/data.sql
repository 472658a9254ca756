-- 默认数据只在管理员1不存在时写入, 管理员最后写入
INSERT INTO system_role (id, name) SELECT 1, '超级管理员' WHERE NOT EXISTS (SELECT * FROM system_admin WHERE id = 1);
INSERT INTO system_admin_role (admin_id, role_id) SELECT 1, 1 WHERE NOT EXISTS (SELECT * FROM system_admin WHERE id = 1);
INSERT INTO system_role_menu (role_id, menu_id) SELECT 1, 1 WHERE NOT EXISTS (SELECT * FROM system_admin WHERE id = 1);
INSERT INTO system_admin_account (admin_id, account, password, secret) SELECT 1, 'admin', 'admin123', 'H4J6QZ2M7XK3LPVA' WHERE NOT EXISTS (SELECT * FROM system_admin WHERE id = 1);
INSERT INTO system_admin (id, nick, created) SELECT 1, '超级管理员', CURRENT_TIMESTAMP WHERE NOT EXISTS (SELECT * FROM system_admin WHERE id = 1);
