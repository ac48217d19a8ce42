/*
 * Wraps a single int count behind a getter and setter; until it is set, the count reads 0, Java's
 * default for an int.
 */
package cn.com.rendavia.auto.bean;

public class MyPurchaseResult {

    private int supplier_count;//": 1,//参与报价供应商数量

    public int getSupplier_count() {
        return supplier_count;
    }

    public void setSupplier_count(int supplier_count) {
        this.supplier_count = supplier_count;
    }
}
