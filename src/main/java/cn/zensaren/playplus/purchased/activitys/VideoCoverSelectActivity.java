/*
 * Lets the user pick a cover frame from a video. A worker thread samples up to ten frames with
 * MediaMetadataRetriever. The UI thread then shows them in a horizontal list and previews the
 * first one; tapping an item changes the preview and the selected index. The confirm action saves
 * the selected frame to a file and returns the updated MediaBean to the caller. The frames sit in
 * the shared bitmaps list, which is created before the worker starts and is read by both the list
 * click handler and the confirm action.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Constant;
import cn.zensaren.playplus.purchased.adapter.VideoThumbAdapter;
import cn.zensaren.playplus.purchased.bean.MediaBean;
import cn.zensaren.playplus.utils.FileUtils;
import cn.zensaren.playplus.utils.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//视频封面选取
public class VideoCoverSelectActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private ImageView back_iv;
    private TextView title_tv;
    private TextView right_tv;
    /**
     * Frames in time order; an index here matches the adapter position, so selectPosition indexes
     * it directly. The list is empty until sampling finishes and stays empty if the video can't be
     * read.
     */
    private List<Bitmap> bitmaps;
    private VideoThumbAdapter adapter;
    private GestureDetector mGestureDetector;
    private int iWidth;
    /**
     * Video being edited, read from the "data" extra; its videoPath is the source and its
     * imgLocalPath receives the saved cover path.
     */
    private MediaBean bean;
    private RelativeLayout.LayoutParams lp;
    private int[] arrayWidth;
    private ImageView imageviewPreview;

    private ImageView ivw_to2;
    /**
     * Index of the chosen frame; it stays 0 (the first frame) until a list item is tapped.
     */
    private int selectPosition = 0;
    private int wWidth;
    private int tWidth;
    private RelativeLayout rl_l;

    @Override
    public void mapUI(View rootView) {
        recyclerView = findViewById(R.id.recyclerView);
        // A horizontal layout makes the sampled frames read left to right like a filmstrip.
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoThumbAdapter(this);
        recyclerView.setAdapter(adapter);
        title_tv = ((TextView) findViewById(R.id.title_tv));
        title_tv.setText("视频封面选取");

        right_tv = ((TextView) findViewById(R.id.right_tv));
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved while sampling is still running or when sampling produced no
                // frames.
                if(bitmaps.size()==0)
                    return;
                saveImage(bitmaps.get(selectPosition));

            }
        });
        back_iv = ((ImageView) findViewById(R.id.back_iv));
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must pass a MediaBean under "data"; its videoPath is parsed just below.
        bean = (MediaBean) getIntent().getSerializableExtra("data");

        linearLayout = (LinearLayout) findViewById(R.id.ll);

        rl_l = (RelativeLayout) findViewById(R.id.rl_l);
        imageviewPreview = (ImageView) findViewById(R.id.ivw_to);
        ivw_to2= (ImageView) findViewById(R.id.ivw_to2);
        Uri uri = Uri.parse(bean.videoPath);
        // Created before getThumbImage starts the worker thread, which appends into this same
        // list.
        bitmaps = new ArrayList<>();

        rl_l.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGestureDetector != null) {
                    return mGestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
        lp = (RelativeLayout.LayoutParams) imageviewPreview.getLayoutParams();
        wWidth=this.getWindowManager().getDefaultDisplay().getWidth();
        // Starts frame sampling; the loading dialog it shows is hidden when the worker posts back
        // to the UI thread.
        getThumbImage(uri);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the choice for the confirm button and shows the tapped frame in the
                // large preview.
                selectPosition=position;
                Bitmap bitmap = bitmaps.get(position);
                ivw_to2.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Writes the bitmap under Constant.DIR_MEDIA through FileUtils. The activity returns only on
     * success, with result code 8720 and the bean (now carrying imgLocalPath) under "data". A
     * failed save leaves the screen open.
     */
    private void saveImage(Bitmap bitmap) {
        FileUtils.saveBitmapToFile(this, Constant.DIR_MEDIA, bitmap, new FileUtils.SaveResultCallback() {
            @Override
            public void onSavedSuccess(String path) {
                bean.imgLocalPath=path;
                Intent intent=new Intent();
                intent.putExtra("data",bean);
                setResult(8720,intent);
                finish();
                LogUtil.e("========path======="+path);
            }

            @Override
            public void onSavedFailed() {
            }
        });
    }

    /**
     * Decoding frames blocks, so it runs on a new thread while a loading dialog is shown; the
     * thread posts its own result back.
     */
    private void getThumbImage(Uri uri) {
        showLoading("提示", "视频图片获取中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                getVideoThumbnail(uri);
            }
        }).start();
    }

    @Override
    public void configureUI() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video_cover_select;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void seekTo(float offset) {
        float i = offset - imageviewPreview.getWidth() / 2;
        if (i < 0) {
            i=0;
        }

        if (i > iWidth) {
           i =iWidth;
        }

        lp.leftMargin=(int) i;
        if(bitmaps.size()==0)
            return;
        for (int m = 0; m < arrayWidth.length; m++) {
                if (arrayWidth[m] >= i) {
                    imageviewPreview.setImageBitmap(bitmaps.get(m));
                    ivw_to2.setImageBitmap(bitmaps.get(m));
                    break;
                }
        }

        imageviewPreview.setLayoutParams(lp);
    }


    /**
     * Runs off the main thread: samples ten evenly spaced frames, then on the UI thread fills the
     * list and preview and hides the loading dialog.
     */
    public void getVideoThumbnail(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mContext, uri);
            // 获取视频时长
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int i = Integer.valueOf(time) / 1000;
            // One tenth of the duration in milliseconds; for example, a 25000 ms video gives div
            // 2500, so frames are taken at 2500, 5000, up to 25000 ms.
            int div = Integer.valueOf(time) / 10;
            for (int m = 1; m <= 10; m++) {
                // getFrameAtTime takes microseconds, hence the multiply by 1000L, done in long so
                // long videos don't overflow int. m starts at 1, so time 0 is never sampled and
                // m=10 asks for the very end.
                Bitmap bitmap2 = retriever.getFrameAtTime(m * div * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                // Frames that can't be decoded are skipped, so the list may hold fewer than ten.
                if (bitmap2 != null)
                    bitmaps.add(bitmap2);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs even after a failure so that the retriever's native resources are
                // freed.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no frames the list and preview stay empty, but the dialog is still hidden.
                if(bitmaps.size()>0){
                    ivw_to2.setImageBitmap(bitmaps.get(0));
                    adapter.setNewData(bitmaps);
                }
                hideLoading();
            }
        });
    }
}
