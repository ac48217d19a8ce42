package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class HeadLineBean implements Serializable {
    /**
     * aid reads 0 when unset, and url stays null, so check it before opening the link.
     */
    private int aid;
    private String article_title;
    private String url;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
