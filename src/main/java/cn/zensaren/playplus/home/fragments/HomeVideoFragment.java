/*
 * Shows a vertically paged feed of short videos. getContent fetches the list through
 * ClassModelFactory and, on success, attaches MyAdapter and the paging layout manager to the
 * RecyclerView; the adapter repeats the list by taking the position modulo its size. The layout
 * manager's page callbacks drive releaseVideo and playVideo, which find pages by attached child
 * index, not adapter position. playVideo keeps the active VideoView and play icon in fields that
 * pauseVide, reStartVideo and switchPlayMode then act on, so those three only do something after
 * playVideo has run.
 */
package cn.zensaren.playplus.home.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.bean.PlayVideoBean;
import cn.zensaren.playplus.home.bean.PlayVideoListBean;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.playvideolist.FullWindowVideoView;
import cn.zensaren.playplus.playvideolist.MyVideoLayoutManager;
import cn.zensaren.playplus.playvideolist.OnViewPagerListener;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐视频播放
 */

public class HomeVideoFragment extends BaseFragment {
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    /**
     * Created in initView and registered with listeners in initListener, but only set on the
     * RecyclerView once getContent succeeds, so until then the list has no layout manager.
     */
    public MyVideoLayoutManager myLayoutManager;
    private MyAdapter mAdapter;
    /**
     * The video view of the page last passed to playVideo; null until playVideo runs.
     */
    public FullWindowVideoView videoView;
    public ImageView imgPlay;
    public String token;
    public UserInfo userInfo;
    private OSS oss;
    /**
     * Makes the first onPageSelected callback skip playback; it is set to false after that first
     * call.
     */
    public boolean isFirstLoading = true;
    boolean isPlaying = true;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_homevideo;
    }

    @Override
    public void loadData() {
        LogUtil.e("============loadData=================");
    }

    @Override
    public void mapUI(View view) {
        // initView must run before initListener, because initListener calls a method on
        // myLayoutManager, which initView creates.
        oss = OssUtil.initOss(this.getContext());
        initView();
        initListener();
    }

    @Override
    public void configureUI() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback starts only if the list already has an attached child, so a visibility change
        // before the data has loaded does nothing here.
        if (isVisibleToUser) {
            if (mRecyclerView != null && mRecyclerView.getChildAt(0) != null) {
                playVideo(0);
                imgPlay.animate().alpha(0f).start();
            }
        } else {
            // pauseVide checks its fields for null, so hiding the fragment before any video has
            // played is harmless.
            pauseVide();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        myLayoutManager = new MyVideoLayoutManager(this.getActivity(), OrientationHelper.VERTICAL, false);
        getContent();
    }

    private void initListener() {

        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtil.e("释放位置:" + position + " 下一页:" + isNext);
                // The argument is an index into the RecyclerView's attached children: child 0 when
                // isNext is true, otherwise child 1.
                releaseVideo(isNext ? 0 : 1);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtil.e("选择位置:" + position + " 下一页:" + isBottom);
                // After the first selection, each selected page plays through attached child 0,
                // not through the adapter position that is passed in.
                if (!isFirstLoading) {
                    playVideo(0);
                }
                isFirstLoading = false;
            }

            @Override
            public void onInitComplete() {
            }
        });
    }

    /**
     * Stops playback in the attached child at index, shows its thumbnail again and hides its play
     * icon. It throws if no child sits at that index.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);

        // stopPlayback releases the player, so playing this item again needs the video to be
        // prepared anew.
        videoView.stopPlayback();
        imgThumb.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void playVideo(int index) {

        View itemView = mRecyclerView.getChildAt(index);
        // Overwrites the fields, so pause and resume from then on act on this page.
        videoView = itemView.findViewById(R.id.video_view);
        imgPlay = itemView.findViewById(R.id.img_play);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        RelativeLayout rootView = itemView.findViewById(R.id.root_view);

        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        // Starts playback once preparation finishes; the start() call below may run before the
        // media is ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Each info event turns looping on and fades the thumbnail out over 200 ms;
                // returning false leaves the event unhandled for the player.
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                imgThumb.animate().alpha(0f).setDuration(200).start();
                return false;
            }
        });

        videoView.start();
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchPlayMode();
            }
        });

    }

    //播放暂停
    public void switchPlayMode() {
        // Toggles by the live state of the video view; it throws if playVideo has not set
        // videoView yet.
        if (videoView.isPlaying()) {
            pauseVide();
        } else {
            reStartVideo();
        }
    }

    //暂停播放
    public void pauseVide() {
        if (imgPlay != null && videoView != null) {
            // The icon is shown at 70% opacity while the video is paused and faded to 0 on resume.
            imgPlay.animate().alpha(0.7f).start();
            videoView.pause();
            isPlaying = false;
        }
    }

    //重新开启视频播放
    public void reStartVideo() {
        if (imgPlay != null && videoView != null) {
            imgPlay.animate().alpha(0f).start();
            videoView.start();
            isPlaying = true;
        }
    }

    private void getContent() {
        UserInfo userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        // Reads the saved user and token from shared preferences; the token falls back to "" when
        // none is stored.
        String token = ((String) SPUtil.get(mContext, "token", ""));
        Map<String, Object> params = new HashMap<>();
        params.put("appid", 2);
        params.put("token", token);
        // userid is sent only when a user object was saved; otherwise the request carries just
        // appid and token.
        if (userInfo != null) params.put("userid", userInfo.getUserid());
        ClassModelFactory.getInstance(mContext).getDyVideoList(params, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // The loading indicator is hidden only on the success path; onFailure shows a
                // toast and leaves it as it is.
                hideLoading();
                if (result != null && code == 0) {
                    PlayVideoListBean bean = (PlayVideoListBean) result;
                    // The adapter and layout manager are attached only when code is 0 and the list
                    // is non-null; any other result leaves the RecyclerView empty.
                    if (bean != null && bean.getList() != null) {
                        mAdapter = new MyAdapter(getActivity(), bean.getList());
                        mRecyclerView.setLayoutManager(myLayoutManager);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("请求失败");
            }
        });
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private Context mContext;
        public List<PlayVideoBean> list;

        public MyAdapter(Context context, List<PlayVideoBean> videoList) {
            list = videoList;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_pager, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions wrap around the list, e.g. with 3 videos, position 5 maps to index 5 % 3 =
            // 2 and position 6 maps back to index 0.
            PlayVideoBean model = list.get(position % list.size());
            // DiskCacheStrategy.SOURCE caches the downloaded cover itself rather than resized
            // copies.
            Glide.with(mContext).load(model.getCover())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.img_thumb);
            // Only the path is set here; playback starts when playVideo is later called on this
            // item.
            holder.videoView.setVideoPath(model.getVideo());
            GlideUtil.loadUserHeaderImageView(mContext, model.getFace(), holder.head_iv);
            holder.imgbuybox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            holder.tvDesc.setText(model.getTitle());
            holder.tvlovecount.setText(model.getCount());
            holder.tvnickname.setText(model.getUsername());

        }

        @Override
        public int getItemCount() {
            // Reports a fixed 8888 items for any non-empty list, and onBindViewHolder repeats the
            // videos by modulo across all of them; an empty list gives 0, which keeps the modulo
            // from dividing by zero.
            return list.isEmpty() ? 0 : 8888;
        }

        /**
         * Looks up each view of item_view_pager once so that binding does not search the tree
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgbuybox;
            VideoView videoView;
            ImageView img_play;
            ImageView head_iv;
            ImageView imglove;
            TextView tvnickname;
            TextView tvDesc;
            TextView tvlovecount;
            ImageView img_thumb;

            public ViewHolder(View itemView) {
                super(itemView);
                imgbuybox = (ImageView) itemView.findViewById(R.id.imgbuybox);
                videoView = (VideoView) itemView.findViewById(R.id.video_view);
                img_play = (ImageView) itemView.findViewById(R.id.img_play);
                head_iv = (ImageView) itemView.findViewById(R.id.head_iv);
                imglove = (ImageView) itemView.findViewById(R.id.imglove);
                tvnickname = (TextView) itemView.findViewById(R.id.tvnickname);
                tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
                tvlovecount = (TextView) itemView.findViewById(R.id.tvlovecount);
                img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            }
        }

    }
}
