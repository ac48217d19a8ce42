/*
 * Holds one article with its counts, flags and share texts as plain fields. There is no logic in
 * it: each getter returns a field as stored and each setter overwrites it, with no check or
 * conversion.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleBean implements Serializable {
    private int aid;
    private String article_title;
    private String summary;
    private String author;
    private String img;
    /**
     * Serializing the bean also serializes this list, so the List stored here has to be a
     * serializable kind such as ArrayList, or writing the object fails.
     */
    private List<String> imgs;
    private String url;
    /**
     * Like every int field here, it reads 0 until it is set, which cannot be told apart from a
     * real zero.
     */
    private int hits;
    /**
     * Kept as raw text; nothing here parses or checks it as a date.
     */
    private String create_time;
    private int comment_count;
    private int praise_count;
    /**
     * These flags are ints, not booleans; this class gives no meaning to any value and passes them
     * through as set.
     */
    private int is_collect;
    private int is_praise;
    /**
     * The four share fields are set one by one, and nothing keeps them in step with article_title,
     * img or url.
     */
    private String share_title;
    private String share_content;
    private String share_url;
    private String share_img;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * The caller's list itself is stored, so later changes to that list show through getImgs.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
}
