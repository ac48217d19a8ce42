package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * 快锤订单列表项: one row of the hammer order lists (the order hall, the garage's and the hammer's
 * orders by status).
 */
public class HammerOrderBean implements Serializable {
    /**
     * HammerBean calls its order id orders_number instead.
     */
    private String orders_id;
    private String car;
    private String content;
    private String date;
    /**
     * A single image, where HammerBean carries a list in imgs.
     */
    private String img;
    /**
     * status, enable, disable_type, is_quote and garage_evaluate are ints that read 0 when unset.
     * A status of 0 can't be told from a missing one.
     */
    private int status;
    private int enable;
    private int disable_type;
    private int is_quote;
    private int garage_evaluate;
    /**
     * money, pre_bid and quote_money are text and may be null, so parse them before any
     * comparison.
     */
    private String money;
    private String pre_bid;
    private String quote_money;

    public String getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getDisable_type() {
        return disable_type;
    }

    public void setDisable_type(int disable_type) {
        this.disable_type = disable_type;
    }

    public int getIs_quote() {
        return is_quote;
    }

    public void setIs_quote(int is_quote) {
        this.is_quote = is_quote;
    }

    public int getGarage_evaluate() {
        return garage_evaluate;
    }

    public void setGarage_evaluate(int garage_evaluate) {
        this.garage_evaluate = garage_evaluate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPre_bid() {
        return pre_bid;
    }

    public void setPre_bid(String pre_bid) {
        this.pre_bid = pre_bid;
    }

    public String getQuote_money() {
        return quote_money;
    }

    public void setQuote_money(String quote_money) {
        this.quote_money = quote_money;
    }
}
