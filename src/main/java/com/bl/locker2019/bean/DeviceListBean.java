/*
 * Carries one device record as a mutable bean: thirty-three fields, set either all at once through
 * the positional constructor or one by one through setters, and read back through matching
 * getters. No method checks or converts a value, with two exceptions. getProduct_desc and
 * getIcon_url turn a null field into an empty string, so callers of those two never see null,
 * while every other String getter can return it. Fields left unset keep Java defaults, 0 for the
 * numbers and null for the strings.
 */
package com.bl.locker2019.bean;

public class DeviceListBean {

    /**
     * Field names mix camelCase and snake_case (video_url, update_at, use_id), and the getters and
     * setters keep each name as written, so getVideo_url and getUpdate_at are the matching
     * accessors.
     */
    private String account;
    private String barcode;
    private String deviceId;
    /**
     * Kept as a String rather than a number, so any arithmetic on it needs parsing by the caller.
     */
    private String electricity;
    private String firmwareVersion;
    private int gId;
    private String gsmVersion;
    private int id;
    /**
     * An int rather than a boolean; callers test its numeric value, and the setter accepts any
     * int.
     */
    private int isAdmin;
    private String lockKey;
    private String lockPwd;
    private String mac;
    private String name;
    private String nickName;
    private int owId;
    private String ownName;
    private String video_url;
    private String ownIcon;
    private int pId;
    private String product;
    private String product_desc;
    private String product_name;
    private int status;
    private int type;
    private int uId;
    /**
     * The only long field, so values past the int range are kept whole; it is 0 when never set.
     */
    private long update_at;
    private String useAccount;
    private String useIcon;
    private String useNickName;
    /**
     * use_id is an int, separate from the String userId below; each has its own getter and setter,
     * and nothing here keeps the two in step.
     */
    private int use_id;
    private String userId;
    private String icon_url;
    private String protocol;

    /**
     * Assigns all thirty-three arguments in the order the fields are declared, with no null
     * checks. Many neighbouring parameters share a type (runs of Strings and ints), so swapping
     * two of them still compiles and silently stores each value in the other's field; for example,
     * passing id where gId belongs puts each number in the wrong slot.
     */
    public DeviceListBean(String account, String barcode, String deviceId, String electricity, String firmwareVersion, int gId, String gsmVersion, int id, int isAdmin, String lockKey, String lockPwd, String mac, String name, String nickName, int owId, String ownName, String video_url, String ownIcon, int pId, String product, String product_desc, String product_name, int status, int type, int uId, long update_at, String useAccount, String useIcon, String useNickName, int use_id, String userId, String icon_url, String protocol) {
        this.account = account;
        this.barcode = barcode;
        this.deviceId = deviceId;
        this.electricity = electricity;
        this.firmwareVersion = firmwareVersion;
        this.gId = gId;
        this.gsmVersion = gsmVersion;
        this.id = id;
        this.isAdmin = isAdmin;
        this.lockKey = lockKey;
        this.lockPwd = lockPwd;
        this.mac = mac;
        this.name = name;
        this.nickName = nickName;
        this.owId = owId;
        this.ownName = ownName;
        this.video_url = video_url;
        this.ownIcon = ownIcon;
        this.pId = pId;
        this.product = product;
        this.product_desc = product_desc;
        this.product_name = product_name;
        this.status = status;
        this.type = type;
        this.uId = uId;
        this.update_at = update_at;
        this.useAccount = useAccount;
        this.useIcon = useIcon;
        this.useNickName = useNickName;
        this.use_id = use_id;
        this.userId = userId;
        this.icon_url = icon_url;
        this.protocol = protocol;
    }

    /**
     * Leaves every field at its default, so a bean built here and filled by setters reports only
     * what was set; getProduct_desc and getIcon_url return "" until their fields are set.
     */
    public DeviceListBean() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * The accessors for gId, pId and uId capitalise both letters, giving getGId, getPId and
     * getUId.
     */
    public int getGId() {
        return gId;
    }

    public void setGId(int gId) {
        this.gId = gId;
    }

    public String getGsmVersion() {
        return gsmVersion;
    }

    public void setGsmVersion(String gsmVersion) {
        this.gsmVersion = gsmVersion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getLockKey() {
        return lockKey;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public String getLockPwd() {
        return lockPwd;
    }

    public void setLockPwd(String lockPwd) {
        this.lockPwd = lockPwd;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOwId() {
        return owId;
    }

    public void setOwId(int owId) {
        this.owId = owId;
    }

    public String getOwnName() {
        return ownName;
    }

    public void setOwnName(String ownName) {
        this.ownName = ownName;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getOwnIcon() {
        return ownIcon;
    }

    public void setOwnIcon(String ownIcon) {
        this.ownIcon = ownIcon;
    }

    public int getPId() {
        return pId;
    }

    public void setPId(int pId) {
        this.pId = pId;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * Returns "" in place of null, so a bean whose product_desc was never set gives "" rather than
     * null; any non-null value, including an explicit "", comes back unchanged.
     */
    public String getProduct_desc() {
        return product_desc == null ? "" : product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    /**
     * Unlike getProduct_desc, this passes a null value straight through.
     */
    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public String getUseAccount() {
        return useAccount;
    }

    public void setUseAccount(String useAccount) {
        this.useAccount = useAccount;
    }

    public String getUseIcon() {
        return useIcon;
    }

    public void setUseIcon(String useIcon) {
        this.useIcon = useIcon;
    }

    public String getUseNickName() {
        return useNickName;
    }

    public void setUseNickName(String useNickName) {
        this.useNickName = useNickName;
    }

    public int getUse_id() {
        return use_id;
    }

    public void setUse_id(int use_id) {
        this.use_id = use_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Same null-to-empty rule as getProduct_desc: a null icon_url yields "", and any other value
     * is returned as stored.
     */
    public String getIcon_url() {
        return icon_url == null ? "" : icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
