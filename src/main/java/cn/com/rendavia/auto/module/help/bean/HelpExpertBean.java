package cn.com.rendavia.auto.module.help.bean;

import cn.com.rendavia.auto.bean.ExpertBean;

/**
 * An expert as the help screens read it: the same JSON keys as ExpertBean (expert_uid, real_name,
 * experts_description, topic_price, fans, class_name, photo, topic_total, collect).
 */
public class HelpExpertBean extends ExpertBean {
}
