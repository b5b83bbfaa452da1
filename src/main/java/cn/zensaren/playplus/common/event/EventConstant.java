/*
 * Integer event-type codes for EventData: a scan-share result and a return to the home screen.
 */
package cn.zensaren.playplus.common.event;

public class EventConstant {
    //扫描分享的结果
    public static final int scan_result = 8720;
    //回到首页
    public static final int home = 8721;
}
