/*
 * A WebView from the smtt SDK with only the attribute constructor, so it can be inflated from XML
 * layouts.
 */
package cn.zensaren.playplus.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 布局中使用的 X5 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
