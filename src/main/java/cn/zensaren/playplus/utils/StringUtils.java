/*
 * Returns the src of every img in an HTML string, in document order.
 */
package cn.zensaren.playplus.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * HTML 中所有 img 的 src；没有图片时为 null
     */
    public static String[] returnImageUrlsFromHtml(String htmlCode) {
        List<String> imageSrcList = new ArrayList<>();
        // img[src] matches only images that have a src attribute, and each value is the raw
        // attribute text, so relative paths are not resolved.
        for (Element img : Jsoup.parse(htmlCode).select("img[src]")) {
            imageSrcList.add(img.attr("src"));
        }
        // Callers get null rather than an empty array when nothing matches.
        if (imageSrcList.isEmpty()) {
            return null;
        }
        return imageSrcList.toArray(new String[imageSrcList.size()]);
    }
}
