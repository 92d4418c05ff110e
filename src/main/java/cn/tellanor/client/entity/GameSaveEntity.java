/*
 * Holds one save offered for sale as a plain bean with accessors and no logic.
 */
package cn.tellanor.client.entity;

/**
 * A save on sale in the save market (sale_list "gamesaves"): bought 1 = already owned; bought
 * through its charge point.
 */
public class GameSaveEntity {

    /**
     * An Integer rather than an int, so it can be null when absent; unboxing a null id into an int
     * throws NullPointerException.
     */
    private Integer id;
    private String name_for_user;
    /**
     * Only 1 means owned; any other value, including the default 0, means not yet owned.
     */
    private int bought;
    /**
     * Coin and gold are separate prices, and this class does not choose which one applies.
     */
    private int coin;
    private int gold;
    private int chargepoint_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName_for_user() {
        return name_for_user;
    }

    public void setName_for_user(String name_for_user) {
        this.name_for_user = name_for_user;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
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

    public int getChargepoint_id() {
        return chargepoint_id;
    }

    public void setChargepoint_id(int chargepoint_id) {
        this.chargepoint_id = chargepoint_id;
    }
}
