/*
 * Holds one supplier's contact and offer fields together with a boolean tick. Equality and hashing
 * both rest on uid alone, so lists and hash sets treat two beans with the same uid as one
 * supplier, whatever their other fields hold.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop or supplier in the supplier pickers of the parts and equipment orders. check is the
 * picker's own tick; two beans are the same supplier when their uid is, so a reloaded page keeps
 * the ticks already set.
 */
public class ShopOfferBean implements Serializable {
    private int uid;
    private String supplier_name;
    private String address;
    private String phone;
    private String portrait;
    /**
     * A String, not a number, so totals need parsing first.
     */
    private String quote_total;
    private List<String> equipment_list;
    private List<BrandBean> manufacturer;
    /**
     * Not part of equals or hashCode, so ticking a bean kept in a HashSet never moves it.
     */
    private boolean check;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getQuote_total() {
        return quote_total;
    }

    public void setQuote_total(String quote_total) {
        this.quote_total = quote_total;
    }

    public List<String> getEquipment_list() {
        return equipment_list;
    }

    public void setEquipment_list(List<String> equipment_list) {
        this.equipment_list = equipment_list;
    }

    public List<BrandBean> getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(List<BrandBean> manufacturer) {
        this.manufacturer = manufacturer;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        // Example: a ticked bean with uid 42 and a fresh unticked one with uid 42 are equal, so
        // contains() finds it; a bean with uid 43 is not.
        return o instanceof ShopOfferBean && ((ShopOfferBean) o).uid == uid;
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal beans hash alike; changing uid after a bean enters a HashSet or
        // HashMap leaves it under its old hash, and lookups miss it.
        return uid;
    }
}
