package com.global.sdk.model;

/** A role the game reported through doSpot, as saved per account. */
public class GameRoleInfo {
    /**
     * All values are text as the game passed them. roleServer is the server id and serverName its
     * shown name.
     */
    private String roleName, serverName, roleServer, roleId, roleLevel;

    public String getRoleName() { return roleName; }
    public String getServerName() { return serverName; }
    public String getRoleServer() { return roleServer; }
    public String getRoleId() { return roleId; }
    public String getRoleLevel() { return roleLevel; }
}
