/*
 * Holds one user's profile in a single flat object: identity and contact strings, province, city
 * and district each held twice, job and company details, several int flags and five lists. Every
 * list getter returns the stored list itself, or null when never set. Every int reads 0 until set,
 * so absent data looks like a real 0. Serializing a user writes all five lists, so whatever they
 * hold must be serializable too.
 */
package cn.com.rendavia.auto.bean;

import cn.com.rendavia.auto.data.CarAllBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBean implements Serializable {
    /**
     * An int that reads 0 until set. equals is not overridden, so two UserBean objects with the
     * same uid are still different to contains() or a HashSet.
     */
    private int uid;
    private String username;
    private String nickname;
    private String portrait;
    /**
     * An int that reads 0 until set; nothing here lists or limits its values.
     */
    private int role;
    /**
     * phone and contact_way are separate fields; nothing here fills one from the other.
     */
    private String phone;
    private String contact_way;
    private String address;
    /**
     * Nothing keeps province, city and district in step with the _label fields below, so changing
     * one means setting its label too.
     */
    private String province;
    private String city;
    private String district;
    private String province_label;
    private String city_label;
    private String district_label;
    private String company_name;
    private String description;
    /**
     * position and job_grade are ints, while experience_years is a String, so years arrive and
     * leave as text.
     */
    private int position;
    private int job_grade;
    private String experience_years;
    /**
     * expert, garage, hammer and pay_password are plain ints, each 0 until set, and nothing here
     * limits their values.
     */
    private int expert;
    private int garage;
    private int hammer;
    private int pay_password;
    private List<BrandBean> brands;
    /**
     * A list of CarAllBean.Car, so contains() and remove() on it compare only manufacturer_id and
     * model_id, as Car.equals does, and ignore titles and logos.
     */
    private List<CarAllBean.Car> manufacturer;
    /**
     * Declared as ArrayList, not List, so the setter only accepts an ArrayList, and the getter's
     * callers get ArrayList methods.
     */
    private ArrayList<EquipmentSupplierBean.SupplierService> business_services;
    private List<EquipmentCategoryBean> equipment_category;
    private List<Photo> photos;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContact_way() {
        return contact_way;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince_label() {
        return province_label;
    }

    public void setProvince_label(String province_label) {
        this.province_label = province_label;
    }

    public String getCity_label() {
        return city_label;
    }

    public void setCity_label(String city_label) {
        this.city_label = city_label;
    }

    public String getDistrict_label() {
        return district_label;
    }

    public void setDistrict_label(String district_label) {
        this.district_label = district_label;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getJob_grade() {
        return job_grade;
    }

    public void setJob_grade(int job_grade) {
        this.job_grade = job_grade;
    }

    public String getExperience_years() {
        return experience_years;
    }

    public void setExperience_years(String experience_years) {
        this.experience_years = experience_years;
    }

    public int getExpert() {
        return expert;
    }

    public void setExpert(int expert) {
        this.expert = expert;
    }

    public int getGarage() {
        return garage;
    }

    public void setGarage(int garage) {
        this.garage = garage;
    }

    public int getHammer() {
        return hammer;
    }

    public void setHammer(int hammer) {
        this.hammer = hammer;
    }

    public int getPay_password() {
        return pay_password;
    }

    public void setPay_password(int pay_password) {
        this.pay_password = pay_password;
    }

    public List<BrandBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }

    public List<CarAllBean.Car> getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(List<CarAllBean.Car> manufacturer) {
        this.manufacturer = manufacturer;
    }

    public ArrayList<EquipmentSupplierBean.SupplierService> getBusiness_services() {
        return business_services;
    }

    public void setBusiness_services(ArrayList<EquipmentSupplierBean.SupplierService> business_services) {
        this.business_services = business_services;
    }

    public List<EquipmentCategoryBean> getEquipment_category() {
        return equipment_category;
    }

    public void setEquipment_category(List<EquipmentCategoryBean> equipment_category) {
        this.equipment_category = equipment_category;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Static, so a photo can be built and serialized without a UserBean; f_path and path are
     * separate strings, and nothing here derives one from the other.
     */
    public static class Photo implements Serializable {
        private int f_id;
        private String f_path;
        private String path;

        public int getF_id() {
            return f_id;
        }

        public void setF_id(int f_id) {
            this.f_id = f_id;
        }

        public String getF_path() {
            return f_path;
        }

        public void setF_path(String f_path) {
            this.f_path = f_path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
