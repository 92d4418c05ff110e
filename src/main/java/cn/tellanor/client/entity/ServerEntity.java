/*
 * Joins what the region list gives for one region with the results a speed test writes back onto
 * the same object. All access goes through plain getters and setters with no logic. Because one
 * instance carries both kinds of data, the test fields start at 0 or null and then keep their last
 * written values until set again.
 */
package cn.tellanor.client.entity;

/**
 * A server region (region_list "regions"), also cached in FinalDb. From the server: id, name,
 * status (1 = open), gsm_addr/gsm_port, the speed-test hosts and port. Set by the speed test:
 * connectHoast (the host that answered), delay and max_ping (ms), bandwidth (Mbps), bandKbps,
 * testProgress (0..100) and enable (default true).
 */
public class ServerEntity {

    private int id;
    private String name;
    /**
     * Status comes from the server and enable is set by the test, so a region can be open yet
     * disabled.
     */
    private int status;
    private String gsm_addr;
    /**
     * Both port fields are plain ints, and no check keeps them within 1..65535.
     */
    private int gsm_port;
    private String speed_test_addr;
    private String speed_test_addr_backup;
    private int speed_test_port;
    private String connectHoast;
    /**
     * Delay and max_ping are independent ints in ms that stay 0 until a test sets them.
     */
    private int delay;
    private int max_ping;
    /**
     * Bandwidth is a float in Mbps and bandKbps an int in Kbps, and nothing keeps the two in step.
     * Whoever sets one must set the other, so 2.5 Mbps goes with 2500.
     */
    private float bandwidth;
    private int bandKbps;
    /**
     * The setter does not clamp to 0..100, so callers must; for example, 7 of 10 steps done gives
     * 70.
     */
    private int testProgress;
    /**
     * Starts true instead of Java's false default, so a region counts as enabled until something
     * sets it false.
     */
    private boolean enable = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGsm_addr() {
        return gsm_addr;
    }

    public void setGsm_addr(String gsm_addr) {
        this.gsm_addr = gsm_addr;
    }

    public int getGsm_port() {
        return gsm_port;
    }

    public void setGsm_port(int gsm_port) {
        this.gsm_port = gsm_port;
    }

    public String getSpeed_test_addr() {
        return speed_test_addr;
    }

    public void setSpeed_test_addr(String speed_test_addr) {
        this.speed_test_addr = speed_test_addr;
    }

    public String getSpeed_test_addr_backup() {
        return speed_test_addr_backup;
    }

    public void setSpeed_test_addr_backup(String speed_test_addr_backup) {
        this.speed_test_addr_backup = speed_test_addr_backup;
    }

    public int getSpeed_test_port() {
        return speed_test_port;
    }

    public void setSpeed_test_port(int speed_test_port) {
        this.speed_test_port = speed_test_port;
    }

    public String getConnectHoast() {
        return connectHoast;
    }

    public void setConnectHoast(String connectHoast) {
        this.connectHoast = connectHoast;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getMax_ping() {
        return max_ping;
    }

    public void setMax_ping(int max_ping) {
        this.max_ping = max_ping;
    }

    public float getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(float bandwidth) {
        this.bandwidth = bandwidth;
    }

    public int getBandKbps() {
        return bandKbps;
    }

    public void setBandKbps(int bandKbps) {
        this.bandKbps = bandKbps;
    }

    public int getTestProgress() {
        return testProgress;
    }

    public void setTestProgress(int testProgress) {
        this.testProgress = testProgress;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
