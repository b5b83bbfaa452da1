/*
 * Exercises works in the trial tab of WorksListActivity and on the WorkDetailActivity and
 * ImageWorkDetailActivity screens against stub state. It covers likes, paged comments, replies,
 * deleting comments and works, reports, sharing and opening images or videos. Helpers from
 * WorksListActivityTest open the list and reach tabs, rows, view holders and dialog choices.
 * Reports are recorded in state as "userid:workid". Comments are checked by content through
 * stored().
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.VideoPlayActivity;
import cn.zensaren.playplus.purchased.fragments.WorkTrialFragment;
import playplus.stub.State;
import tcking.github.com.giraffeplayer.GiraffePlayer;

import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.choose;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.click;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.holder;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.open;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.row;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.rows;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.tab;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkDetailTest extends ServerTest {

    /**
     * parent is "" for a top-level comment and otherwise holds the id of the comment replied to.
     * The tests read it back from the last stored comment.
     */
    private void comment(String id, String worksId, String userId, String content, String parent) {
        State.Comment c = new State.Comment(id, worksId, userId, content);
        c.parent = parent;
        state.comments.add(c);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * This is a linear scan by content, so each test uses distinct texts to tell comments apart.
     */
    private boolean stored(String content) {
        for (State.Comment c : state.comments) if (c.content.equals(content)) return true;
        return false;
    }

    @Test
    public void likesAndReadsPagedCommentsThenCommentsRepliesAndDeletesInTheList() {
        login("u1", "Ann");
        state.users.add(new State.User("u2", "tk2", "Bob"));
        work(state, "wA", "u2", "1", "e1", 1000);
        // Comments c0 to c11 are added in that order. The list shows the newest first, so c11 ends
        // up in row 0.
        for (int i = 0; i < 12; i++) comment("c" + i, "wA", "u2", "hi " + i, "");
        WorksListActivity a = open("e1", "1", false);
        idleUntil(() -> rows(a, WorkTrialFragment.class) == 1);
        View trial = tab(a, WorkTrialFragment.class);

        TextView love = row(trial, 0).findViewById(R.id.love_tv);
        // Likes toggle: the first click stores one like by u1 and shows "1", and the second
        // removes it and shows "0".
        click(love);
        idleUntil(() -> "1".equals(love.getText().toString()));
        assertEquals("u1", state.likes.get(0).user_id);
        click(love);
        idleUntil(() -> "0".equals(love.getText().toString()));
        assertTrue(state.likes.isEmpty());

        click(row(trial, 0).findViewById(R.id.comment_tv));
        View panel = trial.findViewById(R.id.comment_rl);
        RecyclerView comments = panel.findViewById(R.id.comment_recyclerView);
        // The first page holds ten comments. Binding holder 9, the last one, loads the next page:
        // 10 + 2 = 12.
        idleUntil(() -> comments.getAdapter().getItemCount() >= 10);
        holder(comments, 9);
        idleUntil(() -> comments.getAdapter().getItemCount() != 10);
        assertEquals(12, comments.getAdapter().getItemCount());

        EditText input = panel.findViewById(R.id.input_et);
        input.setText("my comment");
        click(panel.findViewById(R.id.publish_tv));
        idleUntil(() -> comments.getAdapter().getItemCount() == 13);
        // After publishing, the title shows the new total of 13.
        assertEquals("13条评论", text(panel, R.id.comment_title_tv));
        View mine = holder(comments, 0);
        // The dot menu is shown on the logged-in user's own comment, now in row 0, and hidden on
        // Bob's.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.comment_dot_tv).getVisibility());
        assertEquals(View.GONE, holder(comments, 1).findViewById(R.id.comment_dot_tv).getVisibility());
        click(mine.findViewById(R.id.comment_dot_tv));
        // Choosing this dialog entry removes the comment from state and from the list, so 13
        // becomes 12.
        choose("删除");
        idleUntil(() -> comments.getAdapter().getItemCount() == 12);
        assertFalse(stored("my comment"));

        // Tapping Bob's row makes it the reply target, so the hint becomes "@Bob".
        click(holder(comments, 0).findViewById(R.id.ll_content));
        assertEquals("@Bob", input.getHint().toString());
        idleUntil(() -> comments.getAdapter().getItemCount() == 10); // the reply target reloads the first page, no comment twice
        input.setText("thanks Bob");
        click(panel.findViewById(R.id.publish_tv));
        idleUntil(() -> stored("thanks Bob") && ((ViewGroup) holder(comments, 0).findViewById(R.id.reply_again_ll)).getChildCount() == 1);
        // The reply goes to row 0, which is c11, the last comment inserted.
        assertEquals("c11", state.comments.get(state.comments.size() - 1).parent);
        View reply = ((ViewGroup) holder(comments, 0).findViewById(R.id.reply_again_ll)).getChildAt(0);
        assertEquals("thanks Bob", text(reply, R.id.reply_content_tv));
        click(reply.findViewById(R.id.reply_comment_dot_tv));
        choose("删除");
        idleUntil(() -> !stored("thanks Bob"));
        // With its only reply deleted, the reply container of row 0 is hidden.
        idleUntil(() -> ((ViewGroup) holder(comments, 0).findViewById(R.id.reply_again_ll)).getVisibility() == View.GONE);

        // after a reply the next comment is a plain one; closing the panel drops a reply target too
        input.setText("plain");
        click(panel.findViewById(R.id.publish_tv));
        idleUntil(() -> stored("plain"));
        assertEquals("", state.comments.get(state.comments.size() - 1).parent);
        idleUntil(() -> "plain".equals(text(holder(comments, 0), R.id.comment_content_tv)));
        // A reply target is set on row 1 and the panel is closed. bottom_rl then starts an
        // activity carrying works_id "e1", and the panel is reopened.
        click(holder(comments, 1).findViewById(R.id.ll_content));
        click(panel.findViewById(R.id.close_ll));
        click(trial.findViewById(R.id.bottom_rl));
        assertEquals("e1", shadowOf(a).getNextStartedActivity().getStringExtra("works_id"));
        click(row(trial, 0).findViewById(R.id.comment_tv));
        input.setText("");
        click(panel.findViewById(R.id.publish_tv));
        // Publishing empty input sends nothing and leaves the publish button enabled.
        assertTrue(panel.findViewById(R.id.publish_tv).isEnabled());
        input.setText("plain again");
        click(panel.findViewById(R.id.publish_tv));
        idleUntil(() -> stored("plain again"));
        // An empty parent shows that closing the panel cleared the reply target set earlier.
        assertEquals("", state.comments.get(state.comments.size() - 1).parent);
    }

    @Test
    public void deletesOwnWorkReportsOthersSharesAndOpensMediaInTheList() {
        login("u1", "Ann");
        // The rows are ordered newest first: wB (3000, owned by u1) in row 0, wA (2000, two
        // images) in row 1 and wV (1000, category "2" with a video) in row 2.
        work(state, "wV", "u2", "1", "e1", 1000).category = "2";
        state.work("wV").views.set(0, "videos/wV.mp4");
        work(state, "wA", "u2", "1", "e1", 2000).views.add("images/wA2.jpg");
        work(state, "wB", "u1", "1", "e1", 3000);
        WorksListActivity a = open("e1", "1", false);
        idleUntil(() -> rows(a, WorkTrialFragment.class) == 3);
        View trial = tab(a, WorkTrialFragment.class);

        ViewGroup grid = row(trial, 1).findViewById(R.id.muti_nl);
        // Clicking the second image of wA opens the preview at currentPosition 1 with type
        // "network".
        click(grid.getChildAt(1));
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("currentPosition", -1));
        assertEquals("network", preview.getStringExtra("type"));
        click(row(trial, 2).findViewById(R.id.single_rl));
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("videos/wV.mp4", video.getStringExtra("videoUrl"));

        click(row(trial, 1).findViewById(R.id.share_tv));
        choose("WEIXIN");
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        // The list share URL is shareVideoUrl followed by the work id.
        assertEquals(Urls.BaseHtmlUrl + Urls.shareVideoUrl + "wA", ShareAction.lastShare.media.url);

        click(row(trial, 1).findViewById(R.id.top_dot_tv));
        choose("举报");
        // The report is stored as "u1:wA".
        idleUntil(() -> state.reports.contains("u1:wA"));

        click(row(trial, 0).findViewById(R.id.top_dot_tv));
        // Row 0 is the user's own wB, and deleting it leaves two rows.
        choose("删除");
        idleUntil(() -> rows(a, WorkTrialFragment.class) == 2);
        assertNull(state.work("wB"));
    }

    private static TextView view(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    /** Shares the open work to WeChat: the board's choice waits for the cover (a signed OSS URL) before sharing. */
    private void sharesWithCover(android.app.Activity a, String id) {
        // lastShare is cleared so the wait below sees this share and not one from earlier in the
        // test.
        ShareAction.lastShare = null;
        click(view(a, R.id.share_tv));
        choose("WEIXIN");
        idleUntil(() -> ShareAction.lastShare != null);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertEquals(Urls.BaseHtmlUrl + Urls.shareVideoUrl + id, ShareAction.lastShare.media.url);
        assertNotNull(ShareAction.lastShare.media.thumb.bitmap);
    }

    @Test
    public void videoWorkOfAnotherPlaysLikesOnceSharesAndIsReported() throws Exception {
        login("u1", "Ann");
        state.users.add(new State.User("u2", "tk2", "Bob"));
        State.Work w = work(state, "wV", "u2", "1", "e1", 1000);
        w.category = "2";
        w.img = "covers/c.png";
        // The cover is stored as an object under the work's img key, so a thumbnail bitmap can be
        // built for the share.
        state.objects.put("covers/c.png", png());
        w.views.set(0, "videos/wV.mp4");
        WorkDetailActivity a = Robolectric.buildActivity(WorkDetailActivity.class,
                new Intent(app, WorkDetailActivity.class).putExtra("id", "wV").putExtra("name", "Rocket")).setup().get();
        idleUntil(() -> "Bob".equals(view(a, R.id.name_tv).getText().toString()));

        // The video starts only after the dialog's confirm button is clicked. The player is read
        // by reflection from the mPlayer field.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_dialog_choose_confirm));
        GiraffePlayer player = ReflectionHelpers.getField(a, "mPlayer");
        assertTrue(shadowOf(player.videoView).getVideoPath().contains("videos/wV.mp4"));

        click(view(a, R.id.love_tv));
        idleUntil(() -> "1".equals(view(a, R.id.love_tv).getText().toString()));
        click(view(a, R.id.love_tv));
        // Exactly one user/love request is recorded, even though love_tv was clicked twice.
        assertEquals(1, state.requests("user/love").size());
        sharesWithCover(a, "wV");

        click(view(a, R.id.top_dot_tv));
        choose("举报");
        idleUntil(() -> state.reports.contains("u1:wV"));
    }

    @Test
    public void ownVideoWorkGetsACommentWhichIsDeletedThenTheWorkIsDeleted() {
        login("u1", "Ann");
        state.users.add(new State.User("u2", "tk2", "Bob"));
        work(state, "wV", "u1", "2", "e1", 1000).views.set(0, "videos/wV.mp4");
        comment("c1", "wV", "u2", "cool", "");
        WorkDetailActivity a = Robolectric.buildActivity(WorkDetailActivity.class,
                new Intent(app, WorkDetailActivity.class).putExtra("id", "wV")).setup().get();
        RecyclerView list = a.findViewById(R.id.list_comment_recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Even on the user's own work, the dot menu stays hidden on another user's comment.
        assertEquals(View.GONE, holder(list, 0).findViewById(R.id.comment_dot_tv).getVisibility());

        click(a.findViewById(R.id.publish_2_tv));
        // An empty note publishes nothing and leaves the button enabled.
        assertTrue(a.findViewById(R.id.publish_2_tv).isEnabled());
        ((EditText) a.findViewById(R.id.input_2_et)).setText("my note");
        click(a.findViewById(R.id.publish_2_tv));
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View mine = holder(list, 0);
        assertEquals("my note", text(mine, R.id.comment_content_tv));
        click(mine.findViewById(R.id.comment_dot_tv));
        choose("删除");
        // The new note appears in row 0, and deleting it brings the list back to the single
        // comment.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(stored("my note"));

        click(view(a, R.id.top_dot_tv));
        choose("删除");
        idleUntil(a::isFinishing);
        assertNull(state.work("wV"));
        // The deleted work's id is left in the static ReadActivity.deletedId, which ReadActivity
        // checks on resume.
        assertEquals("wV", ReadActivity.deletedId);
    }

    @Test
    public void imageWorkDetailOpensItsImagesSharesAndDeletesOwnReply() throws Exception {
        login("u1", "Ann");
        state.users.add(new State.User("u2", "tk2", "Bob"));
        work(state, "wI", "u2", "1", "e1", 1000).views.add("images/wI2.jpg");
        // Only the first image is stored as an object; the second image is added to views alone.
        state.objects.put("images/wI.jpg", png());
        comment("c1", "wI", "u2", "look", "");
        // r1 is u1's reply to c1, so the list holds one top-level row with one nested reply.
        comment("r1", "wI", "u1", "nice one", "c1");
        ImageWorkDetailActivity a = Robolectric.buildActivity(ImageWorkDetailActivity.class,
                new Intent(app, ImageWorkDetailActivity.class).putExtra("id", "wI")).setup().get();
        RecyclerView list = a.findViewById(R.id.comment_recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        ViewGroup grid = a.findViewById(R.id.muti_nl);
        assertEquals(2, grid.getChildCount());
        click(grid.getChildAt(0));
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // Clicking an image passes the preview a list with both images of the work.
        assertEquals(2, ((java.util.List<?>) preview.getSerializableExtra("list")).size());

        click(view(a, R.id.love_tv));
        idleUntil(() -> "1".equals(view(a, R.id.love_tv).getText().toString()));
        sharesWithCover(a, "wI");

        View reply = ((ViewGroup) holder(list, 0).findViewById(R.id.reply_again_ll)).getChildAt(0);
        assertEquals("nice one", text(reply, R.id.reply_content_tv));
        click(reply.findViewById(R.id.reply_comment_dot_tv));
        choose("删除");
        // Deleting the reply removes it from state, and the test waits until exactly one
        // user/getcomment request is recorded.
        idleUntil(() -> !stored("nice one") && state.requests("user/getcomment").size() == 1);
        // The remaining row is c1, whose reply container is hidden now that its only reply is
        // gone.
        idleUntil(() -> list.getAdapter().getItemCount() == 1
                && holder(list, 0).findViewById(R.id.reply_again_ll).getVisibility() == View.GONE);
    }
}
