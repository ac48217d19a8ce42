package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Districts and garages side by side. Each list stays null, not empty, when unset.
 */
public class JobForMapBean implements Serializable {
    private List<District> district_list;
    private List<Garage> garage_list;

    public List<District> getDistrict_list() {
        return district_list;
    }

    public void setDistrict_list(List<District> district_list) {
        this.district_list = district_list;
    }

    public List<Garage> getGarage_list() {
        return garage_list;
    }

    public void setGarage_list(List<Garage> garage_list) {
        this.garage_list = garage_list;
    }

    /**
     * Both nested classes are static and Serializable, because serializing the outer bean writes
     * every element of both lists.
     */
    public static class District implements Serializable {
        private String name;
        /**
         * Coordinates read 0.0 when unset. Since 0.0, 0.0 is a real point, a missing place looks
         * like a real one.
         */
        private double lat;
        private double lng;
        /**
         * quantity reads 0 when unset, so a district with no count given and one with none look
         * alike.
         */
        private int quantity;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    public static class Garage implements Serializable {
        private int uid;
        private String company_name;
        private double lat;
        private double lng;
        private String address;
        private String photo;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
