/*
 * Mutable bag of device facts, with a plain getter and setter per field and no validation or
 * derivation. An unset int reads 0 and an unset string reads null, and 0 is none of the documented
 * platform or network codes.
 */
package mobi.zendanix.sdk.android.device;

/**
 * 设备信息，由DeviceManager填写
 */
public class DeviceInfo {
    /** 平台：1 - Android */
    private int platform;
    /**
     * Strings are stored exactly as given: nothing is trimmed or normalised, and empty text and
     * null stay distinct.
     */
    private String androidId;
    private String mac;
    private String wifiSsid;
    private String wifiBssid;
    private String imei;
    private String imsi;
    /** 网络类型：1 - wifi，2 - 2g，3 - 3g，4 - 代理，5 - 其他 */
    private int networkType;
    private String brand;
    private String model;
    /** 系统SDK版本 */
    private int osVersion;
    private int screenWidth;
    private int screenHeight;
    /** mac、imei、imsi拼接后的MD5 */
    private String deviceId;
    /** 设备指纹 */
    private String fingerPrint;

    public int getPlatform() {
        return platform;
    }

    /**
     * Any int is accepted here; only 1 is documented.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public int getNetworkType() {
        return networkType;
    }

    /**
     * No check is made against the codes 1 to 5 listed on the field; any other int is stored as
     * is.
     */
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        // Width and height have independent setters; nothing swaps them on rotation or checks that
        // they are positive.
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stored as given and never recomputed here, so changing mac, imei or imsi afterwards leaves
     * this value as it was until it is set again.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    /**
     * Kept independently of deviceId; no relation between the two values is enforced.
     */
    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }
}
