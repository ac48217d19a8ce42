/*
 * Serializable holder for one course entry, laid out in the doc comment below. It only stores
 * values and does no arithmetic or checks of its own, so any math on price, quantity or percent
 * happens in callers.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or removing
 * fields changes it.
 */
public class ListenBean implements Serializable{
    /**
     * - group_id   拼团时 才有
     - course_id
     - title
     - content
     - img
     - money   金额
     - is_free 是否免费，0 - 收费，1 - 免费
     - quantity 拼团时 才有  一个团的份数    price需要乘呗！
     - raise_quantity  拼团成功后 才有  该团已经购买的份数
     - end_time  拼团 时：该团结束时间  免费时 -  免费结束时间
     - raise_percent  拼团时
     - raise_percent_label  String  (拼团时)  该团拼团百分比，limit number时，要用这个下面的！
     - price  非拼团时
     - is_end 是否 已过《倒计时》时间
     - is_buy 是否购买
     - end_time_labe  《倒计时》
     - class_id   导师 第一个见面课 字段为所属班级ID
     - class_label 导师  第一个见面课 字段为所属班级名
     - course_way_id  导师  第一个见面课 字段为上课方式ID
     - course_way  导师  第一个见面课 字段为上课方式
     - course_type_id 导师  第一个见面课 字段为听课身份ID
     - course_type  导师  第一个见面课 字段为听课身份
     - course_time 导师  第一个见面课 字段为上课时间 （String）
     - resumes  听课人信息 ID字段（String） resumes逗号隔开的id
     */
    private String img;
    /**
     * course_id is an int, while group_id and class_id are strings, so compare those two with
     * equals rather than ==.
     */
    private int course_id;
    private String title;
    private String content;
    /**
     * Int flag kept as received; an unset bean reads 0.
     */
    private  int is_free;
    /**
     * money and price are strings, so parse them before multiplying by quantity; a null or
     * non-numeric value throws when parsed.
     */
    private  String money ;
    private int quantity;
    /**
     * Held as a long; apply the data's time unit before comparing it with the device clock.
     */
    private long end_time;
    private int raise_quantity;
    /**
     * raise_percent is the number to compute with, while raise_percent_label is ready-made text;
     * setting one does not update the other.
     */
    private double raise_percent;
    private String raise_percent_label;
    private  String price;
    private String group_id;
    private String course_way_id;  //上课方式ID
    private String course_type_id;//听课身份ID
    /**
     * An id kept as a string, like group_id.
     */
    private  String class_id;




    /**
     * Read and written only through its getter and setter; this class gives it no meaning of its
     * own.
     */
    private  int raise_group;
    /**
     * A single string of comma-separated ids; split it on commas to get the single ids.
     */
    private String resumes;
    /**
     * Kept as text, unlike end_time, so it cannot be compared as a time without parsing.
     */
    private String  course_time;
    private String course_type;
    private String course_way;
    private String class_label;
    /**
     * is_end and is_buy are int flags; their getters return the raw value, so compare against the
     * values the data uses rather than treating them as booleans.
     */
    private int is_end;
    private int is_buy;
    /**
     * Ready-made countdown text; it does not change on its own as time passes, so refresh it from
     * new data or recompute it from end_time.
     */
    private String end_time_label;

    /**
     * Plain getters and setters follow; none of them copies, checks or converts its value.
     */
    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getCourse_way_id() {
        return course_way_id;
    }

    public void setCourse_way_id(String course_way_id) {
        this.course_way_id = course_way_id;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public String getCourse_type_id() {
        return course_type_id;
    }

    public void setCourse_type_id(String course_type_id) {
        this.course_type_id = course_type_id;
    }

    public String getEnd_time_label() {
        return end_time_label;
    }

    public void setEnd_time_label(String end_time_label) {
        this.end_time_label = end_time_label;
    }

    public String getClass_label() {
        return class_label;
    }

    public void setClass_label(String class_label) {
        this.class_label = class_label;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getCourse_way() {
        return course_way;
    }

    public void setCourse_way(String course_way) {
        this.course_way = course_way;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getResumes() {
        return resumes;
    }

    public void setResumes(String resumes) {
        this.resumes = resumes;
    }

    public int getRaise_group() {
        return raise_group;
    }

    public void setRaise_group(int raise_group) {
        this.raise_group = raise_group;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getRaise_quantity() {
        return raise_quantity;
    }

    public void setRaise_quantity(int raise_quantity) {
        this.raise_quantity = raise_quantity;
    }

    public double getRaise_percent() {
        return raise_percent;
    }

    public void setRaise_percent(double raise_percent) {
        this.raise_percent = raise_percent;
    }

    public String getRaise_percent_label() {
        return raise_percent_label;
    }

    public void setRaise_percent_label(String raise_percent_label) {
        this.raise_percent_label = raise_percent_label;
    }
}
