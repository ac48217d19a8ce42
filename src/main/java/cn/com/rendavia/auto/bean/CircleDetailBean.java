/*
 * Holds a post's details together with its comments, both as plain fields that read null until
 * set.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class CircleDetailBean implements Serializable {
    /**
     * Serializing this bean also writes forum_info and every comment, so ForumBean must be
     * serializable as well.
     */
    private ForumBean forum_info;
    private List<CommentBean> comment_list;

    public ForumBean getForum_info() {
        return forum_info;
    }

    public void setForum_info(ForumBean forum_info) {
        this.forum_info = forum_info;
    }

    public List<CommentBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentBean> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Being static, a CommentBean holds no hidden reference to a CircleDetailBean and can be built
     * and serialized on its own.
     */
    public static class CommentBean implements Serializable {
        private String portrait;
        private String username;
        private String user_identity_label;
        private String create_time;
        private String content;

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

        public String getUser_identity_label() {
            return user_identity_label;
        }

        public void setUser_identity_label(String user_identity_label) {
            this.user_identity_label = user_identity_label;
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
    }
}
