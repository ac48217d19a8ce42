/*
 * Serializable holder with the same three values as HelpExpertDetailBean: an expert's
 * HelpExpertBean, an int not_expert and a topic list, each set and read through its own accessor
 * pair.
 */
package cn.com.rendavia.auto.module.help.bean;

import java.io.Serializable;
import java.util.List;

public class HelpQuestionListGroupBean implements Serializable {

    private HelpExpertBean expert_info;
    private int not_expert;
    /**
     * The setter keeps the list reference it is given, so later changes the caller makes to that
     * list show through getTopic_list().
     */
    private List<HelpTopicBean> topic_list;

    public HelpExpertBean getExpert_info() {
        return expert_info;
    }

    public void setExpert_info(HelpExpertBean expert_info) {
        this.expert_info = expert_info;
    }

    public int getNot_expert() {
        return not_expert;
    }

    public void setNot_expert(int not_expert) {
        this.not_expert = not_expert;
    }

    public List<HelpTopicBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<HelpTopicBean> topic_list) {
        this.topic_list = topic_list;
    }
}
