package cn.tellanor.client.entity;

/**
 * A row of the money recharge history (rmb_payment_list "payments"): time in seconds, price paid
 * (yuan, text) and gold received.
 */
public class RmbRechargeHistoryEntity {

    private long time;
    private String total_fee;
    private int gold;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
