package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Members for a post (position, salary, company_name) and for a person (real_name, age,
 * expect_salary) share this class. Whatever is left unset stays null or 0.
 */
public class JobBean implements Serializable {
    /**
     * id and uid are separate ints, both 0 when unset.
     */
    private int id;
    private int uid;
    private String position;
    private String job_grade;
    /**
     * quantity, salary, age, expect_salary and working_years are text, not numbers. Adding one to
     * "25" needs a parse, and compared as text "9" sorts after "10".
     */
    private String quantity;
    private String salary;
    private String residence;
    private String business;
    private String company_name;
    private String address;
    private String phone;
    private String description;
    private String experience;
    private String real_name;
    private String age;
    private String expect_salary;
    private String working_years;
    /**
     * Serializing a JobBean writes every BrandBean here, which works only while BrandBean is
     * Serializable.
     */
    private List<BrandBean> brands;
    /**
     * is_hammer, is_open and collect are int flags, 0 when unset.
     */
    private int is_hammer;
    private int is_open;
    private int collect;
    private String photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getJob_grade() {
        return job_grade;
    }

    public void setJob_grade(String job_grade) {
        this.job_grade = job_grade;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getExpect_salary() {
        return expect_salary;
    }

    public void setExpect_salary(String expect_salary) {
        this.expect_salary = expect_salary;
    }

    public String getWorking_years() {
        return working_years;
    }

    public void setWorking_years(String working_years) {
        this.working_years = working_years;
    }

    public List<BrandBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }

    public int getIs_hammer() {
        return is_hammer;
    }

    public void setIs_hammer(int is_hammer) {
        this.is_hammer = is_hammer;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
