/*
 * Serializable holder for a location: names and codes for province, city and district, the
 * coordinates, a place name and an address. Its fields are public and set directly, with no
 * accessors.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * <p>
 * 说明：百度位置对象
 */

public class LocationBean implements Serializable {

    public String province;  // 省
    public String city;      // 城市
    public String district; // 区县
    public String provinceCode; // 省Code
    public String cityCode;     // 城市Code
    public String districtCode; // 区县Code
    /**
     * Plain doubles default to 0.0, so an unset location reads as 0,0 rather than as missing.
     */
    public double latitude;  // 纬度
    public double longitude; // 经度
    public String name;  // 位置名称
    public String address;   // 位置详细地址描述


    /**
     * Prints every field in declaration order; a null string prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "LocationBean{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", districtCode='" + districtCode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
