/*
 * Serializable holder grouping a topic, an expert's HelpUserBean and a second, random topic, each
 * stored and returned unchanged by its own accessor pair.
 */
package cn.com.rendavia.auto.module.help.bean;

import java.io.Serializable;

public class HelpTopicGroupBean implements Serializable{
    private HelpTopicBean topic_info;
    public HelpTopicBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(HelpTopicBean topic_info) {
        this.topic_info = topic_info;
    }

    public HelpUserBean getExpert_user_info() {
        return expert_user_info;
    }

    public void setExpert_user_info(HelpUserBean expert_user_info) {
        this.expert_user_info = expert_user_info;
    }

    public HelpTopicBean getRand_topic_info() {
        return rand_topic_info;
    }

    public void setRand_topic_info(HelpTopicBean rand_topic_info) {
        this.rand_topic_info = rand_topic_info;
    }

    private HelpUserBean expert_user_info;
    /**
     * rand_topic_info is separate from topic_info; nothing here links the two, and both are null
     * until set.
     */
    private HelpTopicBean rand_topic_info;
}
