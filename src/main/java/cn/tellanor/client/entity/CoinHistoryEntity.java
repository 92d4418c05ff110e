package cn.tellanor.client.entity;

/**
 * A row of the coin/gold spending history (coin_payment_list "payments"): time in seconds, amount
 * spent, what it bought.
 */
public class CoinHistoryEntity {

    private long time;
    private int amount;
    private String desc;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
