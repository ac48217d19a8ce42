package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * The custom extras of a push notification: its type (which screen MainActivity opens), the id of
 * the order, topic or resume it is about, and the link of an article push (type 100). object_id is
 * an int, as in MessageGroup, the in-app messages that route the same ids.
 */
public class JpushBean implements Serializable {
    /**
     * Both ints read 0 when the extras leave them out, so a type or object_id of 0 can't be told
     * from a missing one.
     */
    private int type;
    private int object_id;
    /**
     * Stays null unless set.
     */
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
