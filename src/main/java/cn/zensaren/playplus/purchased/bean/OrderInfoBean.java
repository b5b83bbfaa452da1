/*
 * Serializable holder of order_id, order_sn and status, all kept as strings.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable{
    public String order_id;
    public String order_sn;
    public String status;
}
