/*
 * Serializable holder for two independent HelpTopicBean values, topic_info and rand_topic_info,
 * each with its own getter and setter and no link between them.
 */
package cn.com.rendavia.auto.module.help.bean;

import java.io.Serializable;

public class HelpRewardDetailBean implements Serializable {
    private HelpTopicBean topic_info;//悬赏解答最新一条问题

    public HelpTopicBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(HelpTopicBean topic_info) {
        this.topic_info = topic_info;
    }

    public HelpTopicBean getRand_topic_info() {
        return rand_topic_info;
    }

    public void setRand_topic_info(HelpTopicBean rand_topic_info) {
        this.rand_topic_info = rand_topic_info;
    }

    /**
     * Declared after its accessors, which changes nothing in Java; the getter returns null until
     * the setter runs.
     */
    private HelpTopicBean rand_topic_info;//其他人正在悬赏的随机一条问题
}
