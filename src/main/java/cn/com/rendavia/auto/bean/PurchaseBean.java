/*
 * One class holds both an order and a quote on it, so every field is optional. Fields the current
 * answer lacks stay null, or 0 for the three ints. Pictures come in three separate fields, and
 * numbers such as quantity and price come as text. The list getters return the stored lists
 * themselves, so changes made through them change the bean.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A parts or equipment purchase order as the lists and details show it, and also one quote on an
 * order (portrait, price, supplier_name, address, phone of the quoting supplier).
 */
public class PurchaseBean implements Serializable {
    private String orders_id;
    private String title;
    private String equipment_name;
    private String car;
    private String parts;
    private String module;
    /**
     * img is one string, while imgs and photo are separate lists; nothing here fills one from
     * another, so a screen reading imgs sees nothing put only in photo.
     */
    private String img;
    private List<String> imgs;
    private List<String> photo;
    private String address;
    private String date;
    /**
     * quantity, quote and price are Strings, so any sum or comparison must parse them first and
     * handle null or non-numeric text.
     */
    private String quantity;
    private String quote;
    private String remark;
    private String phone;
    /**
     * enable, status and is_quote are ints that read 0 when never set, so an absent value can't be
     * told from a real 0.
     */
    private int enable;
    private int status;
    private int is_quote;
    /**
     * portrait, price and supplier_name are plain fields like address and phone above; an order
     * bean and a quote bean share this type, so nothing stops mixing them in one list.
     */
    private String portrait;
    private String price;
    private String supplier_name;

    public String getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEquipment_name() {
        return equipment_name;
    }

    public void setEquipment_name(String equipment_name) {
        this.equipment_name = equipment_name;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_quote() {
        return is_quote;
    }

    public void setIs_quote(int is_quote) {
        this.is_quote = is_quote;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }
}
