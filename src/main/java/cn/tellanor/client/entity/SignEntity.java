package cn.tellanor.client.entity;

/**
 * A day of the daily sign-in table (static_sign_in_info): day number and the gift coins it gives.
 */
public class SignEntity {

    private int day;
    private int gift_coin;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getGift_coin() {
        return gift_coin;
    }

    public void setGift_coin(int gift_coin) {
        this.gift_coin = gift_coin;
    }
}
