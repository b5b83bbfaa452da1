/*
 * Three order counts kept as strings, parsed to ints for MineFragment's badges.
 */
package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

public class PayNumBean implements Serializable {
    public String no_pay;//待付款
    public String no_send;//待发货
    public String no_receive;//待收货
}
