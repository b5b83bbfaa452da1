/*
 * Lists the entries of one ContentBean, passed in as the "bean" extra, and opens each entry
 * according to its type code: an article page, a video player preloaded with the videos that
 * follow it, a nested list fetched by id, or a plain web page. mapUI uses the bean's title to
 * decide whether the list holds videos or articles, and that flag drives both the adapter and the
 * share link. The share button opens a two-platform share board, which builds a web link from the
 * same bean and reports taps and outcomes through analytics events and toasts.
 */
package cn.zensaren.playplus.home.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.adapter.ContentListAdapter;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.bean.PlayVideoBean;
import cn.zensaren.playplus.home.bean.PlayVideoListBean;
import cn.zensaren.playplus.home.bean.SubContentBean;
import cn.zensaren.playplus.mine.bean.BaseData;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContentListActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ContentListAdapter adapter;
    private Intent intent;
    /**
     * Holds the same entries given to the adapter; click positions index into it, and getVideoList
     * walks it.
     */
    private List<SubContentBean> list;
    /**
     * Replaced by every getVideoList call on a non-empty list and then attached to the video
     * intent.
     */
    private PlayVideoListBean pvBean;
    public ContentBean beanObj;//获取上一页传过来的信息

    @Override
    public int getLayoutResource() {
        return R.layout.activity_content_list;
    }

    @Override
    public void mapUI(View containerView) {
        // Only the exact title "文章专栏", after trimming, switches the screen to article mode; any
        // other title, or no bean at all, keeps the default video mode.
        beanObj = (ContentBean) getIntent().getSerializableExtra("bean");
        if (beanObj!=null&&beanObj.getTitle()!=null&&beanObj.getTitle().trim().equals("文章专栏")){
            isVideoList = false;
        }
        // The adapter receives the mode at construction, so isVideoList must be settled before
        // this line.
        adapter = new ContentListAdapter(this,isVideoList);
        // A new list is filled from the bean, so the adapter and click handling work on this
        // activity's own list rather than the bean's.
        list = new ArrayList<>();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (beanObj!=null) title_tv.setText(beanObj.getTitle());
        if (beanObj!=null&&beanObj.getList()!=null){
            list.addAll(beanObj.getList());
        }
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions line up with list because the adapter was given this same list.
                SubContentBean bean = list.get(position);
                // Copies the entry's text, id, image and link into a ContentBean for the type "1"
                // and type "4" targets.
                ContentBean contentBean = new ContentBean();
                contentBean.setDesc(bean.getDesc());
                contentBean.setTitle(bean.getTitle());
                contentBean.setSummary(bean.getSummary());
                contentBean.setId(bean.getId());
                contentBean.setImgurl(bean.getImgurl());
                contentBean.setHref(bean.getHref());
                // The type is a string code, and a value outside "1" to "4" does nothing. Type "1"
                // opens WebViewActivity as a shareable article and passes it the copied bean and
                // the cover.
                if (bean.getType().equals("1")){
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("title",bean.getTitle());
                    intent.putExtra("content", contentBean);
                    intent.putExtra("share","true");
                    intent.putExtra("cover",bean.getImgurl());
                    intent.putExtra("banner_article_type","1");
                    startActivity(intent);
                }else if (bean.getType().equals("2")){
                    String title = bean.getTitle();
                    intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("title",bean.getTitle());
                    intent.putExtra("videoUrl",bean.getVideo_url());
                    intent.putExtra("cover",bean.getImgurl());
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("summary",bean.getSummary());
                    // getVideoList must run before the extra is added, because it rebuilds pvBean
                    // from the entries that follow this one.
                    getVideoList(bean.getId());
                    intent.putExtra("video_bean",pvBean);
                    startActivity(intent);
                }else if (bean.getType().equals("3")){
                    //子列表的内容需按id取回
                    ClassModelFactory.getInstance(mContext).getcontent(bean.getId(), new OnResultListener() {
                        @Override
                        public void onSuccess(int code, Object model) {
                            // The payload arrives as a JSON string and is parsed into
                            // BaseData<ContentBean>. Only code 0 opens a nested
                            // ContentListActivity with the fetched bean; any other code and
                            // onFailure do nothing.
                            Type type = new TypeToken<BaseData<ContentBean>>() {
                            }.getType();
                            BaseData<ContentBean> data = new Gson().fromJson((String) model, type);
                            if (data != null && data.getCode() == 0) {
                                intent = new Intent(mContext, ContentListActivity.class);
                                intent.putExtra("title",bean.getTitle());
                                intent.putExtra("bean",data.getData());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }else if (bean.getType().equals("4")){
                    // Type "4" opens the entry's link directly in WebViewActivity, without the
                    // share extras.
                    intent = new Intent(mContext,WebViewActivity.class);
                    intent.putExtra("title",bean.getTitle());
                    intent.putExtra("hrefUrl",contentBean.getHref());
                    startActivity(intent);
                }
            }
        });


        share_iv.setVisibility(View.VISIBLE);
        // mShareListener must exist before the board is built, because the board's click callback
        // passes it to every share.
        mShareListener = new CustomShareListener(mContext);
        // The board lists only WEIXIN and WEIXIN_CIRCLE. mShareAction only displays this board,
        // while each tap below builds its own ShareAction.
        mShareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Records event 6002 for WEIXIN and 6003 for any other choice, which on
                        // this board means WEIXIN_CIRCLE.
                        if (share_media==SHARE_MEDIA.WEIXIN){
                            MobclickAgent.onEvent(mContext,"6002");
                        }else {
                            MobclickAgent.onEvent(mContext,"6003");
                        }
                        UMWeb web;
                        // The link path follows the list mode, and the bean's id and title are
                        // appended. For example, id 12 with title T ends in "...12&title=T".
                        if (isVideoList){
                            web = new UMWeb(Urls.BaseHtmlUrl + Urls.xiaoeshareVideoListUrl+beanObj.getId()+"&title="+beanObj.getTitle());
                        }else {
                            web = new UMWeb(Urls.BaseHtmlUrl + Urls.shareAticlesUrl+beanObj.getId()+"&title="+beanObj.getTitle());
                        }

                        // Relative image keys are turned into signed OSS URLs by getShareUrl
                        // before being used as the thumbnail.
                        web.setThumb(new UMImage(ContentListActivity.this, getShareUrl(beanObj.getImgurl())));
                        // A null or blank summary becomes a single space, so the description is
                        // never empty.
                        web.setDescription(beanObj.getSummary()==null||beanObj.getSummary().trim().equals("")?" ":beanObj.getSummary().trim());

                        web.setTitle(beanObj.getTitle());
                        // A fresh ShareAction sends the link to the platform that was tapped and
                        // reports through mShareListener.
                        new ShareAction(mContext).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    /**
     * Defaults to video mode; mapUI switches it off for the article column before the adapter is
     * created.
     */
    public boolean isVideoList = true;
    public String getShareUrl(String imgUrl){
        if (!imgUrl.toLowerCase().startsWith("http")){
            return OssUtil.getOssFile(imgUrl,null,mContext);
        }
        return imgUrl;
    }

    /**
     * Collects, in list order, every entry of any type that comes after the first entry whose id
     * equals id; the matching entry itself is excluded. With ids a, b, c and id b, the result
     * holds only c. If no id matches, the result is empty, and on an empty list pvBean keeps its
     * previous value.
     */
    public void getVideoList(String id){
        if (list!=null&&list.size()>0){
            boolean flag = false;
            pvBean = new PlayVideoListBean();
            List<PlayVideoBean> beans = new ArrayList<>();
            for (SubContentBean bean : list) {
                if (flag){
                    PlayVideoBean obj = new PlayVideoBean();
                    obj.setCover(bean.getImgurl());
                    obj.setId(bean.getId());
                    obj.setSrc(bean.getVideo_url());
                    obj.setTitle(bean.getTitle());
                    beans.add(obj);
                }
                // The flag is set after the copy step, which is why the matching entry is skipped.
                if (bean.getId().equals(id)) flag = true;
            }
            pvBean.setList(beans);
        }
    }

    @Override
    public void configureUI() {

    }

    /**
     * Handles clicks on back_ll and share_iv. Event 6001 is recorded before the share board opens.
     */
    @OnClick({R.id.back_ll,R.id.share_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.share_iv:
                MobclickAgent.onEvent(mContext,"6001");
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                mShareAction.open(config);
                break;

        }
    }

    /**
     * Reports share outcomes as toasts on the context that mapUI passed in.
     */
    private class CustomShareListener implements UMShareListener {

        private Context context;

        private CustomShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Matched by name, so a WEIXIN_FAVORITE result shows a favourites message instead of
            // the share message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // MORE, SMS, EMAIL and the other listed platforms get no success toast; every
                // other platform gets one.
                if (platform != SHARE_MEDIA.MORE
                        && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE
                        ) {
                    Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }

            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Every error is logged, and the toast uses the same platform exclusions as onResult.
            LogUtil.e("=====share====="+t.toString());
            if (platform != SHARE_MEDIA.MORE
                    && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE
                    ) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel always records event 6004 and shows a toast, with no platform exclusions.
            MobclickAgent.onEvent(mContext,"6004");
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
