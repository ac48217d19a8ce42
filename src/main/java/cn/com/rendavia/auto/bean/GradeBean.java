package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * 评价: one rating of a hammer or a garage (who rated, when, stars 0-5 and the text).
 */
public class GradeBean implements Serializable {
    private String portrait;
    private String username;
    /**
     * Kept as text and never parsed here.
     */
    private String create_time;
    private String content;
    /**
     * The setter stores any int. Nothing here keeps stars within 0 to 5, and an unset rating reads
     * 0 stars.
     */
    private int stars;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }
}
