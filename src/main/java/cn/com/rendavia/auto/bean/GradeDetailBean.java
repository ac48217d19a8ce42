/*
 * Serializable holder for a grade view: hammer info, garage info and the list of titled scores
 * that the sample above grade_list shows.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class GradeDetailBean implements Serializable{

    /**
     * grade_list : [{"item_title":"实用性：","item_evaluate":3},{"item_title":"专业知识：","item_evaluate":4},{"item_title":"准确性：","item_evaluate":5},{"item_title":"效率：","item_evaluate":5},{"item_title":"维修成本：","item_evaluate":5}]
     */

    private HammerBean hammer_info;
    /**
     * Kept in the order it was given; nothing here sorts, averages or totals the scores.
     */
    private List<GradeBean> grade_list;
    /**
     * Getters return the stored objects themselves, so edits made through them change this bean.
     */
    private GarageInfo garage_info;

    public GarageInfo getGarage_info() {
        return garage_info;
    }

    public void setGarage_info(GarageInfo garage_info) {
        this.garage_info = garage_info;
    }

    public HammerBean getHammer_info() {
        return hammer_info;
    }

    public void setHammer_info(HammerBean hammer_info) {
        this.hammer_info = hammer_info;
    }

    public List<GradeBean> getGrade_list() {
        return grade_list;
    }

    public void setGrade_list(List<GradeBean> grade_list) {
        this.grade_list = grade_list;
    }

}
