/*
 * Holds one brand's id, title and logo as plain fields; getters return and setters overwrite them
 * with no check, and brand_id reads 0 until it is set.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class BrandBean implements Serializable {
    private int brand_id;
    private String title;
    private String logo;

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
