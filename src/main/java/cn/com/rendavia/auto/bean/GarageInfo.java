package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * 修理厂: the garage at the head of its ratings list.
 */
public class GarageInfo implements Serializable {
    /**
     * Only a name and a portrait. Both stay null until set.
     */
    private String company_name;
    private String portrait;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
