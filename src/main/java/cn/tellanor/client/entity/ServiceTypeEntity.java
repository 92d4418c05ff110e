/*
 * Carries one discovered device's name, address, port and account id as plain bean fields with no
 * logic.
 */
package cn.tellanor.client.entity;

/**
 * A TV-assistant device found on the LAN (mDNS): name, address, port and its account id.
 */
public class ServiceTypeEntity {

    private String deviceName;
    /**
     * Held as text rather than an InetAddress, so it is neither parsed nor checked here.
     */
    private String ipAddress;
    private int port;
    /**
     * A String here, while JmDnsTypeEntity keeps userid as an int, so matching the two needs a
     * conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private String userId;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
