// Stand-in for Qiyu customer service (com.qiyukf.unicorn.api): customer service is a plain stand-in; opening it
// shows a plain dialog titled as the session window would be, naming the consultation's source.
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;

public class Unicorn {

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(source.sourceTitle)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
