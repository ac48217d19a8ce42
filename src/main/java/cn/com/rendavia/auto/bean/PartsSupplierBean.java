package cn.com.rendavia.auto.bean;

import java.util.List;

/**
 * A parts shop's page: what an equipment supplier's page holds (its SupplierService included),
 * plus the car makers it sells parts for.
 */
public class PartsSupplierBean extends EquipmentSupplierBean {
    /**
     * Here manufacturer holds BrandBean entries, while UserBean keeps its manufacturer as
     * CarAllBean.Car.
     */
    private List<BrandBean> manufacturer;

    public List<BrandBean> getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(List<BrandBean> manufacturer) {
        this.manufacturer = manufacturer;
    }
}
