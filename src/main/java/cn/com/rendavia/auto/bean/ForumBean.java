package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * comment_count and praise_count are text. Adding one to "12" gives "13" only after a parse, while
 * string concatenation gives "121". A null count needs handling before the parse.
 */
public class ForumBean implements Serializable {
    private int forum_id;
    private String username;
    private String user_identity_label;
    private String portrait;
    private String topic_label;
    private String content;
    /**
     * Null, not empty, when unset.
     */
    private List<String> imgs;
    private String date;
    private String comment_count;
    private String praise_count;
    /**
     * is_praise is an int flag, 0 when unset. LikeBean's praise is a separate member.
     */
    private int is_praise;

    public int getForum_id() {
        return forum_id;
    }

    public void setForum_id(int forum_id) {
        this.forum_id = forum_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_identity_label() {
        return user_identity_label;
    }

    public void setUser_identity_label(String user_identity_label) {
        this.user_identity_label = user_identity_label;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTopic_label() {
        return topic_label;
    }

    public void setTopic_label(String topic_label) {
        this.topic_label = topic_label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * A static nested class, so it holds no reference to a ForumBean and serializes on its own.
     */
    public static class LikeBean implements Serializable {
        private int praise;

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }
    }
}
