/*
 * Holds a device's udid and dAppkey pair plus a role, an admin account number and a childID, each
 * changeable through its setter.
 */
package com.altemex.kar.device.bean;

public class DeviceUniqueInfo {
    private String udid;
    private String dAppkey;
    private int role;
    private int adminKarAccount;

    public int getRole() {
        return role;
    }
    public DeviceUniqueInfo(String udid, String dAppkey,int role,int adminKarAccount) {
        this.udid = udid;
        this.dAppkey = dAppkey;
        this.role = role;
        this.adminKarAccount = adminKarAccount;
    }
    /**
     * Neither constructor sets this field; only setChildID assigns it.
     */
    private String childID;

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getAdminKarAccount() {
        return adminKarAccount;
    }

    public void setAdminKarAccount(int adminKarAccount) {
        this.adminKarAccount = adminKarAccount;
    }

    /**
     * Leaves role and adminKarAccount at 0 and childID null. There is no no-argument constructor,
     * so every instance needs at least udid and dAppkey.
     */
    public DeviceUniqueInfo(String udid, String dAppkey) {
        this.udid = udid;
        this.dAppkey = dAppkey;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }
}
