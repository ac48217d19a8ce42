/*
 * Holds one banner entry: its id, title, image, link and a redirect type, as plain fields with no
 * logic.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private int ad_id;
    private String title;
    private String img;
    private String url;
    /**
     * Only a number here; how each value is acted on is decided by the code that reads it.
     */
    private int redirect_type;

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(int redirect_type) {
        this.redirect_type = redirect_type;
    }
}
