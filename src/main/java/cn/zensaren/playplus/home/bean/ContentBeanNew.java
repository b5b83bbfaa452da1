package cn.zensaren.playplus.home.bean;

/**
 * 首页读取的site/getcontent返回，字段与ContentBean相同
 */
public class ContentBeanNew extends ContentBean {
}
