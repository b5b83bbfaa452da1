/*
 * Drives the column list screen with a column whose five items cover every item type, taps each
 * row to check which screen opens and with what extras, and then shares the column through the
 * share dialog. The column is parsed with Gson from JSON and passed in as the "bean" extra. The
 * nested column's full content is put into the server state beforehand, because the sub screen's
 * list is checked against that stored content and not against the row itself. The private helper
 * lays the list out, clicks one row's root view and returns the intent that was started.
 */
package cn.zensaren.playplus.home.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.bean.PlayVideoListBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContentListActivityTest extends ServerTest {

    /**
     * Template for one list item; the id fills both the id slot and the image name, so item("v1",
     * ...) yields imgurl 'img/v1.png'.
     */
    private static final String ITEM = "{id:'%s',type:'%s',title:'%s',summary:'',imgurl:'img/%s.png',video_url:'%s',create_time:'1500000000',href:'%s'}";

    private static String item(String id, String type, String title, String video, String href) {
        return String.format(ITEM, id, type, title, id, video, href);
    }

    @Test
    public void opensEachItemByTypeAndSharesTheList() {
        ContentBean bean = new Gson().fromJson("{id:'c3',type:'3',title:'恐龙专栏',summary:'好看',imgurl:'img/c3.png',list:["
                + item("a1", "1", "文章", "", "") + "," + item("p1", "4", "网页", "", "http://h/page?x=1") + ","
                + item("l1", "3", "子专栏", "", "") + "," + item("v1", "2", "视频一", "vid/1.mp4", "") + ","
                + item("v2", "2", "视频二", "vid/2.mp4", "") + "]}", ContentBean.class);
        // Row 2 (id l1) is a type-3 column; the bean opened from it must hold this stored content,
        // whose only child is video three.
        state.contents.put("l1", new JsonParser().parse("{id:'l1',type:'3',title:'子专栏',list:[" + item("v3", "2", "视频三", "vid/3.mp4", "") + "]}").getAsJsonObject());
        ContentListActivity a = Robolectric.buildActivity(ContentListActivity.class,
                new Intent(app, ContentListActivity.class).putExtra("bean", bean)).setup().get();
        assertEquals("恐龙专栏", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // All five rows are counted, the nested column included; nothing is merged or dropped.
        assertEquals(5, rv.getAdapter().getItemCount());

        Intent article = open(a, rv, 0, WebViewActivity.class);
        assertEquals("1", article.getStringExtra("type"));
        assertEquals("a1", ((ContentBean) article.getSerializableExtra("content")).getId());
        assertEquals("http://h/page?x=1", open(a, rv, 1, WebViewActivity.class).getStringExtra("hrefUrl"));
        ContentBean sub = (ContentBean) open(a, rv, 2, ContentListActivity.class).getSerializableExtra("bean");
        assertEquals("视频三", sub.getList().get(0).getTitle()); // the nested list, as site/getcontent gives it
        Intent video = open(a, rv, 3, VideoPlayActivity.class);
        assertEquals("vid/1.mp4", video.getStringExtra("videoUrl"));
        // Tapping the first video passes on the videos that follow it: of v1 and v2 only v2 comes
        // after, so the list holds one entry with src vid/2.mp4.
        PlayVideoListBean following = (PlayVideoListBean) video.getSerializableExtra("video_bean");
        assertEquals(1, following.getList().size());
        assertEquals("vid/2.mp4", following.getList().get(0).getSrc());

        a.findViewById(R.id.share_iv).performClick();
        // Set before the dialog item is clicked so the share completes and the success toast
        // awaited at the end appears.
        ShareAction.nextShareGoesThrough = true;
        // Item 1 of the share dialog is expected to choose the WEIXIN_CIRCLE platform.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        // The shared link carries the column's id and title, and the description is the column's
        // summary.
        assertEquals(Urls.BaseHtmlUrl + "h5/xiaoesharevideolist?id=c3&title=恐龙专栏", ShareAction.lastShare.media.url);
        assertEquals("好看", ShareAction.lastShare.media.description);
        idleUntil(() -> "WEIXIN_CIRCLE 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent open(ContentListActivity a, RecyclerView rv, int i, Class<?> screen) {
        // A RecyclerView only creates view holders after measure and layout, so the list is laid
        // out in a fixed 480 by 4000 box before the holder for position i is looked up; without
        // this, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rootView).performClick();
        // The row click may start the next screen on a later main-thread pass, so the test waits
        // until an intent is queued before taking it.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
