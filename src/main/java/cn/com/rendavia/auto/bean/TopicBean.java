/*
 * Holds one topic record as plain fields: text, reply and image list, counts and 0/1 flags as
 * ints, three long time values, the creation time both as one string and as separate year, month
 * and day strings, and three UserData references. Each accessor only reads or writes its own
 * field, so no field is derived from another and nothing keeps related fields consistent. Because
 * it implements Serializable, any non-null UserData or list it holds must also be serializable for
 * Java serialization to succeed.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class TopicBean implements Serializable {



    /**
     * No unit is shown for these longs; free_time_residue is stored on its own rather than
     * computed from free_time, so a caller that changes one must also set the other.
     */
    private long reply_time;
    private long free_time;
    private long free_time_residue;












    private String table_source;//": "27_html_topic",
    private int object_id;//": "225", 课程ID
  /**
   * expert_user_info is a separate field from expert_user_data, which is declared further down;
   * each has its own accessors, so setting one leaves the other unchanged.
   */
  private UserData expert_user_info;

    public long getReply_time() {
        return reply_time;
    }

    public void setReply_time(long reply_time) {
        this.reply_time = reply_time;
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



    public String getTable_source() {
        return table_source;
    }

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public void setTable_source(String table_source) {
        this.table_source = table_source;
    }


    public UserData getExpert_user_info() {
        return expert_user_info;
    }

    public void setExpert_user_info(UserData expert_user_info) {
        this.expert_user_info = expert_user_info;
    }

    /**
     * Unlike the long time fields above, reply_duration is held as text, so nothing here treats it
     * as a number.
     */
    private String reply_duration;
    public String getReply_duration() {
        return reply_duration;
    }

    public void setReply_duration(String reply_duration) {
        this.reply_duration = reply_duration;
    }

    /**
     * The explicit 0 equals Java's default for an int, so a new bean reads 0 here until it is set.
     */
    private int is_green =0;

    public int getIs_green() {
        return is_green;
    }

    public void setIs_green(int is_green) {
        this.is_green = is_green;
    }

    /**
     * These three date parts are kept apart from create_time; setting create_time does not fill
     * them, nor the reverse, so callers must keep them in step.
     */
    private String create_time_year;//"2017"
    private String create_time_month;//"12"
    private String create_time_day;//"31"

    public String getCreate_time_year() {
        return create_time_year;
    }

    public void setCreate_time_year(String create_time_year) {
        this.create_time_year = create_time_year;
    }

    public String getCreate_time_month() {
        return create_time_month;
    }

    public void setCreate_time_month(String create_time_month) {
        this.create_time_month = create_time_month;
    }

    public String getCreate_time_day() {
        return create_time_day;
    }

    public void setCreate_time_day(String create_time_day) {
        this.create_time_day = create_time_day;
    }

    /**
     * imgs is stored by reference and stays null until it is set, so code that iterates it needs a
     * null check.
     */
    private List<String> imgs;
    private int topic_id;//" : "1",         //话题ID
    /**
     * is_self and is_enable_listen are plain ints whose setters accept any value, so the 0/1
     * meanings in the field comments hold only if whoever sets them respects them.
     */
    private int is_self;//" : "0",           // 自己不能听自己的话题
    private String content;//" : "微信我们话题一统计",     //话题文字
    private String reply;//" : "回复了",         //话题回复内容
    private String create_time;//" : "2017-12-23 14:40:09",    //话题创建时间
    private int listen_count;//" : "5",
    private int is_enable_listen;//" : "1",   // 判断是否可以偷听 0不可以 1可以



    private UserData user_data;//创建者信息
    private UserData expert_user_data;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getListen_count() {
        return listen_count;
    }

    public void setListen_count(int listen_count) {
        this.listen_count = listen_count;
    }

    public int getIs_enable_listen() {
        return is_enable_listen;
    }

    public void setIs_enable_listen(int is_enable_listen) {
        this.is_enable_listen = is_enable_listen;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public UserData getUser_data() {
        return user_data;
    }

    public void setUser_data(UserData user_data) {
        this.user_data = user_data;
    }

    public UserData getExpert_user_data() {
        return expert_user_data;
    }

    public void setExpert_user_data(UserData expert_user_data) {
        this.expert_user_data = expert_user_data;
    }
}
