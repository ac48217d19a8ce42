/*
 * Holds one comment with its text, time and the commenter's name and portrait, as plain fields
 * with no logic.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class ArticleCommentBean implements Serializable {
    /**
     * Reads 0 until set, and a String field reads null until set, so code that shows username or
     * portrait has to allow for null.
     */
    private int comment_id;
    private String content;
    private String create_time;
    private String username;
    private String portrait;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
