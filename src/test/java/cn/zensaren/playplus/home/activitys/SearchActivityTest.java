/*
 * Tests the search screen and its results screen. Typing sends site/getkeyword with the text;
 * matching keywords show in a list with the typed part coloured red. When nothing matches, the
 * hot-word grid built from the "keyword" extra shows instead. Tapping a suggestion or a hot word
 * opens the results screen with that word. Type 1 results open a subscription page and type 3 a
 * video. Type 2 results are first fetched with site/getcontent and opened by the fetched type: 3
 * as a column list, 4 as a web page. Without a logged-in user, typing toasts, closes the screen
 * and sends nothing.
 */
package cn.zensaren.playplus.home.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.home.bean.ContentBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends ServerTest {

    /**
     * View holders exist only after measure and layout, so the list is laid out in a fixed 480 by
     * 1600 box before row i's view is taken.
     */
    private View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    private Intent next(android.app.Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void suggestsMarksTypedTextFallsBackToHotAndOpensResults() {
        login("u1", "小明");
        state.keywords.add("恐龙世界");
        state.keywords.add("海洋恐龙");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("keyword", "恐龙,海洋")).setup().get();
        RecyclerView suggestions = a.findViewById(R.id.recyclerView);
        View hot = a.findViewById(R.id.hot_list_rl);

        ((EditText) a.findViewById(R.id.search_et)).setText("恐龙");
        idleUntil(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("恐龙", state.requests("site/getkeyword").get(0).params.get("keyword"));
        // Both stored keywords contain 恐龙, so two suggestions are expected.
        assertEquals(2, suggestions.getAdapter().getItemCount());
        assertEquals(View.GONE, hot.getVisibility());
        Spanned s = (Spanned) ((TextView) row(suggestions, 1).findViewById(R.id.name_tv)).getText();
        ForegroundColorSpan red = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        // The red span starts where the typed text sits inside the suggestion: in 海洋恐龙 that is
        // index 2.
        assertEquals("海洋恐龙".indexOf("恐龙"), s.getSpanStart(red));

        row(suggestions, 0).performClick();
        assertEquals("恐龙世界", next(a, SearchResultActivity.class).getStringExtra("keyword"));
        // Waits for the loading layout to be hidden before the next input is typed.
        idleUntil(() -> a.findViewById(R.id.loading_layout).getVisibility() == View.GONE);

        ((EditText) a.findViewById(R.id.search_et)).setText("火山");
        // No stored keyword contains 火山, so the hot-word grid replaces the empty suggestions.
        idleUntil(() -> hot.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, suggestions.getVisibility());
        row(a.findViewById(R.id.gridView), 1).performClick();
        assertEquals("海洋", next(a, SearchResultActivity.class).getStringExtra("keyword"));
    }

    @Test
    public void resultsOpenByType() {
        login("u1", "小明");
        // Types 1 and 3 open directly, while both type 2 entries need a content fetch, which is
        // why c3 and p4 are also stored as contents.
        state.searchItems.add(json("{id:'s1',type:1,title:'恐龙订阅',desc:'',img:'img/a.png'}"));
        state.searchItems.add(json("{id:'c3',type:2,title:'恐龙专栏',desc:'',img:'img/b.png'}"));
        state.searchItems.add(json("{id:'v1',type:3,title:'恐龙视频',desc:'',img:'img/c.png',videourl:'http://v/1.mp4'}"));
        state.searchItems.add(json("{id:'p4',type:2,title:'恐龙商品',desc:'',img:'img/d.png'}"));
        state.contents.put("c3", json("{id:'c3',type:'3',title:'恐龙专栏',imgurl:'img/b.png'}"));
        state.contents.put("p4", json("{id:'p4',type:'4',title:'恐龙商品',href:'http://x/p'}"));
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("keyword", "恐龙")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("恐龙视频", ((TextView) row(list, 2).findViewById(R.id.title_tv)).getText().toString());

        row(list, 0).performClick();
        Intent web = next(a, WebViewActivity.class);
        assertEquals("4", web.getStringExtra("type"));
        // A subscription result opens as type 4 with contentId, the user id, the token and share=1
        // on the subscribe page.
        assertTrue(web.getStringExtra("hrefUrl").endsWith("h5/subscribe?contentId=s1&userid=u1&token=tku1&share=1"));

        row(list, 1).performClick();
        // The column opens only after its content arrives, so the wait covers both the fetch and
        // the start.
        idleUntil(() -> state.requests("site/getcontent").size() == 1 && shadowOf(a).peekNextStartedActivity() != null);
        Intent content = next(a, ContentListActivity.class);
        assertEquals("恐龙专栏", ((ContentBean) content.getSerializableExtra("bean")).getTitle());

        row(list, 2).performClick();
        assertEquals("http://v/1.mp4", next(a, VideoPlayActivity.class).getStringExtra("videoUrl"));

        row(list, 3).performClick();
        idleUntil(() -> state.requests("site/getcontent").size() == 2 && shadowOf(a).peekNextStartedActivity() != null);
        // The product's fetched href gets share=1 appended.
        assertEquals("http://x/p?share=1", next(a, WebViewActivity.class).getStringExtra("hrefUrl"));
    }

    @Test
    public void withoutUserSearchSaysNotLoggedIn() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.search_et)).setText("恐");
        // Without a login, the first typed character shows 未登录 and closes the screen.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(state.requests("site/getkeyword").isEmpty());
    }
}
