/*
 * Keeps one payment order's details as strings, with plain accessors and no checks on any value.
 */
package cn.tellanor.client.entity;

/**
 * A recharge order (create_order "order"): order numbers, subject, price (yuan, text) and the QR
 * image address to pay it.
 */
public class RechargeableEntity {

    /**
     * The two order numbers are stored separately, and nothing here chooses between them.
     */
    private String out_trade_no;
    private String wx_order;
    private String subject;
    /**
     * Text, not a number, so parse it before any arithmetic; new BigDecimal("12.50") keeps the
     * cents exact where a float may not.
     */
    private String total_fee;
    /**
     * Stored unchecked and null until set.
     */
    private String code_url;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getWx_order() {
        return wx_order;
    }

    public void setWx_order(String wx_order) {
        this.wx_order = wx_order;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }
}
