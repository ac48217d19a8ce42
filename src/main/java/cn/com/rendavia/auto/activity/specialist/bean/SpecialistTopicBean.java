/*
 * Holds one specialist topic as a serializable data object with no logic. It carries the asker's
 * user data, the question text and images, reply and listen values, reward fields, timing values,
 * two expert user records and the list of answers. Each private field is read and written only
 * through its getter and setter. The snake_case names matter because name-based mapping, such as
 * Gson's default, matches JSON keys with exactly the same spelling.
 */
package cn.com.rendavia.auto.activity.specialist.bean;

import cn.com.rendavia.auto.bean.UserData;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance travel as a Serializable extra in an Intent or
 * Bundle. That only works at runtime if UserData, SpecialistTopicAnswerBean and the List
 * implementations held here are serializable too, since default serialization writes every
 * non-transient field.
 */
public class SpecialistTopicBean implements Serializable {

    /**
     * create_time, reward_time, done_time and reply_duration are kept as strings exactly as set,
     * and nothing in this class parses or checks them.
     */
    private String create_time;
    private UserData user_data;
    /**
     * The is_ values here and in is_green, is_reward and is_accept are int, but is_reject is a
     * String. Callers must compare each one with the matching type, for example 1 ==
     * getIs_reward() against a string comparison for getIs_reject(). An unset int or long field
     * reads as 0, so for these fields a missing value cannot be told apart from an explicit 0.
     */
    private int is_enable_listen;
    private int topic_id;
    private String content;
    /**
     * getImgs returns the stored list itself, not a copy, so changes made through it change this
     * object. It is null until setImgs is called.
     */
    private List<String> imgs;
    private String reply;
    private int listen_count;
    private int is_green;
    private int state;
    private String is_reject;
    private int is_reward;
    private String reward_time;
    /**
     * reward_money and reward_hours are strings, so any arithmetic on them needs an explicit parse
     * that can fail on malformed text.
     */
    private String reward_money;
    /**
     * free_time and free_time_residue are long values, unlike the string times above, and this
     * class does no conversion between the two forms.
     */
    private long free_time;
    private long  free_time_residue;
    private String reward_hours;
    private String done_time;
    private int is_accept;
    private String reply_duration;
    public String getReply_duration() {  return reply_duration; }

    public void setReply_duration(String reply_duration) {    this.reply_duration = reply_duration; }

    public int getIs_accept() {        return is_accept;    }

    public void setIs_accept(int is_accept) {
        this.is_accept = is_accept;
    }

    public String getDone_time() {
        return done_time;
    }

    public void setDone_time(String done_time) {
        this.done_time = done_time;
    }

    public long getFree_time() {
        return free_time;
    }

    public void setFree_time(long free_time) {
        this.free_time = free_time;
    }

    public long getFree_time_residue() {
        return free_time_residue;
    }

    public void setFree_time_residue(long free_time_residue) {
        this.free_time_residue = free_time_residue;
    }

    public String getReward_hours() {
        return reward_hours;
    }

    public void setReward_hours(String reward_hours) {
        this.reward_hours = reward_hours;
    }

    public UserData getExpert_user_data() {
        return expert_user_data;
    }

    public void setExpert_user_data(UserData expert_user_data) {
        this.expert_user_data = expert_user_data;
    }

    public UserData getExpert_user_info() {
        return expert_user_info;
    }

    public void setExpert_user_info(UserData expert_user_info) {
        this.expert_user_info = expert_user_info;
    }

    /**
     * expert_user_data and expert_user_info are independent fields, and setting one never updates
     * the other.
     */
    private UserData expert_user_data;
    private UserData expert_user_info;
    public List<SpecialistTopicAnswerBean> getAnswer_list() {
        return answer_list;
    }
    public void setAnswer_list(List<SpecialistTopicAnswerBean> answer_list) {
        this.answer_list = answer_list;
    }

    private List<SpecialistTopicAnswerBean> answer_list;//回答列表
    private String enable;//是否可用

    public UserData getUser_data() {
        return user_data;
    }

    public void setUser_data(UserData user_data) {
        this.user_data = user_data;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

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

    public String getReward_time() {
        return reward_time;
    }

    public void setReward_time(String reward_time) {
        this.reward_time = reward_time;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
