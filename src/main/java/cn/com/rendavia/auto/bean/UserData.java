/*
 * Holds a short user record: an int uid plus six strings. fans and topic_count are kept as text
 * rather than numbers, so count maths or sorting must parse them first and handle null. Nothing
 * here links it to UserBean or copies their overlapping fields.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class UserData implements Serializable {
    /**
     * Reads 0 until set, and equality is by identity, since equals is not overridden.
     */
    private int uid;
    private String nickname;
    private String real_name;
    private String portrait;
    private String expert_class;
    private String fans;
    private String topic_count;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getExpert_class() {
        return expert_class;
    }

    public void setExpert_class(String expert_class) {
        this.expert_class = expert_class;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(String topic_count) {
        this.topic_count = topic_count;
    }
}
