package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class GarageBean implements Serializable {
    private String company_name;
    private String address;
    private String contact_way;
    private String business_hours;
    private String description;
    /**
     * Both counts are ints that read 0 when unset. A garage with no count given looks the same as
     * one with none.
     */
    private int worker_quantity;
    private int workstation_quantity;
    /**
     * photos and garage_equipments hold strings, and garage_services holds objects. All three stay
     * null, not empty, when unset.
     */
    private List<String> photos;
    private List<GarageServicesBean> garage_services;
    private List<String> garage_equipments;
    /**
     * Serializing a GarageBean writes every JobBean and GarageServicesBean in these lists. Both
     * element types must stay Serializable, and so must whatever JobBean holds in turn.
     */
    private List<JobBean> recruit_list;
    /**
     * collect is an int flag, 0 when unset.
     */
    private int collect;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_way() {
        return contact_way;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWorker_quantity() {
        return worker_quantity;
    }

    public void setWorker_quantity(int worker_quantity) {
        this.worker_quantity = worker_quantity;
    }

    public int getWorkstation_quantity() {
        return workstation_quantity;
    }

    public void setWorkstation_quantity(int workstation_quantity) {
        this.workstation_quantity = workstation_quantity;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<GarageServicesBean> getGarage_services() {
        return garage_services;
    }

    public void setGarage_services(List<GarageServicesBean> garage_services) {
        this.garage_services = garage_services;
    }

    public List<String> getGarage_equipments() {
        return garage_equipments;
    }

    public void setGarage_equipments(List<String> garage_equipments) {
        this.garage_equipments = garage_equipments;
    }

    public List<JobBean> getRecruit_list() {
        return recruit_list;
    }

    public void setRecruit_list(List<JobBean> recruit_list) {
        this.recruit_list = recruit_list;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }
}
