package cn.tellanor.client.entity;

/**
 * A VIP option (vip_info): gold price and the time it buys in seconds.
 */
public class VipInfoEntity {

    private int gold;
    private long deadline_time_increase;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public long getDeadline_time_increase() {
        return deadline_time_increase;
    }

    public void setDeadline_time_increase(long deadline_time_increase) {
        this.deadline_time_increase = deadline_time_increase;
    }
}
