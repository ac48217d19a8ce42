/*
 * Holds a paid-order reference: a numeric id, an order number string and a pay flag.
 */
package cn.com.rendavia.auto.bean;

public class ExperListernBean {

    /**
     * id : 34
     * orders_number : JCR15066104330045711
     * is_pay : 1
     */

    private int id;
    private String orders_number;
    /**
     * Plain int flag with no named constants here; an unset bean reads 0.
     */
    private int is_pay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrders_number() {
        return orders_number;
    }

    public void setOrders_number(String orders_number) {
        this.orders_number = orders_number;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }
}
