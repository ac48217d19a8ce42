/*
 * Holds one order as twelve String fields, the ids and the paid flag included. Two shapes of
 * answer share this one class, and whatever a given answer lacks stays null. Nothing here
 * converts, parses or cross-checks the fields.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * 订单: the pay order that the create routes answer with (id, orders_id, orders_number, is_pay
 * "0"/"1"), and the hammer order detail the hammer status screens show.
 */
public class OrderBean implements Serializable {
    /**
     * These are three separate identifiers, and nothing here derives one from another, so each
     * caller must read the field it needs.
     */
    private String id;
    private String orders_id;
    private String orders_number;
    /**
     * A String, so compare it with equals, as in "1".equals(getIs_pay()), which also works when it
     * is null; == on strings compares identity.
     */
    private String is_pay;
    /**
     * Both times are text and are not parsed here, so ordering or countdowns must parse them
     * first.
     */
    private String pre_arrive_time;
    private String go_off_time;
    private String phone;
    private String username;
    private String portrait;
    /**
     * Ready-made text, and there is no numeric status field beside it to branch on.
     */
    private String status_label;
    private String car;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }

    public String getOrders_number() {
        return orders_number;
    }

    public void setOrders_number(String orders_number) {
        this.orders_number = orders_number;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPre_arrive_time() {
        return pre_arrive_time;
    }

    public void setPre_arrive_time(String pre_arrive_time) {
        this.pre_arrive_time = pre_arrive_time;
    }

    public String getGo_off_time() {
        return go_off_time;
    }

    public void setGo_off_time(String go_off_time) {
        this.go_off_time = go_off_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getStatus_label() {
        return status_label;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
