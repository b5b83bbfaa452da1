package cn.zensaren.playplus.home.bean;

/**
 * The site/getcontent reply as the home page reads it; the same fields as ContentBean.
 */
public class ContentBeanNew extends ContentBean {
}
