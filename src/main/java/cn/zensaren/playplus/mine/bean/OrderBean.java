/*
 * Empty Serializable type; the order list fragments fill their adapters with bare instances of it.
 */
package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
}
