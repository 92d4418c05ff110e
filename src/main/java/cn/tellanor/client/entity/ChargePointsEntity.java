package cn.tellanor.client.entity;

/**
 * A price option (charge point): coin / gold price (-1 = not offered) and the time it buys in
 * seconds; also used for a custom recharge order (id -999, name, coin = gold amount, discount).
 */
public class ChargePointsEntity {

    private int chargepoint_id;
    private int id;
    private String name;
    private int coin;
    private int gold;
    private float discount;
    private long deadline_time_increase;

    public int getChargepoint_id() {
        return chargepoint_id;
    }

    public void setChargepoint_id(int chargepoint_id) {
        this.chargepoint_id = chargepoint_id;
    }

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

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public long getDeadline_time_increase() {
        return deadline_time_increase;
    }

    public void setDeadline_time_increase(long deadline_time_increase) {
        this.deadline_time_increase = deadline_time_increase;
    }
}
