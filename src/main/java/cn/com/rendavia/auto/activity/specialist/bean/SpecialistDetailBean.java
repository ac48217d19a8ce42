/*
 * Bundles a list of questions with the expert's profile and a not_expert flag in one serializable
 * holder with plain accessors. Each getter returns the stored reference, and nothing here checks
 * the fields.
 */
package cn.com.rendavia.auto.activity.specialist.bean;

import cn.com.rendavia.auto.bean.TopicBean;

import java.io.Serializable;
import java.util.List;

public class SpecialistDetailBean implements Serializable {

    private List<TopicBean> topic_list;

    private SpecialistBean expert_info;

    /**
     * not_expert is an int flag that stays 0 until set; no meaning of its values is checked here.
     */
    private int not_expert;

    public SpecialistBean getExpert_info() {
        return expert_info;
    }

    public void setExpert_info(SpecialistBean expert_info) {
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
