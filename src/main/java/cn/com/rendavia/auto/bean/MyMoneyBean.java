/*
 * Carries two money amounts as doubles behind plain getters and setters; because it implements
 * Serializable, instances can be written out with Java serialization.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class MyMoneyBean implements Serializable{

    /**
     * Both amounts are binary doubles, so a value such as 5497.23 may not be held exactly and
     * should be formatted before it is shown.
     */
    private double balance_money;//":5497.23,     余额
    private double earnings_money;//":28455.11,   收益

    public double getBalance_money() {
        return balance_money;
    }

    public void setBalance_money(double balance_money) {
        this.balance_money = balance_money;
    }

    public double getEarnings_money() {
        return earnings_money;
    }

    public void setEarnings_money(double earnings_money) {
        this.earnings_money = earnings_money;
    }
}
