/*
 * Tests ClassModelFactory calls answered through OnResultListener, and OssUtil.getOssFile signing.
 * Reply records what the listener received, and idleUntil polls arrived() until a code or a
 * failure has come in.
 */
package cn.zensaren.playplus.purchased.model;

import org.junit.Test;

import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import com.common.base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ClassModelFactoryTest extends ServerTest {

    /** What a listener received: code and value, or failure. */
    static class Reply implements OnResultListener {
        /**
         * The fields are volatile so a poll from the test thread sees values set on another
         * thread; onSuccess writes value before code, so once code is seen, value is already set.
         */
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
    public void anotherCodeReachesTheErrorBranchWithItsMessage() {
        login("7", "小明");
        // An expired token makes messageIndex answer through onSuccess with code 1 and the message
        // "登录过期", not through onFailure.
        SPUtil.put(app, "token", "expired");
        Reply r = new Reply();
        factory().messageIndex(r);
        idleUntil(r::arrived);
        assertEquals(Integer.valueOf(1), r.code);
        assertEquals("登录过期", r.value);
    }

    @Test
    public void getOssFileSignsAKeyOnceAndReadsTheCacheAfter() {
        String url = OssUtil.getOssFile("images/a.png", null, app);
        assertTrue(url, url.contains("images/a.png") && url.contains("Signature="));
        String secret = PlusApplication.SK;
        // The secret changes after the first call, yet the same key still returns the first URL,
        // which shows it comes from a cache; a new key gives a different URL. The finally block
        // restores SK for later tests.
        PlusApplication.SK = secret + "changed";
        try {
            assertEquals(url, OssUtil.getOssFile("images/a.png", null, app));
            assertNotEquals(url, OssUtil.getOssFile("images/b.png", null, app));
        } finally {
            PlusApplication.SK = secret;
        }
    }
}
