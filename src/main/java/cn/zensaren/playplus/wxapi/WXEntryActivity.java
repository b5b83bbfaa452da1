/*
 * Adds nothing; all behavior comes from Umeng's WXCallbackActivity superclass.
 */
package cn.zensaren.playplus.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
