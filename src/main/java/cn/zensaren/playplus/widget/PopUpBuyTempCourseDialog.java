/*
 * Shows a dialog that is 75% of the screen width, ignores touches outside it, and displays the
 * image whose source is given as content, loaded with Glide. The constructors store the source and
 * an optional OnCloseListener, and initView starts the load once the layout exists. Tapping the
 * image reports onGoScran to the listener and then dismisses the dialog.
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
import android.widget.ImageView;

import cn.zensaren.playplus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 显示活动图片的弹窗dialog
 */
public class PopUpBuyTempCourseDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private String content;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;
    private ImageView iv_pic;


    /**
     * Leaves content null, so no image is requested and the ImageView keeps its layout state.
     */
    public PopUpBuyTempCourseDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public PopUpBuyTempCourseDialog(@NonNull Context context, @StyleRes int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public PopUpBuyTempCourseDialog(@NonNull Context context, @StyleRes int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected PopUpBuyTempCourseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public PopUpBuyTempCourseDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public PopUpBuyTempCourseDialog setPositiveButton(String name) {
        this.positiveName = name;

        return this;
    }

    public PopUpBuyTempCourseDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popupbuytempcourse);
        this.setCanceledOnTouchOutside(false);


        initView();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // For example, a 720 px wide display gives a 540 px dialog, with the height wrapping the
        // image.
        p.width = (int) (d.getWidth() * 0.75);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);

    }

    private void initView() {

        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        // A null or blank source skips the load entirely. SOURCE makes Glide cache the fetched
        // original data on disk.
        if(content!=null&&!content.trim().equals("")){
            Glide.with(mContext)
                    .load(content)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_pic);
        }

        // Registered even when no image was loaded, so tapping the empty view still notifies and
        // dismisses.
        iv_pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Reports onGoDetail without dismissing, leaving the close to the listener.
            case R.id.rlClose:
                if (listener!=null){
                    listener.onGoDetail(this,false);
                }
                break;
            case R.id.iv_pic:
                if (listener!=null){
                    listener.onGoScran(this,false);
                }
                dismiss();
                break;
        }
    }

    /**
     * Only onGoDetail and onGoScran are called here, each with confirm false.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
        void onClick(boolean confirm);
        void onGoDetail(Dialog dialog, boolean confirm);
        void onGoScran(Dialog dialog, boolean confirm);
    }
}
