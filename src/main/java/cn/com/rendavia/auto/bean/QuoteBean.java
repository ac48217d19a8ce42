/*
 * Holds one quote as six String fields, price included, so comparing quotes means parsing price
 * first and handling null. Its address, phone, price and supplier_name overlap fields of
 * PurchaseBean, but nothing here converts between the two classes.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * One shop's quote on a parts purchase order, as the buyer reads it.
 */
public class QuoteBean implements Serializable {
    private String price;
    private String remark;
    /**
     * username and supplier_name are separate fields; neither is filled from the other.
     */
    private String username;
    private String phone;
    private String supplier_name;
    private String address;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
