/*
 * Identifies a device and one account's link to it. There is no no-argument constructor, so udid
 * and dAppkey are always supplied at construction. role and adminKarAccount come through the
 * longer constructor or the setters. childID and imUserId start null until set.
 */
package com.altemex.kar.bean.device;

public class DeviceUniqueInfo {

    private int role;
    /**
     * childID is not set by either constructor.
     */
    private String childID;
    private int adminKarAccount;
    private String imUserId;
    private String udid;
    private String dAppkey;


    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public int getRole() {
        return role;
    }

    /**
     * Sets all four core fields at once. childID and imUserId still stay null.
     */
    public DeviceUniqueInfo(String udid, String dAppkey, int role, int adminKarAccount) {
        this.udid = udid;
        this.dAppkey = dAppkey;
        this.role = role;
        this.adminKarAccount = adminKarAccount;
    }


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
     * Fills only udid and dAppkey. role and adminKarAccount keep the int default of 0 until their
     * setters run.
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
