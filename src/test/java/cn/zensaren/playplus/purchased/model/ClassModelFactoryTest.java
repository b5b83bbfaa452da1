package cn.zensaren.playplus.purchased.model;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.bean.MsgNumBean;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.ComposeDetailBean;
import com.common.base.util.SPUtil;

import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ClassModelFactoryTest extends ServerTest {

    /** What a listener received: code and value, or failure. */
    static class Reply implements OnResultListener {
        volatile Integer code;
        volatile Object value;
        volatile boolean failed;

        @Override
        public void onSuccess(int code, Object result) {
            this.value = result;
            this.code = code;
        }

        @Override
        public void onFailure() {
            failed = true;
        }

        boolean arrived() {
            return code != null || failed;
        }
    }

    private ClassModelFactory factory() {
        return ClassModelFactory.getInstance(app);
    }

    @Test
    public void getUserInfoHandsOverTheServersUser() {
        login("7", "小明").identity = "1，4";
        Reply r = new Reply();
        factory().getUserInfo(r);
        idleUntil(r::arrived);
        assertEquals(Integer.valueOf(0), r.code);
        assertEquals("1，4", ((UserInfo) r.value).getIdentity());
        assertEquals("7", state.requests("user/getuserinfo").get(0).params.get("userid"));
    }

    @Test
    public void messageIndexCountsWhatOthersLeftOnMyWorks() {
        login("7", "小明");
        state.users.add(new State.User("8", "tk8", "小红"));
        state.works.add(new State.Work("100", "7", "2", "1"));
        state.likes.add(new State.Like("100", "8"));
        state.comments.add(new State.Comment("200", "100", "8", "真棒"));
        state.comments.add(new State.Comment("201", "100", "7", "谢谢"));
        Reply r = new Reply();
        factory().messageIndex(r);
        idleUntil(r::arrived);
        MsgNumBean num = (MsgNumBean) r.value;
        assertEquals(1, num.love);
        assertEquals(1, num.comment);
    }

    @Test
    public void anotherCodeReachesTheErrorBranchWithItsMessage() {
        login("7", "小明");
        SPUtil.put(app, "token", "expired");
        Reply r = new Reply();
        factory().messageIndex(r);
        idleUntil(r::arrived);
        assertEquals(Integer.valueOf(1), r.code);
        assertEquals("登录过期", r.value);
    }

    @Test
    public void uploadSendsTheRecordingsAsMultipartAndHandsOverTheWorksId() throws Exception {
        login("7", "小明");
        state.dubbings.put("9", new JsonObject());
        List<ComposeDetailBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getCacheDir(), "take" + i + ".aac");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[100 + i]);
            }
            ComposeDetailBean b = new ComposeDetailBean();
            b.path = f.getPath();
            list.add(b);
        }
        Reply r = new Reply();
        factory().upload("5", list, "9", r);
        idleUntil(r::arrived);
        assertEquals(r.value + "", Integer.valueOf(0), r.code);
        State.Work work = state.work((String) r.value);
        assertEquals("7", work.user_id);
        assertEquals(2, work.voices.size());
        assertEquals("voiceFile_2", work.voices.get(1).name);
        assertEquals(101, work.voices.get(1).size);
        assertEquals("9", state.requests("file/upload").get(0).params.get("speakid"));
    }

    @Test
    public void getOssFileSignsAKeyOnceAndReadsTheCacheAfter() {
        String url = OssUtil.getOssFile("images/a.png", null, app);
        assertTrue(url, url.contains("images/a.png") && url.contains("Signature="));
        String secret = PlusApplication.SK;
        PlusApplication.SK = secret + "changed";
        try {
            assertEquals(url, OssUtil.getOssFile("images/a.png", null, app));
            assertNotEquals(url, OssUtil.getOssFile("images/b.png", null, app));
        } finally {
            PlusApplication.SK = secret;
        }
    }
}
