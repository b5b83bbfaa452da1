/*
 * Binds each course to a row with titles, a progress bar, a cover image and an expandable list of
 * sub-items that is rebuilt on each bind. setSelectPosition marks one row and rebinds all rows.
 * convert then opens that row, or closes it if it was already open and isrefresh is false, and
 * closes every other row. Tapping a sub-item builds an experiment URL and a share URL from the
 * user id and token and starts TrilWebViewActivity. The user info and token are read from
 * preferences once in the constructor, so later changes to them are not seen by this adapter.
 */
package cn.zensaren.playplus.purchased.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.CourseBean;
import cn.zensaren.playplus.purchased.bean.SubCourseBean;
import cn.zensaren.playplus.utils.LogUtil;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.base.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;

public class CourseStartingAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private Context mContext;
    private LayoutInflater lif;
    /**
     * -1 means no row is open; convert sets it back to -1 when it collapses the selected row.
     */
    public int selectPosition = -1;
    private OSS oss;
    private UserInfo userInfo;
    private String token;
    public MyClickListener myClickListener;
    /**
     * When true, rebinding the selected row keeps it open instead of toggling it closed, so a data
     * refresh does not collapse it.
     */
    public boolean isrefresh;
    /**
     * A value of 1 makes convert choose a status image for each sub-item. Other values leave the
     * flag container visible without setting its image.
     */
    public int dataType;

    public CourseStartingAdapter(Context mContext,int type,MyClickListener listener) {
        super(R.layout.adapter_course_starting_item);
        this.mContext = mContext;
        lif = LayoutInflater.from(mContext);
        oss = OssUtil.initOss(mContext);
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        token = (String) SPUtil.get(mContext, "token", "");
        dataType = type;
        myClickListener = listener;
    }

    /**
     * Rebinds every row, so calling this again with the index of the open row closes it. Example:
     * row 3 is open with isExporle true; setSelectPosition(3) makes convert hide its list, clear
     * isExporle and reset selectPosition to -1.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        LogUtil.e("===========selectPosition=================="+selectPosition);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {

            LinearLayout contaiLayout = (LinearLayout) helper.getView(R.id.content_ll);
            ImageView contentImage = (ImageView) helper.getView(R.id.content_iv);
            // These child clicks go to the item-child click listener that the caller registers on
            // the adapter, not to the sub-item listeners built below.
            helper.addOnClickListener(R.id.content_iv);
            helper.addOnClickListener(R.id.z_title_tv);
            helper.addOnClickListener(R.id.title_tv);
            helper.addOnClickListener(R.id.desc_tv);
            // The open state lives in item.isExporle on the bean, so it follows the data object
            // rather than the recycled view. Each non-selected row is forced closed here.
            if (helper.getAdapterPosition() == selectPosition) {
                if (item.isExporle&&!isrefresh) {
                    contaiLayout.setVisibility(View.GONE);
                    selectPosition = -1;
                    item.isExporle = false;
                } else {
                    contaiLayout.setVisibility(View.VISIBLE);
                    item.isExporle = true;
                }
            } else {
                contaiLayout.setVisibility(View.GONE);
                item.isExporle = false;
            }
            helper.setText(R.id.title_tv, item.etitle);
            helper.setText(R.id.z_title_tv, item.title);
            helper.setText(R.id.desc_tv, item.summary);
            helper.setText(R.id.pb_text_tv, item.percent + "%");
            RoundCornerProgressBar progressBar = (RoundCornerProgressBar) helper.getView(R.id.pb_bar);
            progressBar.setProgress(item.percent);
            String urlStr = item.img;
            // Image strings beginning with "http" are loaded directly. Anything else is resolved
            // through OssUtil with the client created in the constructor.
            if (item.img.startsWith("http") || item.img.startsWith("https")) {
                urlStr = item.img;
                Glide.with(mContext)
                        .load(urlStr)
                        .into(contentImage);
            } else {
                String url = OssUtil.getOssFile(item.img, oss, mContext);
                LogUtil.e("===StudyVideoActivity===url=======" + url);
                Glide.with(mContext)
                        .load(url)
                        .into(contentImage);
            }


            // Rows whose explist is null or empty skip this block, including the removeAllViews
            // call.
            if (item.explist != null && item.explist.size() > 0) {
                contaiLayout.removeAllViews();
                Iterator<SubCourseBean> iterable = item.explist.iterator();

                int index = 0;
                while (iterable.hasNext()) {

                    View item_view = lif.inflate(R.layout.layout_course_content_item, null);
                    TextView num_tv = (TextView)item_view.findViewById(R.id.num_tv);
                    TextView sub_title_tv = (TextView)item_view.findViewById(R.id.sub_title_tv);
                    TextView en_sub_title_tv = (TextView)item_view.findViewById(R.id.en_sub_title_tv);
                    final SubCourseBean itemData = (SubCourseBean) iterable.next();
                    // Numbering is 1-based: the third sub-item shows "3".
                    num_tv.setText(""+(index+1));
                    sub_title_tv.setText(itemData.title);
                    en_sub_title_tv.setText(itemData.etitle);

                    LinearLayout llStatusFlag = (LinearLayout) item_view.findViewById(R.id.llStatusFlag);
                    ImageView ivStatusFlag = (ImageView) item_view.findViewById(R.id.ivStatusFlag);

                    // 加载状态标识
                    llStatusFlag.setVisibility(View.VISIBLE);
                    // The tag is cleared on every sub-item because the click listener reads it to
                    // decide the isFree extra. Only the first sub-item gets "1", and only when
                    // dataType is 1.
                    item_view.setTag(null);
                    if (dataType == 1){ // 显示状态标识
                        // Only index 0 can show the free image. For later entries, an is_finish of
                        // "1" falls to the else branch and hides the flag.
                        if(index == 0) {
                            // 第1期标记为免费
                            item_view.setTag("1");
                            if(itemData.is_finish.equals("1")) {
                                // 免费
                                ivStatusFlag.setImageResource(R.drawable.icon_free);
                            } else if(itemData.is_finish.equals("2")) {
                                // 已完成
                                ivStatusFlag.setImageResource(R.drawable.icon_finished_3);
                            } else if(itemData.is_finish.equals("3")) {
                                // 已激活
                                ivStatusFlag.setImageResource(R.drawable.icon_finished_2);
                            } else {
                                // 其他状态，不显示标识
                                llStatusFlag.setVisibility(View.GONE);
                            }
                        } else {
                            if(itemData.is_finish.equals("2")) {
                                // 已完成
                                ivStatusFlag.setImageResource(R.drawable.icon_finished_3);
                            } else if(itemData.is_finish.equals("3")) {
                                // 已激活
                                ivStatusFlag.setImageResource(R.drawable.icon_finished_2);
                            } else {
                                // 其他状态，不显示标识
                                llStatusFlag.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The listener captures itemData, item and item_view. The URLs are built at
                    // click time from the user id and token loaded in the constructor.
                    item_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String url = Urls.experimentUrl
                                    + "?userid=" + userInfo.getUserid()
                                    + "&token=" + token
                                    + "&id=" + itemData.id;
                            String shareUrl=Urls.subscribeUrl + "?userid=" + userInfo.getUserid()
                                    + "&token=" + token
                                    + "&share=1&contentId="+ item.id;
                            LogUtil.e("=======CourseStartingAdapter id======" + itemData.id);

                            Intent intent = new Intent(mContext, TrilWebViewActivity.class);
                            intent.putExtra("hrefUrl", url);
                            intent.putExtra("type", "2");
                            intent.putExtra("id", itemData.id);
                            intent.putExtra("title", "实验首页");
                            intent.putExtra("strUrl", shareUrl);
                            intent.putExtra("contentId", item.id);
                            intent.putExtra("contentTitle",item.title);
                            // 免费标识
                            if(item_view.getTag() != null && item_view.getTag().toString().equals("1")){
                                intent.putExtra("isFree", true);
                            }
                            HashMap<String, String> map = new HashMap<String,String>();
                            map.put("id",""+itemData.id);
                            // A counted analytics event carrying the sub-item id is sent before
                            // the launch.
                            MobclickAgent.onEvent(mContext, "4001", map);
                            mContext.startActivity(intent);

                        }
                    });

                    ++index;
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each sub-item spans the row
                    // width and takes the height of its content.
                    contaiLayout.addView(item_view, new LinearLayout.LayoutParams(-1, -2));

                }

            }

    }

    /**
     * Callback contract the host passes to the constructor; the adapter stores it in
     * myClickListener.
     */
    public interface MyClickListener{

        void ClickScranListener(View view, String title, String subTitle, String imgurl);

        void ClickToDetailListener(View view);
    }

}
