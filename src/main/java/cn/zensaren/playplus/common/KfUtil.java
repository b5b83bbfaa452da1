/*
 * Opens the Unicorn customer-service chat screen, with the title used both as the window title
 * and, together with the url and goods text, as the consultation source.
 */
package cn.zensaren.playplus.common;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class KfUtil {
    public static void startKfActivity(Context context, String url, String title, String goods) {
        Unicorn.openServiceActivity(context,// 上下文
                title,                  // 会话窗口的title
                new ConsultSource(url, title, goods));       // 咨询来源对象
    }
}
