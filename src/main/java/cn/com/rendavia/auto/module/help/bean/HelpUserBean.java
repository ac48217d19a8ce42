package cn.com.rendavia.auto.module.help.bean;

import cn.com.rendavia.auto.bean.UserData;

/**
 * A user (asker or answering expert) inside a help topic: the same JSON keys as UserData (uid,
 * nickname, real_name, portrait, expert_class, fans, topic_count).
 */
public class HelpUserBean extends UserData {
}
