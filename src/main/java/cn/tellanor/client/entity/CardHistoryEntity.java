package cn.tellanor.client.entity;

/**
 * A row of the card redemption history (card_payment_list "payments"): time in seconds, card
 * number, what it gave.
 */
public class CardHistoryEntity {

    private long time;
    private String card_no;
    private String desc;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
