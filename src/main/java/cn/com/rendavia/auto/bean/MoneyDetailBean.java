/*
 * Holds one money record: ids, order number, description, source code and label, amount, direction
 * and time. It only stores these values.
 */
package cn.com.rendavia.auto.bean;

/**
 * id：int，主键id
 orders_id ：int，外检ID(充值此处为0)
 orders_number：String，订单编号
 description ：String，描述(查看source为0或非0选择察看字段)
 source_label：String，操作来源的描述
 operation_money：float(10,2)，操作金额
 operation_type：int，操作类型(0 收入，1支出)
 create_time：String，发生时间
 */
public class MoneyDetailBean {

    private int id;
    private int orders_id;
    private String orders_number;
    private String description;
    private String source_label;
    /**
     * The choice between description and source_label based on this code is made by callers; this
     * class only stores both.
     */
    private int source;
    /**
     * A double, so sums of amounts can pick up binary rounding; round to two decimals before
     * showing them.
     */
    private double operation_money;
    /**
     * The direction lives in this field, apart from operation_money, so a running balance has to
     * check it for every record.
     */
    private int operation_type;
    /**
     * Kept as text; parse it before sorting or comparing records by time.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(int orders_id) {
        this.orders_id = orders_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getOperation_money() {
        return operation_money;
    }

    public void setOperation_money(double operation_money) {
        this.operation_money = operation_money;
    }

    public int getOperation_type() {
        return operation_type;
    }

    public void setOperation_type(int operation_type) {
        this.operation_type = operation_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSource_label() {
        return source_label;
    }

    public void setSource_label(String source_label) {
        this.source_label = source_label;
    }

    public String getOrders_number() {
        return orders_number;
    }

    public void setOrders_number(String orders_number) {
        this.orders_number = orders_number;
    }



}
