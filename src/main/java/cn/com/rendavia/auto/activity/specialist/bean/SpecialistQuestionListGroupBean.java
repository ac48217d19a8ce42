/*
 * Holds a page of questions as SpecialistTopicBean items, together with an ExpertBean profile and
 * an int not_expert flag. It differs from SpecialistDetailBean in both of those types, so the two
 * beans can't be swapped for each other.
 */
package cn.com.rendavia.auto.activity.specialist.bean;

import cn.com.rendavia.auto.bean.ExpertBean;

import java.io.Serializable;
import java.util.List;

public class SpecialistQuestionListGroupBean implements Serializable {

    private List<SpecialistTopicBean> topic_list;

    private ExpertBean expert_info;
    private int not_expert;

    public ExpertBean getExpert_info() {
        return expert_info;
    }

    public void setExpert_info(ExpertBean expert_info) {
        this.expert_info = expert_info;
    }

    public int getNot_expert() {
        return not_expert;
    }

    public void setNot_expert(int not_expert) {
        this.not_expert = not_expert;
    }

    public List<SpecialistTopicBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<SpecialistTopicBean> topic_list) {
        this.topic_list = topic_list;
    }


}
