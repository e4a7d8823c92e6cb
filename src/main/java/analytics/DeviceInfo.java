/*
 * Mutable bean of device facts: seven String properties and one boolean, each with a getter and
 * setter that store or return the value unchanged. No field is filled in here, so the strings stay
 * null and root stays false until they are set. toString prints every field under the label
 * TAMobileInfo, and an unset string shows as null.
 */
package analytics;

/**
 * 设备信息
 */
public class DeviceInfo {

    private String mobileBrandName;

    private String mobileModelName;

    /**
     * Resolution, dpi, memory and storage are Strings, so their units and format are whatever the
     * caller passes; nothing here parses or checks them.
     */
    private String resolution;

    private String dpi;

    private String cpu;

    private String physicalMemory;

    private String storageCapacity;

    /**
     * Defaults to false, which cannot be told apart from an explicit setRoot(false).
     */
    private boolean root;

    public String getCpu() {
        return cpu;
    }

    public String getDpi() {
        return dpi;
    }

    public String getMobileBrandName() {
        return mobileBrandName;
    }

    public String getMobileModelName() {
        return mobileModelName;
    }

    public String getPhysicalMemory() {
        return physicalMemory;
    }

    public String getResolution() {
        return resolution;
    }

    public String getStorageCapacity() {
        return storageCapacity;
    }

    public boolean isRoot() {
        return root;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setMobileBrandName(String mobileBrandName) {
        this.mobileBrandName = mobileBrandName;
    }

    public void setMobileModelName(String mobileModelName) {
        this.mobileModelName = mobileModelName;
    }

    public void setPhysicalMemory(String physicalMemory) {
        this.physicalMemory = physicalMemory;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setStorageCapacity(String storageCapacity) {
        this.storageCapacity = storageCapacity;
    }

    @Override
    public String toString() {
        return "TAMobileInfo{" +
                "mobileBrandName='" + mobileBrandName + '\'' +
                ", mobileModelName='" + mobileModelName + '\'' +
                ", resolution='" + resolution + '\'' +
                ", dpi='" + dpi + '\'' +
                ", cpu='" + cpu + '\'' +
                ", physicalMemory='" + physicalMemory + '\'' +
                ", storageCapacity='" + storageCapacity + '\'' +
                ", isRoot=" + root +
                '}';
    }
}
