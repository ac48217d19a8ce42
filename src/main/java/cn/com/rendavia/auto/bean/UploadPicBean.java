/*
 * Holds the answer to a picture upload, also reused for voice through a subclass: an int f_id that
 * reads 0 until set, and path and url strings kept apart.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class UploadPicBean implements Serializable {
    private int f_id;
    private String path;
    private String url;

    public int getF_id() {
        return f_id;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
