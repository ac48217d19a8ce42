/*
 * Holds three levels of region, each kept twice: as the code sent to the backend and as the name
 * shown. Every field is a plain String that reads null until set.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * A region picked with the city picker: the codes (province, city, district) the backend takes and
 * their names.
 */
public class CityBean implements Serializable {
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String district;
    private String districtName;

    public String getProvince() {
        return province;
    }

    /**
     * Setting a province leaves city and district as they were, and names and codes are set
     * separately, so a caller changing one level must set the others itself if they have to match.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
