/*
 * A two-button prompt dialog whose button labels depend on its content string. The constructor
 * takes the message and a listener, and setTitle may add a title before the dialog is shown.
 * onCreate inflates the layout, fills the views and sizes the window. Each button click is
 * forwarded to the listener together with the dialog itself, and the dialog never dismisses
 * itself, so the listener decides whether it closes.
 */
package cn.zensaren.playplus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zensaren.playplus.R;

/**
 * 课程激活提示的dialog：去激活（扫码）/ 去选课
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String content;
    private OnCloseListener listener;
    private String title;
    private TextView tvTitle, tvContent, tvGoScran, tvGoDetail;

    public CommomDialog(@NonNull Context context, @StyleRes int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this for chaining; it must run before show(), because initView reads the title only
     * once, in onCreate.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Only touches outside the window are blocked from cancelling; the back key keeps the
        // Dialog default, since setCancelable is not called.
        this.setCanceledOnTouchOutside(false);

        initView();
        //获取屏幕的宽高并赋值
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // The width is 70% of the display width, e.g. a 1080 px display gives 756 px; the height
        // wraps the content.
        p.width = (int) (d.getWidth() * 0.70);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvGoScran = (TextView) findViewById(R.id.tvGoScran);
        tvGoDetail = (TextView) findViewById(R.id.tvGoDetail);
        tvGoScran.setOnClickListener(this);
        tvGoDetail.setOnClickListener(this);
        // A null, empty or blank title leaves the title view at the visibility its layout gives
        // it.
        if (title != null && !title.trim().equals("")) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (content != null) {
            tvContent.setText(content);
        }
        // 两种提示共用此dialog："课程未激活，请去激活或去选课"（onGoScran 去激活，onGoDetail 去选课），
        // 以及"请确认是否收到了盒子，点击激活……"（onGoDetail 激活，onGoScran 只是关闭）
        if (content != null && !content.contains("选课")) {
            tvGoScran.setText("取消");
            tvGoDetail.setText("激活");
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id, and nothing happens when no listener was given.
        switch (view.getId()) {
            case R.id.tvGoScran:
                if (listener != null) {
                    listener.onGoScran(this, false);
                }
                break;
            case R.id.tvGoDetail:
                if (listener != null) {
                    listener.onGoDetail(this, true);
                }
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

        void onClick(boolean confirm);

        void onGoDetail(Dialog dialog, boolean confirm);

        void onGoScran(Dialog dialog, boolean confirm);
    }
}
