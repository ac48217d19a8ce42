/*
 * Holds one garage and its job list for a single map overlay; the garage uses the nested type
 * JobForMapBean.Garage.
 */
package cn.com.rendavia.auto.bean;

import java.util.List;

/**
 * <p>
 * 说明：构造地图覆盖物
 */

public class MapGarageBean {

    private JobForMapBean.Garage garage_info;
    /**
     * Kept separate from garage_info; nothing here ties the jobs to that garage.
     */
    private List<JobBean> recruit_list;

    public JobForMapBean.Garage getGarage_info() {
        return garage_info;
    }

    public void setGarage_info(JobForMapBean.Garage garage_info) {
        this.garage_info = garage_info;
    }

    public List<JobBean> getRecruit_list() {
        return recruit_list;
    }

    public void setRecruit_list(List<JobBean> recruit_list) {
        this.recruit_list = recruit_list;
    }

}
