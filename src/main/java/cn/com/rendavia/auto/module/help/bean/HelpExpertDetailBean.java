/*
 * Serializable holder that pairs one expert's HelpExpertBean with an int not_expert value and a
 * list of topics. Each plain accessor stores or returns its field unchanged, with no checks.
 */
package cn.com.rendavia.auto.module.help.bean;

import java.io.Serializable;
import java.util.List;

public class HelpExpertDetailBean implements Serializable {
    /**
     * An int rather than a boolean, so callers compare it with numbers; it is 0 when never set.
     */
    private int not_expert;
    private HelpExpertBean expert_info;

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

    private List<HelpTopicBean> topic_list;

    public HelpExpertBean getExpert_info() {
        return expert_info;
    }

    public void setExpert_info(HelpExpertBean expert_info) {
        this.expert_info = expert_info;
    }
}
