/*
 * Serializable holder for an expert detail view: the expert's info, a not_expert flag and a topic
 * list.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 说明：专家详情
 */

public class ExpertDetailBean implements Serializable{

    private ExpertBean expert_info;
    /**
     * An int rather than a boolean, so any value is passed through unchanged; an unset bean reads
     * 0.
     */
    private int not_expert;
    private List<TopicBean> topic_list;

    public ExpertBean getExpert_info() {
        return expert_info;
    }

    public void setExpert_info(ExpertBean expert_info) {
        this.expert_info = expert_info;
    }

    public List<TopicBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicBean> topic_list) {
        this.topic_list = topic_list;
    }

    public int getNot_expert() {
        return not_expert;
    }

    public void setNot_expert(int not_expert) {
        this.not_expert = not_expert;
    }
}
