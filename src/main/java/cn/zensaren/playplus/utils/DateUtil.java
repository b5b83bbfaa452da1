/*
 * Formats time spans for display: a coarse age as one Chinese unit, or a duration as
 * hours:minutes:seconds.
 */
package cn.zensaren.playplus.utils;

import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtil {

    /**
     * 距今多久，如 "3分钟"、"2天"（调用方按需拼接 "前"、"前更新"）
     */
    public static String getFriendlytime(Date d) {
        // Whole seconds since d. d must not be null. A future date gives a negative delta, which
        // falls through to the one-second floor.
        long delta = (System.currentTimeMillis() - d.getTime()) / 1000;
        // Units are checked largest first, with a year taken as 365 days and a month as 30. For
        // example, 90000 s fails the year, month and week checks and gives 90000/86400 = "1天".
        if (delta / (60 * 60 * 24 * 365) > 0) {
            return delta / (60 * 60 * 24 * 365) + "年";
        }
        if (delta / (60 * 60 * 24 * 30) > 0) {
            return delta / (60 * 60 * 24 * 30) + "个月";
        }
        if (delta / (60 * 60 * 24 * 7) > 0) {
            return delta / (60 * 60 * 24 * 7) + "周";
        }
        if (delta / (60 * 60 * 24) > 0) {
            return delta / (60 * 60 * 24) + "天";
        }
        if (delta / (60 * 60) > 0) {
            return delta / (60 * 60) + "小时";
        }
        if (delta / 60 > 0) {
            return delta / 60 + "分钟";
        }
        // Anything under a minute, including 0, reports at least 1 second.
        return Math.max(delta, 1) + "秒";
    }

    /**
     * 毫秒格式化为 时:分:秒
     */
    public static String getFormatHMS(long ms) {
        long seconds = ms / 1000;
        // 3725000 ms is 3725 s, which gives "01:02:05". Hours do not wrap at 24, so 90000000 ms
        // gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
