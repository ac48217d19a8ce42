/*
 * Serializable record of one help topic: question text and image list, the asker and two expert
 * user records, reward data, reply details, int status values, timing values and its answers. Each
 * accessor sets or returns its field unchanged, with no checks or derived values.
 * HelpMyAnswerFragment reads user_data, content, create_time, is_reward, reward_money and topic_id
 * to build each row, and HelpSearchBean extends this class.
 */
package cn.com.rendavia.auto.module.help.bean;

import java.io.Serializable;
import java.util.List;

public class HelpTopicBean implements Serializable{

    /**
     * expert_user_data and expert_user_info are separate HelpUserBean fields that are set
     * independently; neither getter falls back to the other.
     */
    private HelpUserBean expert_user_data;//回答问题的专家信息

    public HelpUserBean getExpert_user_data() {
        return expert_user_data;
    }

    public void setExpert_user_data(HelpUserBean expert_user_data) {
        this.expert_user_data = expert_user_data;
    }

    private HelpUserBean expert_user_info;
    public HelpUserBean getExpert_user_info() {
        return expert_user_info;
    }

    public void setExpert_user_info(HelpUserBean expert_user_info) {
        this.expert_user_info = expert_user_info;
    }


    /**
     * HelpMyAnswerFragment calls getPortrait() and getNickname() on this value with no null check,
     * so every topic that fragment lists must carry it.
     */
    private HelpUserBean user_data;

    public HelpUserBean getUser_data() {
        return user_data;
    }

    public void setUser_data(HelpUserBean user_data) {
        this.user_data = user_data;
    }

    private int topic_id;
    private String content;//		问题
    /**
     * The setter keeps the list reference as given, and the field is null when never set.
     */
    private List<String> imgs;//--	图片，数组

    private String reply;
    private int is_green;
    private int is_enable_listen;
    private String create_time;
    private int listen_count;
    private String done_time;

    /**
     * is_reject is a String while is_reward and is_accept are ints, so they are compared in
     * different ways. HelpMyAnswerFragment treats is_reward equal to 1 as a reward topic.
     */
    private String is_reject;
    private int is_reward;
    private int is_accept;
    private String reward_hours;//小时数（接口）

    public String getReply_duration() {
        return reply_duration;
    }

    public void setReply_duration(String reply_duration) {
        this.reply_duration = reply_duration;
    }

    private String reply_duration;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * Kept as a String and shown unchanged after a ￥ prefix by HelpMyAnswerFragment, so any
     * formatting of the amount must already be in the stored value.
     */
    private String reward_money;//赏金

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getListen_count() {
        return listen_count;
    }

    public void setListen_count(int listen_count) {
        this.listen_count = listen_count;
    }

    public int getIs_green() {
        return is_green;
    }

    public void setIs_green(int is_green) {
        this.is_green = is_green;
    }

    public int getIs_enable_listen() {
        return is_enable_listen;
    }

    public void setIs_enable_listen(int is_enable_listen) {
        this.is_enable_listen = is_enable_listen;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDone_time() {
        return done_time;
    }

    public void setDone_time(String done_time) {
        this.done_time = done_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Declared after its accessors. It is an int status whose values are not defined in this
     * class, and it is 0 until set.
     */
    private int state;

    public String getIs_reject() {
        return is_reject;
    }

    public void setIs_reject(String is_reject) {
        this.is_reject = is_reject;
    }

    public int getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(int is_reward) {
        this.is_reward = is_reward;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(int is_accept) {
        this.is_accept = is_accept;
    }

    public String getReward_time() {
        return reward_time;
    }

    public void setReward_time(String reward_time) {
        this.reward_time = reward_time;
    }

    public long getFree_time_residue() {
        return free_time_residue;
    }

    public void setFree_time_residue(long free_time_residue) {
        this.free_time_residue = free_time_residue;
    }

    /**
     * reward_time is a String while free_time_residue and free_time are longs; none of them is
     * computed from another.
     */
    private String reward_time;
    private  long free_time_residue;

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getReward_hours() {
        return reward_hours;
    }

    public void setReward_hours(String reward_hours) {
        this.reward_hours = reward_hours;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    private String enable;

    public long getFree_time() {
        return free_time;
    }

    public void setFree_time(long free_time) {
        this.free_time = free_time;
    }

    private long free_time;


    public List<HelpTopicAnswerBean> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<HelpTopicAnswerBean> answer_list) {
        this.answer_list = answer_list;
    }

    /**
     * Holds the exact reference passed to the setter and is null until set, so readers must handle
     * a null list as well as an empty one.
     */
    private List<HelpTopicAnswerBean> answer_list;

}
