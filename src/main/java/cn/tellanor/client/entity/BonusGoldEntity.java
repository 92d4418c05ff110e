package cn.tellanor.client.entity;

/**
 * A recharge tier (get_bonus_gold "bonus" item): gold bought, bonus gold given, discount (0..1, 0
 * or 1 = none).
 */
public class BonusGoldEntity {

    private int gold;
    private int bonus_gold;
    private float discount;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getBonus_gold() {
        return bonus_gold;
    }

    public void setBonus_gold(int bonus_gold) {
        this.bonus_gold = bonus_gold;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
