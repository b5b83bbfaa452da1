/*
 * Event message that pairs an integer type, such as an EventConstant code, with an untyped
 * payload.
 */
package cn.zensaren.playplus.common.event;

public class EventData {
    public int eventType;
    public Object eventData;
}
