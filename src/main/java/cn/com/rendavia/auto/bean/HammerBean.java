package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快锤订单: one hammer order as the show, detail and rating screens read it (the garage's
 * order with its photos, the viewer's quote, the chosen hammer, or the person being rated).
 */
public class HammerBean implements Serializable {
    /**
     * The list row type HammerOrderBean names its id member orders_id, not orders_number.
     */
    private String orders_number;
    private String car;
    private String content;
    private List<String> imgs;
    /**
     * pre_bid and both pre_ times are text, so nothing here parses or checks them as times or
     * amounts.
     */
    private String pre_bid;
    private String pre_arrive_time;
    private String pre_done_time;
    private String phone;
    private String address;
    private String company_name;
    private int garage_uid;
    /**
     * lat and lng read 0.0 when unset. Since 0.0, 0.0 is a real point, an absent location can't be
     * told from it by value alone.
     */
    private double lat;
    private double lng;
    /**
     * is_quote, enable and is_allow_quote are int flags that read 0 when unset, so an absent flag
     * looks like an explicit 0.
     */
    private int is_quote;
    /**
     * quote_money and money are text and may be null. Parse them before comparing, as "100" sorts
     * before "99" as text.
     */
    private String quote_money;
    private int enable;
    private int is_allow_quote;
    private String money;
    private String date;
    /**
     * These are kept apart from username and phone, so one bean can hold both pairs without one
     * overwriting the other.
     */
    private String hammer_username;
    private String hammer_phone;
    private String username;
    private String portrait;

    public String getOrders_number() {
        return orders_number;
    }

    public void setOrders_number(String orders_number) {
        this.orders_number = orders_number;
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

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getPre_bid() {
        return pre_bid;
    }

    public void setPre_bid(String pre_bid) {
        this.pre_bid = pre_bid;
    }

    public String getPre_arrive_time() {
        return pre_arrive_time;
    }

    public void setPre_arrive_time(String pre_arrive_time) {
        this.pre_arrive_time = pre_arrive_time;
    }

    public String getPre_done_time() {
        return pre_done_time;
    }

    public void setPre_done_time(String pre_done_time) {
        this.pre_done_time = pre_done_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getGarage_uid() {
        return garage_uid;
    }

    public void setGarage_uid(int garage_uid) {
        this.garage_uid = garage_uid;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getIs_quote() {
        return is_quote;
    }

    public void setIs_quote(int is_quote) {
        this.is_quote = is_quote;
    }

    public String getQuote_money() {
        return quote_money;
    }

    public void setQuote_money(String quote_money) {
        this.quote_money = quote_money;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getIs_allow_quote() {
        return is_allow_quote;
    }

    public void setIs_allow_quote(int is_allow_quote) {
        this.is_allow_quote = is_allow_quote;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHammer_username() {
        return hammer_username;
    }

    public void setHammer_username(String hammer_username) {
        this.hammer_username = hammer_username;
    }

    public String getHammer_phone() {
        return hammer_phone;
    }

    public void setHammer_phone(String hammer_phone) {
        this.hammer_phone = hammer_phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
