package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * topic_price, fans and topic_total are text, though they read as numbers. Parse them before
 * comparing or counting, since "10" sorts before "9" as text.
 */
public class ExpertBean implements Serializable {
    /**
     * expert_uid and uid are separate ints, and either reads 0 when unset.
     */
    private int expert_uid;
    private int uid;
    private String real_name;
    private String experts_description;
    private String topic_price;
    private String fans;
    private String class_name;
    private String photo;
    private String topic_total;
    /**
     * collect is an int flag, 0 when unset, like CollectBean's.
     */
    private int collect;

    public int getExpert_uid() {
        return expert_uid;
    }

    public void setExpert_uid(int expert_uid) {
        this.expert_uid = expert_uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getExperts_description() {
        return experts_description;
    }

    public void setExperts_description(String experts_description) {
        this.experts_description = experts_description;
    }

    public String getTopic_price() {
        return topic_price;
    }

    public void setTopic_price(String topic_price) {
        this.topic_price = topic_price;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTopic_total() {
        return topic_total;
    }

    public void setTopic_total(String topic_total) {
        this.topic_total = topic_total;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }
}
