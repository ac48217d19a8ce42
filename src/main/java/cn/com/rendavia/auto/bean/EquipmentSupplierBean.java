package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * quote_total is text, not a number, so parse it before any sum and expect null when it is unset.
 */
public class EquipmentSupplierBean implements Serializable {
    private String company_name;
    private String quote_total;
    private String address;
    private String description;
    private String phone;
    /**
     * These lists stay null, not empty, when unset.
     */
    private List<String> equipment_list;
    private List<String> photos;
    private List<SupplierService> business_services;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getQuote_total() {
        return quote_total;
    }

    public void setQuote_total(String quote_total) {
        this.quote_total = quote_total;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getEquipment_list() {
        return equipment_list;
    }

    public void setEquipment_list(List<String> equipment_list) {
        this.equipment_list = equipment_list;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<SupplierService> getBusiness_services() {
        return business_services;
    }

    public void setBusiness_services(List<SupplierService> business_services) {
        this.business_services = business_services;
    }

    /**
     * Must stay Serializable, because serializing a supplier writes every element of
     * business_services, and one that isn't throws NotSerializableException. Its id is an int,
     * while GarageServicesBean keeps id as a String.
     */
    public static class SupplierService implements Serializable {
        private int id;
        private String title;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
