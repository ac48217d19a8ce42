/*
 * Holds a region's display name and code. Equality and hashing use only the code, so entries with
 * different titles but the same code are equal, and indexOf finds list entries by code.
 */
package cn.com.rendavia.auto.utils;

public class CityInfo {
    /*
    * 保存地区信息
    * */
    public String title;
    public String code;

    public CityInfo() {
    }

    public CityInfo(String title, String code) {
        this.title = title;
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CityInfo cityInfo = (CityInfo) o;

        // A null code matches only another null code.
        return code != null ? code.equals(cityInfo.code) : cityInfo.code == null;

    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public String toString() {
        return title;
    }

    /**
     * Debug form showing both fields, since toString gives only the title.
     */
    public String toStringTest() {
        return "CityInfo{" +
                "title='" + title + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
