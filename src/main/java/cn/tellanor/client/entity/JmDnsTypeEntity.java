package cn.tellanor.client.entity;

/**
 * A TV-assistant mDNS service type stored (FinalDb) for an account.
 */
public class JmDnsTypeEntity {

    private int userid;
    private String type;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
