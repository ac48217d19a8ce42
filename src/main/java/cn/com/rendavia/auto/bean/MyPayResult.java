/*
 * Carries the answer of a payment request as one int plus seven strings. Which strings are filled
 * depends on the payment path, and the rest stay null. Nothing here builds, converts or checks any
 * of them, so they must be passed on exactly as received.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * 支付结果 (api-pay): is_buy 1 once paid; order_string for Alipay, the other fields for WeChat.
 */
public class MyPayResult implements Serializable {
    /**
     * An int that reads 0 when never set.
     */
    private int is_buy;
    private String order_string;
    private String partnerid;
    private String prepayid;
    private String package_sign;
    private String noncestr;
    /**
     * A String, not a number, so it can be handed on unchanged without conversion.
     */
    private String timestamp;
    /**
     * Kept as received; nothing here computes or checks it.
     */
    private String sign;

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getOrder_string() {
        return order_string;
    }

    public void setOrder_string(String order_string) {
        this.order_string = order_string;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackage_sign() {
        return package_sign;
    }

    public void setPackage_sign(String package_sign) {
        this.package_sign = package_sign;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
