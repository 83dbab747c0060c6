/*
 * Gson fills list from the answer's "list" array; it stays null when the key is absent.
 */
package com.global.sdk.model;

import java.util.List;

/** The account's roles (game.get_role_list). */
public class RoleListInfo {
    private List<Role> list;

    public List<Role> getList() { return list; }

    /**
     * The field names follow the JSON keys, so renaming one silently leaves that value null.
     */
    public static class Role {
        private String role_id, role_name, role_level, server_id, server_name;

        public String getRole_id() { return role_id; }
        public String getRole_name() { return role_name; }
        public String getRole_level() { return role_level; }
        public String getServer_id() { return server_id; }
        public String getServer_name() { return server_name; }
    }
}
