/*
 * Holds one part as an int id with a title and an image string; parts_id reads 0 until set, so an
 * unset id looks like a real id 0.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * One part of a parts module, picked for a purchase order.
 */
public class PartsBean implements Serializable {
    private int parts_id;
    private String title;
    private String img;

    public int getParts_id() {
        return parts_id;
    }

    public void setParts_id(int parts_id) {
        this.parts_id = parts_id;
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
