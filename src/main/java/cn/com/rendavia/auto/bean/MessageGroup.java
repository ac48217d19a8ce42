/*
 * Groups messages under one title, and each MessageBean carries its own second group_title.
 * Nothing here copies the group's title into its messages or checks that they match, so code that
 * regroups messages must set both.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class MessageGroup implements Serializable {
    private String group_title;
    /**
     * The getter hands back the stored list itself, so adding or removing through it changes this
     * group; it is null when never set.
     */
    private List<MessageBean> message_list;

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public List<MessageBean> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<MessageBean> message_list) {
        this.message_list = message_list;
    }

    /**
     * Static, so a message can be built, held and serialized apart from any group.
     */
    public static class MessageBean implements Serializable {
        private int id;
        private String img;
        private String operator;
        private String message;
        /**
         * Kept as text and never parsed here, so sorting or date maths must parse it first.
         */
        private String date;
        /**
         * is_read, source and object_id are ints that read 0 until set, so a missing value can't
         * be told from a real 0.
         */
        private int is_read;
        private int source;
        private int object_id;
        private String group_title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public String getGroup_title() {
            return group_title;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }
    }
}
