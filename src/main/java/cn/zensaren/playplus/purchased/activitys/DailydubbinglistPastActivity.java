/*
 * Shows a past daily-item web page inside a MyWebView and lets the user share it to WEIXIN or
 * WEIXIN_CIRCLE. Intent extras are read in mapUI into fields: hrefUrl drives what the WebView
 * loads, and shareUrl, title, summary and cover make up the share payload. Links the page tries to
 * open pass through the WebViewClient, which either opens a DailydubbinglistActivity, records an
 * analytics event, or loads the link in place. The share panel slides up or down under the isShow
 * flag, using animations that mapUI creates, so mapUI must run before showCommentLayout or
 * cancelCommentLayout. Two per-platform flags stop repeated shares until onPause clears them.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.HtmlService;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.widget.MyWebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class DailydubbinglistPastActivity extends BaseActivity {
	@BindView(R.id.right_tv)
	TextView right_tv;
	@BindView(R.id.back_iv)
	ImageView back_iv;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.share_iv)
	ImageView share_iv;
	@BindView(R.id.rlLayout)
	RelativeLayout rlLayout;
	@BindView(R.id.rlShareContent)
	RelativeLayout rlShareContent;
	@BindView(R.id.wechat_tv)
	TextView wechat_tv;
	@BindView(R.id.wechat_line_tv)
	TextView wechat_line_tv;
	@BindView(R.id.bottom_rl)
	RelativeLayout bottom_rl;
	@BindView(R.id.tvShareTitle)
	TextView tvShareTitle;

	@BindView(R.id.ivtest)
	ImageView ivtest;
	@BindView(R.id.ivtest1)
	ImageView ivtest1;


	private Intent intent;

	public String shareUrl;
	public String summary;
	public String cover;
	public String imgUrl;

	private UMShareListener mShareListener;
	private ShareAction mShareAction;
	public String actionType;
	public String bannerArticleType;
	private String token;
	private UserInfo userInfo;

	@BindView(R.id.loading_layout)
	RelativeLayout loading_layout;
	@BindView(R.id.no_network)
	View no_network;

	@Override
	public void configureUI() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void mapUI(View view) {
		right_tv.setVisibility(View.GONE);
		share_iv.setImageResource(R.drawable.icon_dblist_share);
		share_iv.setVisibility(View.VISIBLE);
		webView = (MyWebView) view.findViewById(R.id.webView);
		// Read from SPUtil with "" as the default token. The user object may be null, and
		// shouldOverrideUrlLoading checks for that before it adds user data to a URL.
		token = (String) SPUtil.get(mContext, "token", "");
		userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
		// Settings and clients must be attached before LoadWebView at the end of this method
		// issues the first load.
		initWebViewSettings();
		hrefUrl = getIntent().getStringExtra("hrefUrl");
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		summary = getIntent().getStringExtra("summary");
		cover = getIntent().getStringExtra("cover");
		// A cover that does not already start with "http" is treated as a storage key and resolved
		// to a full URL through OssUtil, so cover holds a loadable URL from here on.
		cover = getShareUrl(cover);
		// Preloads the cover into Glide's source disk cache, so share() can later fetch the same
		// URL without waiting on the network.
		if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
			Glide.with( this)
					.load(cover)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.preload();
		}
		shareUrl = getIntent().getStringExtra("Url");
		actionType = getIntent().getStringExtra("actionType");
		title_tv.setText("往期每日一句");
		share_iv.setVisibility(View.GONE);

		mShareListener = new CustomShareListener(mContext);
		// The board callback builds its own UMWeb from the current field values at click time, so
		// changes made to title, summary or cover after setup are still used.
		mShareAction = new ShareAction(mContext).setDisplayList(
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

						if (share_media == SHARE_MEDIA.WEIXIN) {
							MobclickAgent.onEvent( mContext, "6002");
						} else {
							MobclickAgent.onEvent( mContext, "6003");
						}

						UMWeb web = new UMWeb(shareUrl);
						web.setTitle(title);
						// A null, empty or whitespace-only summary is sent as a single space. Any
						// other summary is sent trimmed.
						web.setDescription( summary != null && !summary.trim().equals( "") ? summary.trim():" ");
						if ( cover != null && !cover.trim().equals( "")) {
							web.setThumb(new UMImage(DailydubbinglistPastActivity.this, getShareUrl(cover)));
						}
						new ShareAction( mContext).withMedia(web)
								.setPlatform(share_media)
								.setCallback( mShareListener)
								.share();
					}
				});

		// Both translations are relative to the view's own height. The show animation starts one
		// height below and moves to its resting place. The hide animation does the reverse.
		mShowActionToUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		mHiddenActionToDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		LoadWebView();
	}

	/**
	 * With no network, only the no_network view is shown and nothing is loaded. A later call can
	 * retry the load.
	 */
	public void LoadWebView() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			no_network.setVisibility(View.VISIBLE);
			return;
		} else {
			no_network.setVisibility(View.GONE);
		}
		boolean b = !(hrefUrl.startsWith("http") || hrefUrl.startsWith("https"));
		if (b) {
			hrefUrl = "http://" + hrefUrl;
		}
		// HtmlService.getHtml runs off the main thread. Its result, or null if it throws, only
		// goes to the log.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String content = null;
				try {
					content = HtmlService.getHtml(hrefUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtil.e("======content======" + content);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtil.e("=====url========" + hrefUrl);
						// The page is loaded on the UI thread after the fetch. "&version=" plus
						// the app's version name is added to the end, so hrefUrl is expected to
						// already hold a query string.
						webView.loadUrl(hrefUrl +"&version="+ AppUtils.getVersionName(mContext));
					}
				});
			}
		}).start();
	}

	/**
	 * Returns null for null input and returns any URL starting with "http" in any case unchanged.
	 * Everything else is passed to OssUtil.getOssFile.
	 */
	public String getShareUrl(String url) {
		if (url != null && !url.toLowerCase().startsWith("http")) {
			url = OssUtil.getOssFile(url, null,  mContext);
		}
		return url;
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		// Saves isWechatDirect in this overload's outState, and onRestoreInstanceState reads it
		// back.
		outState.putBoolean("isWechatDirect", isWechatDirect);
		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		isWechatDirect = savedInstanceState.getBoolean("isWechatDirect");
		super.onRestoreInstanceState(savedInstanceState);
	}

	private boolean isWechatDirect = false;

	/**
	 * JavaScript, DOM storage and the database are enabled for the page's scripts. LOAD_NO_CACHE
	 * makes each load go to the network.
	 */
	private void initWebViewSettings() {
		WebSettings webSettings = webView.getSettings();
		webView.setWebViewClient( client);
		webView.setWebChromeClient( chromeClient);
		webSettings.setJavaScriptEnabled(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		// 是否允许JavaScript window.open打开窗口
		webSettings.setSupportMultipleWindows(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDatabaseEnabled(true);

		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// can load img
		webView.getSettings().setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= 21) {
			// Mixed content mode 0 lets an https page load http resources.
			webView.getSettings().setMixedContentMode(0);
		}
		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowFileAccessFromFileURLs(true);
		}

		//add identify to web ua
		String ua = webView.getSettings().getUserAgentString();
		// Adds " playplus" to the end of the default user agent, so the served page can tell it is
		// running inside this app.
		webView.getSettings().setUserAgent(ua + " playplus");
	}

	public WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// JavaScript is turned on again on each progress update, and again on page start and
			// finish in the WebViewClient below.
			webView.getSettings().setJavaScriptEnabled(true);
			super.onProgressChanged(view, progress);

		}

		public void addImageClickListener(WebView webView) {

			// Injects a script that adds an onclick handler to every img element. The handler
			// alerts the image src and passes it to window.imagelistener.openImage.
			webView.loadUrl("javascript:(function(){"+
					"var objs = document.getElementsByTagName(\"img\"); "
					+ "alert(objs.length);"
					+"for(var i=0;i<objs.length;i++)  " + "{"
					+ "    objs[i].onclick=function()  " + "    { "
					+ "         alert(this.src);"
					+ "window.imagelistener.openImage(this.src);  " + "    }" + "  }"
					+ "})()");
		}


	};

	private WebViewClient client = new WebViewClient() {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {//SSL集成https（SSL证书验证失败的情况）
			// Any SSL error cancels the load, so pages with certificate failures never show.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!NetworkUtil.isNetworkAvailable( mContext)) {
				no_network.setVisibility(View.VISIBLE);
				return true;
			} else {
				no_network.setVisibility(View.GONE);
			}
			Uri uri = Uri.parse(url);
			uri.getHost();

			// The scheme test works on a lowercased copy, but the query values are read from the
			// uri parsed from the original url.
			if (url.toLowerCase().startsWith("playplus://daily")) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", uri.getQueryParameter("id"));
				MobclickAgent.onEvent(mContext, "2012", map);

				// For example, with id=42 and use_userinfo=1 and a stored user, newUrl becomes
				// BaseHtmlUrl + dailydubbinglistUrl + "42" + "&userid=" + the user's id +
				// "&token=" + the stored token. If the flag is absent or not "1", the user data is
				// left out.
				String newUrl = Urls.BaseHtmlUrl + Urls.dailydubbinglistUrl + uri.getQueryParameter("id");
				String useUserinfo = uri.getQueryParameter("use_userinfo");
				if (useUserinfo != null && useUserinfo.equals("1") && userInfo != null) {
					newUrl = newUrl + "&userid=" + userInfo.getUserid() + "&token=" + token;
				}
				// The share_* query parameters become the extras the next activity reads as its
				// share payload. Any of them missing is passed on as null.
				Intent intent = new Intent(mContext, DailydubbinglistActivity.class);
				intent.putExtra("hrefUrl", newUrl);
				intent.putExtra("Url", uri.getQueryParameter("share_url"));
				intent.putExtra("title", uri.getQueryParameter("share_title"));
				intent.putExtra("summary", uri.getQueryParameter("share_summary"));
				intent.putExtra("cover", uri.getQueryParameter("share_cover"));
				intent.putExtra("id", uri.getQueryParameter("id"));
				startActivity(intent);

			} else if (url.toLowerCase().startsWith("playplus://on-playing")) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", uri.getQueryParameter("id"));

				MobclickAgent.onEvent(mContext, "2015", map);
			} else {
				webView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, icon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);

			// The loading overlay is hidden when any page finishes, including pages reached by
			// later navigation.
			hideLoading();
			loading_layout.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the share-once flags when the activity pauses, for example when the share target
		// app comes to the front. After returning, the user can share again.
		isWebchatlineShared = false;
		isWebchatShared = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			// Calls window.reflesh() in the page on each resume. The call only has an effect if
			// the current page defines that function.
			webView.loadUrl("javascript:window.reflesh();");
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is destroyed before super.onDestroy so its resources are released while
			// the activity still exists.
			webView.destroy();
		}
		super.onDestroy();
	}

	@OnClick( { R.id.back_iv, R.id.share_iv, R.id.bottom_rl, R.id.wechat_tv, R.id.wechat_line_tv })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_iv:

				if ( webView.canGoBack()) {
					WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
					// Goes back only when the previous history entry differs from hrefUrl. When it
					// equals hrefUrl, the tap does nothing, and finish only happens when there is
					// no history at all.
					if ( mWebBackForwardList.getCurrentIndex() > 0 ) {
						String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1 ).getUrl();
						if ( !historyUrl.equals( hrefUrl)) {
							webView.goBack();
						}
					}
				} else {
					finish();
				}
				break;
			case R.id.share_iv:
				// The analytics event sent depends on whether actionType is "2".
				if (actionType != null && actionType.equals("2")) {
					MobclickAgent.onEvent(mContext, "5011");
				} else {
					MobclickAgent.onEvent(mContext, "2014");
				}

				if (!NetworkUtil.isNetworkAvailable( mContext)) {
					no_network.setVisibility(View.VISIBLE);
					break;
				} else {
					no_network.setVisibility(View.GONE);
				}

				showCommentLayout();
				break;
			case R.id.bottom_rl:
				// 分享布局消失
				cancelCommentLayout();
				break;

			case R.id.wechat_line_tv:

				// isWebchatlineShared blocks further shares to WEIXIN_CIRCLE until onPause resets
				// it, so repeated taps cannot start duplicate shares.
				if (!isWebchatlineShared) {
					Log.e("test001", "aaa");
					isWebchatlineShared = true;
					share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
					cancelCommentLayout();
				}
				break;
			case R.id.wechat_tv:
				if (!isWebchatShared) {
					isWebchatShared = true;
					share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
					cancelCommentLayout();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back_iv logic, except that when the previous entry equals hrefUrl the key
		// goes to the superclass instead of being ignored.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ( !webView.canGoBack()) {
				finish();
				return true;
			} else {
				WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
				if ( mWebBackForwardList.getCurrentIndex() > 0  ) {
					String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1 ).getUrl();
					if ( !historyUrl.equals( hrefUrl)) {
						webView.goBack();
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	AnimationSet asShow;
	AnimationSet asClose;
	TranslateAnimation mShowActionToUp;
	TranslateAnimation mHiddenActionToDown;

	/**
	 * isShow tracks whether the share panel is up. Both panel methods check it, so calling either
	 * one twice in a row does nothing the second time.
	 */
	public boolean isShow;
	public boolean isAnimationDetail;

	public void cancelCommentLayout() {
		if (isShow) {
			// The close set is built on first use from mHiddenActionToDown and reused after that.
			// It lasts 200 ms and starts with no delay.
			if (asClose == null) {
				asClose = new AnimationSet(false);
				asClose.addAnimation(mHiddenActionToDown);
				asClose.setDuration(200);
				asClose.setStartOffset(0);
			}
			// The overlay is hidden at once while the panel slides down. The panel is marked
			// INVISIBLE right after startAnimation, and the running animation still plays.
			rlLayout.setVisibility(View.GONE);
			rlShareContent.startAnimation(asClose);
			rlShareContent.setVisibility(View.INVISIBLE);
			isShow = false;
		}
	}

	public void showCommentLayout() {
		if (!isShow) {
			if (asShow == null) {
				asShow = new AnimationSet(false);
				asShow.addAnimation(mShowActionToUp);
				asShow.setDuration(200);
				asShow.setStartOffset(0);
			}
			// The overlay and panel become visible together, and the panel slides up from one
			// height below over 200 ms.
			rlLayout.setVisibility(View.VISIBLE);
			rlShareContent.startAnimation(asShow);
			rlShareContent.setVisibility(View.VISIBLE);
			isShow = true;
		}
	}

	private class CustomShareListener implements UMShareListener {

		private Context context;

		private CustomShareListener(Context context) {
			this.context = context;
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// WEIXIN_FAVORITE is matched by enum name, and gets a favorite message instead of a
			// share message.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				// Success is announced only for platforms outside this list. The listed platforms
				// finish without a toast.
				if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
						&& platform != SHARE_MEDIA.EMAIL
						&& platform != SHARE_MEDIA.FLICKR
						&& platform != SHARE_MEDIA.FOURSQUARE
						&& platform != SHARE_MEDIA.TUMBLR
						&& platform != SHARE_MEDIA.POCKET
						&& platform != SHARE_MEDIA.PINTEREST

						&& platform != SHARE_MEDIA.INSTAGRAM
						&& platform != SHARE_MEDIA.GOOGLEPLUS
						&& platform != SHARE_MEDIA.YNOTE
						&& platform != SHARE_MEDIA.EVERNOTE) {
					Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			String str = t.toString();
			LogUtil.e("=====share=====" + str);
			// Uses the same platform list as onResult to decide when to toast a failure. The error
			// is always logged first.
			if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST

					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			// Every cancel records the event and shows a toast, whatever the platform.
			MobclickAgent.onEvent(context, "6004");
			Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	}

	private void share(final SHARE_MEDIA share_media) {

		if (share_media == SHARE_MEDIA.WEIXIN) {
			MobclickAgent.onEvent(mContext, "6002");
		} else {
			MobclickAgent.onEvent(mContext, "6003");
		}

		final UMWeb web = new UMWeb(shareUrl);
		if (actionType != null && actionType.equals("2")) {
			web.setTitle(title);
		} else {
			web.setTitle(title);
		}
		web.setDescription(summary != null && !summary.trim().equals("") ? summary.trim() : " ");
		// When cover is an http(s) URL, the share waits for Glide to decode it into a bitmap. Here
		// getShareUrl returns it unchanged, because mapUI already resolved it.
		if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
			Glide.with(this)
					.load(getShareUrl(cover))
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource,
													GlideAnimation glideAnimation) {
							// The downloaded bitmap is turned into a share thumbnail by CommonUtil
							// before it is wrapped in a UMImage, and the share is sent from inside
							// this callback.
							Bitmap cover = CommonUtil.getShareMergeCoverThumb(mContext, resource);
							UMImage image = new UMImage(mContext, cover);
							web.setThumb(image);
							ShareAction action=	new ShareAction( mContext).withMedia(web)
									.setPlatform(share_media).setCallback( mShareListener);
							action.share();

						}
					});
		} else {
			// Without an http(s) cover, the share is sent right away with no thumbnail.
			new ShareAction(mContext).withMedia(web)
					.setPlatform(share_media).setCallback( mShareListener).share();
		}
		if (webView != null) {
			// window.shared() is called in the page as soon as a share is requested. On the cover
			// path this happens before the bitmap load and the share itself finish.
			webView.loadUrl("javascript:window.shared();");
		}
	}

	public boolean isWebchatShared = false;
	public boolean isWebchatlineShared = false;

	@Override
	public int getLayoutResource() {
		return R.layout.activity_dailydubbinglistpast;
	}


	MyWebView webView;
	/**
	 * These fields start as "", but mapUI overwrites them with intent extras, which are null when
	 * absent.
	 */
	private String hrefUrl = "";
	private String title = "";
	private String id = "";
}
