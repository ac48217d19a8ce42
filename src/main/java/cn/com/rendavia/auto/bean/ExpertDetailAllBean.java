/*
 * Groups an expert's profile, that expert's topics and a not_expert value into one object; the
 * references start as null and not_expert starts at 0 until a setter runs.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class ExpertDetailAllBean implements Serializable {

    private ExpertBean expert_info;
    private List<TopicAllBean> topic_list;
    /**
     * Kept as a raw int; nothing in this class gives its values a meaning.
     */
    private int not_expert;


    public ExpertBean getExpert_info() {
        return expert_info;
    }

    public void setExpert_info(ExpertBean expert_info) {
        this.expert_info = expert_info;
    }

    public List<TopicAllBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicAllBean> topic_list) {
        this.topic_list = topic_list;
    }

    public int getNot_expert() {
        return not_expert;
    }

    public void setNot_expert(int not_expert) {
        this.not_expert = not_expert;
    }
}
