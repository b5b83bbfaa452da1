/*
 * Shows a dialog that is 70% of the screen width and ignores touches outside it, with an optional
 * message and two tappable areas. The constructors store the message and the OnCloseListener.
 * onCreate inflates the layout, and initView then finds the views and routes both areas to
 * onClick. Tapping the close area reports onGoDetail and leaves the dialog open for the listener
 * to handle. Tapping the bottom area reports onGoScran and then dismisses the dialog.
 */
package cn.zensaren.playplus.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zensaren.playplus.R;

/**
 * 用于检查推送开关是否开启的dialog
 */
public class CheckIsOpenMessageFunctionDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private String content;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;
    private RelativeLayout rl_bottom;
    private LinearLayout rlClose, item2;
    private TextView tvTitle1;

    /**
     * Leaves content and listener null, so the layout's own text stays and clicks notify nobody.
     */
    public CheckIsOpenMessageFunctionDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public CheckIsOpenMessageFunctionDialog(@NonNull Context context, @StyleRes int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CheckIsOpenMessageFunctionDialog(@NonNull Context context, @StyleRes int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CheckIsOpenMessageFunctionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Stores the value and returns this so calls can be chained; nothing in this class reads it
     * back.
     */
    public CheckIsOpenMessageFunctionDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public CheckIsOpenMessageFunctionDialog setPositiveButton(String name) {
        this.positiveName = name;

        return this;
    }

    public CheckIsOpenMessageFunctionDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkisopenmessagefunction);
        this.setCanceledOnTouchOutside(false);


        // Must follow setContentView, because findViewById only finds views once the layout is
        // set.
        initView();
        //获取屏幕的宽高并赋值
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // The width is a fraction of the display width, truncated to an int. For example, 1080 px
        // gives 756 px, while the height wraps the content.
        p.width = (int) (d.getWidth() * 0.70);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);

    }

    private void initView() {

        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rlClose = (LinearLayout) findViewById(R.id.rlClose);
        rl_bottom.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        item2 = (LinearLayout) findViewById(R.id.item2);
        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        // A blank message such as "  " trims to "" and keeps the layout's text. Any other message
        // replaces tvTitle1 and hides item2. INVISIBLE still reserves item2's space, so the
        // dialog's height does not shrink.
        if(content!=null && !content.trim().equals("")) {
            tvTitle1.setText(content);
            item2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlClose:
                // The close area does not dismiss. Closing is left to the listener, which receives
                // the dialog.
                if (listener != null) {
                    listener.onGoDetail(this, false);
                }
                break;
            case R.id.rl_bottom:
                if (listener != null) {
                    listener.onGoScran(this, false);
                }
                // Dismisses even when there is no listener.
                dismiss();
                break;
        }
    }

    /**
     * Only onGoDetail and onGoScran are called here, and confirm is always false.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

        void onClick(boolean confirm);

        void onGoDetail(Dialog dialog, boolean confirm);

        void onGoScran(Dialog dialog, boolean confirm);
    }
}
