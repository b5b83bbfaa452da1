/*
 * Runs a read-along dubbing trial: it fetches the segments and two video URLs for an id, shows one
 * pager page per segment, records the user's voice over a muted stretch of the original video,
 * replays the recording over the second video, and uploads every recording once each segment has
 * one. A 100 ms polling runnable pauses the video once it passes the selected segment's stop time,
 * and each segment starts one second after the previous segment's stop time. The shared
 * isRecording flag blocks a second record or listen action and locks pager swiping while one runs.
 * After upload, handler steps a progress dialog with message 10 and then opens the result screen.
 * The activity also acts as a DLNA controller: it lists devices from the inherited service and
 * passes play, pause, seek and position events between the local GiraffePlayer and DMCControl.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.cling.DMCControl;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.mine.adapter.ViewPagerAdatper;
import cn.zensaren.playplus.purchased.bean.ComposeDetailBean;
import cn.zensaren.playplus.purchased.bean.ReadComposeBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AudioRecoderUtils;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;
import cn.zensaren.playplus.utils.play.AudioPlayerManager;
import cn.zensaren.playplus.utils.play.PlayerCallback;
import cn.zensaren.playplus.widget.NoScrollViewPager;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.common.base.util.ToastUtil;
import com.czt.mp3recorder.Log;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the player info, status and ad listener interfaces so that one GiraffePlayer instance
 * can report to this screen, and DMCControlListener so that a casting session calls back into it.
 */
public class ComposeTrialActivity extends PlayerBaseActivity implements
		GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener, DMCControl.DMCControlListener,
		GiraffePlayer.ADListener {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
	ImageView back_iv;
	@BindView(R.id.back_ll)
	View back_ll;

	@BindView(R.id.play_iv)
	ImageView play_iv;
	@BindView(R.id.loading_layout)
	RelativeLayout loading_layout;
	@BindView(R.id.bottom_tv)
	TextView bottom_tv;
	@BindView(R.id.bottom_rl)
	RelativeLayout bottom_rl;
	/**
	 * Pager with one page per segment, found by hand in mapUI rather than bound; record and listen
	 * actions lock its swiping through setNoScroll(true) until they finish.
	 */
	NoScrollViewPager viewPager;
	private View farfVideo;
	private String compose_video;
	private String n_video;
	private String orgin_video;
	private ReadComposeBean bean;
    public ViewPagerAdatper adpater;
	public List<View> viewList;
	/**
	 * Segments from the server, in pager order; a segment counts as recorded once its path is set
	 * by the recorder's onStop callback.
	 */
	private List<ComposeDetailBean> detailList = new ArrayList<ComposeDetailBean>();
	public RoundCornerProgressBar pb_bar;
	AudioRecoderUtils utils;
	boolean isRecording = false;// 是否正在录音
	private GiraffePlayer mPlayer;
	private boolean isInitPlayer2 = false;
	/**
	 * List of recording files handed to each new AudioRecoderUtils and cleared once a segment's
	 * recording reaches its full length.
	 */
	public ArrayList<String> recordFiles=new ArrayList<>();
	/**
	 * Index of the segment now shown; it selects the stop time the polling runnable checks and the
	 * segment before it whose stop time sets the start offset.
	 */
	private int selectPosition = 0;
	/**
	 * True only when every segment has a recorded path, as computed by check(); the bottom bar
	 * refuses to compose while it is false.
	 */
	private boolean isDone = false;
	private String id;
	private String name;
	private String inid;
	private String speakid;
	/**
	 * True while the loaded source is the original video; onPageSelected reads it on page 0 to
	 * decide between seeking the loaded video and reloading the URL with play().
	 */
	private boolean isOrgin = true;
	AlertDialog continueDialog;
	/**
	 * Local playback position in milliseconds, saved when a cast device is picked and sent to the
	 * renderer once, on the first position report with a known duration.
	 */
	private long mCurrentPosition;
	/**
	 * Row of the chosen device in mItem; it is the list position minus one because the header view
	 * takes list position 0.
	 */
	private int mSelectPosition;
	private RelativeLayout mLayoutTitle;
	private TextView mTxtSearch;
	private ListView mListView;
	private LinearLayout mLayoutSearch;
	private ImageView mImgSearch;
	private ImageView mImgRefresh;
	private LinearLayout mLayoutList;
	/**
	 * URL passed to playVideo, reused as the media address whenever a DMCControl is created or
	 * replays.
	 */
	private String mUrl;
	/**
	 * Last configuration accepted by onConfigurationChanged; stop() passes it back in, and it
	 * stays null until a change is accepted, so that call then returns at once.
	 */
	private Configuration mConfiguration;
	private boolean isFirstClick = false;
	private boolean mPortrait = true;
	/**
	 * Set when a position report shows playback short of the end; while set, reaching the end
	 * restarts the cast through dlnaItemPlay.
	 */
	private boolean mPlayContinuous = true;
	boolean isReady;
	boolean isCompose = false;// 是否正在合成
	public  boolean isPause;
	public boolean inThePause;
	/**
	 * Elapsed recording time in milliseconds from the recorder's last update.
	 */
	public long pauseEndTime;
	/**
	 * Step count of the compose progress dialog, from 0 up to the bar's max of 6.
	 */
	public float currentProgress=0;
	/**
	 * Server reply from a successful upload, passed to the result screen as its "id" extra.
	 */
	public String result;
	public boolean isComposeDone=false;
	public  int currentIndex;
	private boolean isReset=true;
	/**
	 * Makes sure the result screen is opened once, even if more than one message 10 arrives after
	 * progress reaches 6.
	 */
	private boolean isRedirect=false;
	private boolean mIsOrderPlay = false;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Sets up the screen after the layout is inflated: it locks portrait, reads the intent extras,
	 * configures the player and the device list, then starts the data request, which must come
	 * last because its callback uses the player and the pager.
	 */
	@Override
	public void mapUI(View ve) {
		// 切换横竖屏首次进入初始化为竖屏
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
		title_tv.setText("跟读");
		viewPager = (NoScrollViewPager) ve.findViewById(R.id.viewPager);
		// Keeps pages up to three away from the current one built, so switching between nearby
		// segments does not rebuild their views.
		viewPager.setOffscreenPageLimit(3);
		id = getIntent().getStringExtra("id");
		inid = getIntent().getStringExtra("inid");
		speakid = getIntent().getStringExtra("speakid");
		name = getIntent().getStringExtra("name");
		orgin_video = getIntent().getStringExtra("orgin_video");
		String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(
				orgin_video);
		farfVideo = ve.findViewById(R.id.farfVideo);
		// The activity is passed in several listener roles, so player info, status and ad events
		// all arrive at the overrides below.
		mPlayer = new GiraffePlayer(this, this, "album_detail", this,
				this);
		mPlayer.isForceHideFullScreenBut=true;
		mPlayer.mFromType = "compose_activity";
		mPlayer.setFullScreenOnly(false);
		mPlayer.setShowNavIcon(false);
		mPlayer.setScaleType("fitXY");
		mPlayer.setTopLayoutBg();
		// When a video plays to its end, the play button is shown again and the next prepare is
		// set to full volume, undoing the mute that recording applies.
		mPlayer.onComplete(new Runnable() {
			@Override
			public void run() {
				play_iv.setVisibility(View.VISIBLE);
				mPlayer.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(IMediaPlayer mp) {
						mp.setVolume(1,1);
					}
				});
			}
		});
		mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {

			@Override
			public void onSmallScrollVolUp() {

			}

			@Override
			public void onSmallScrollVolDown() {

			}

			@Override
			public void onSmallScrollPre() {

			}

			@Override
			public void onSmallScrollNext() {

			}

			@Override
			public void onLargeScrollVolUp() {

			}

			@Override
			public void onLargeScrollVolDown() {

			}

			@Override
			public void onLargeScrollPre() {

			}

			@Override
			public void onLargeScrollNext() {

			}

			@Override
			public void onClickSmallTV() {

			}

			@Override
			public void onClickSRTNone() {

			}

			@Override
			public void onClickSRTEnglish() {

			}

			@Override
			public void onClickSRTChinese() {

			}

			@Override
			public void onClickPlayList() {

			}

			@Override
			public void onClickPlay() {

			}

			@Override
			public void onClickLargeTV() {

			}

			@Override
			public void onClickExitAudio(boolean b) {

			}

			@Override
			public void onClickCloseTV() {

			}

			@Override
			public void onClickAudio(boolean b) {

			}
		});
		/**************************************************************/
		// 手机投屏
		// 返回图标
		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		// 搜索设备按钮
		mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
		// 列表布局
		mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
		// 设备列表
		mListView = (ListView) findViewById(R.id.list_device);

		// A header row moves every device row down one place, which is why the click handler
		// subtracts one from the position.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.item_device_list_header_view_1, null);
		mListView.addHeaderView(headerView);

		View footerView = LayoutInflater.from(this).inflate(
				R.layout.item_device_list_footer_view, null);

		// 底部搜索动画布局
		mLayoutSearch = (LinearLayout) footerView
				.findViewById(R.id.layout_search);
		// 底部搜索文字
		mTxtSearch = (TextView) footerView.findViewById(R.id.txt_search);
		// 底部搜索动画图片
		mImgSearch = (ImageView) footerView.findViewById(R.id.img_search);
		mImgSearch.setAnimation(mAnimation);
		mListView.addFooterView(footerView);

		mListView.setAdapter(mAdapter);
		mListView.setDivider(null);
		mAdapter.notifyDataSetChanged();

        // Clicking a device row either resumes the cast on the device already connected or builds
        // a new DMCControl for a different one; header and footer rows have no item and start a
        // new search.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                // Header and footer rows have no data item, so getItem returns null for them and
                // the click only starts a search.
                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }
                // A placeholder row with mNoDevice text starts a search too, but then falls
                // through, and its mDisplay decides whether anything connects.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay != null) {
                    // 已经点击连接一台设备 再次点击同一台直接续播
                    if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    }
                    // 新开的设备重新投屏
                    else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(
                                ComposeTrialActivity.this,
                                ComposeTrialActivity.this,
                                mLastestDisplay, mService, mUrl);
                        // A new controller first asks the renderer for its protocol info before
                        // playing.
                        mDMCControl.getProtocolInfos();
                    }
                    // Saves the local position so getPosition can move the renderer to the same
                    // point once the cast reports a duration.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    mSelectPosition = position - 1;
                    // Marks the chosen row with status 3; later callbacks change it to 2 when DLNA
                    // playback starts, 1 on connection failure and 0 on stop.
                    setSelectStatus(3);
                }
            }
        });
		obtainData(id);
	}

	//获取跟读合成数据
	private void obtainData(String id){
		LogUtil.e("=====id========"+id);
		ClassModelFactory.getInstance(mContext).dubbingTrial(id, new OnResultListener() {
			@Override
			public void onSuccess(int code, Object obj) {
				loading_layout.setVisibility(View.GONE);
				if(code ==0){
					detailList.clear();
					bean = (ReadComposeBean) obj;
					LogUtil.e("===compose===bean.video======="+bean.video);
					compose_video = bean.video;
					// The original and the composed video both start as bean.video, while n_video
					// is the second source used only when listening back to a recording.
					orgin_video = bean.video;
					n_video = bean.n_video;
					playVideo(compose_video);
					// Starts the stop-time polling half a second after playback was asked for; the
					// runnable then keeps re-posting itself every 100 ms.
					handler.postDelayed(runnable, 500);
					if (bean.voice != null && bean.voice.size() > 0) {
						detailList.addAll(bean.voice);
					}
					// Page margins are set only when there is more than one segment, since a
					// single page has no neighbour to separate.
					if(detailList.size()>1){
						viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.viewpage_margin));
					}
					bottom_tv.setText("完成"+"1/"+detailList.size());
					initData();
				}else{
					ToastUtil.getInstanc(mContext).showToast(obj.toString());
				}
			}
			@Override
			public void onFailure() {
				loading_layout.setVisibility(View.GONE);
				ToastUtil.getInstanc(mContext).showToast("获取失败");
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayer != null) {
			mPlayer.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mPlayer != null) {
			mPlayer.onPause();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Callbacks are removed before handler is cleared, so the polling runnable does not run
		// against a destroyed screen.
		handler.removeCallbacks(runnable);
		handler=null;
		if (mPlayer != null) {
			mPlayer.onDestroy();
		}
		if (mDMCControl != null) {
			mDMCControl.stop();
			mDMCControl = null;
		}
	}

	@Override
	protected void onResume() {
		// Portrait is forced again before super.onResume, because returning from another screen
		// may have changed the requested orientation.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
		if (mPlayer != null) {
			// Local playback resumes only when not casting and the device list is closed; while
			// either holds, the player stays paused, but its timer still resumes.
			if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE) {
				mPlayer.onResume();
			}
			mPlayer.resumeTimer();
		}
	}


	/**
	 * 初始化viewPager数据
	 */
	public void initData() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		viewList = new ArrayList<View>();
		for (int i = 0; i < detailList.size(); i++) {
			View view = inflater.inflate(
					R.layout.adapter_read_compose_item, null);
			ImageView voice_iv = (ImageView) view.findViewById(R.id.voice_iv);
			final ImageView record_iv = (ImageView) view
					.findViewById(R.id.record_iv);
			final RoundCornerProgressBar bar = (RoundCornerProgressBar) view
					.findViewById(R.id.pb_bar);
			final ComposeDetailBean detailBean = detailList.get(i);
			TextView pos_tv = (TextView) view.findViewById(R.id.pos_tv);
			TextView e_title = (TextView) view.findViewById(R.id.e_title);
			TextView z_title = (TextView) view.findViewById(R.id.z_title);
			TextView pb_text_tv = (TextView) view.findViewById(R.id.pb_text_tv);
			// The bar works in milliseconds: a length of "4.5" gives a max of 4500, matching the
			// millisecond time the recorder reports.
			bar.setMax((int)(Double.parseDouble(detailBean.lenght)*1000));
			e_title.setText(Html.fromHtml(detailBean.read_e));
			z_title.setText(Html.fromHtml(detailBean.read_c));
			pb_text_tv.setText(detailBean.lenght + "s"); // 显示数据
			pos_tv.setText((i + 1) + "/" + detailList.size() + "");
			record_iv.setTag(detailBean);
			// Record button: if nothing else is busy, it marks the screen busy, plays the segment
			// of the original video muted, and records until the elapsed time reaches the segment
			// length.
			record_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isRecording) {
						return;
					}
					isRecording = true;
					viewPager.setNoScroll(true);
					final ComposeDetailBean detailBean = (ComposeDetailBean) v
							.getTag();
					record_iv
							.setImageResource(R.drawable.compose_listen_icon);
					utils=null;
					if(utils==null){
					     // The original video plays with volume 0 from the segment start, so the
					     // user can speak over the pictures without the soundtrack being recorded.
					     playOrginVideo(detailBean);
					     MobclickAgent.onEvent(mContext, "4011");
						 utils = new AudioRecoderUtils(ComposeTrialActivity.this,Double.parseDouble(detailBean.lenght),recordFiles);
						 LogUtil.e("=============detailBean.lenght======="+detailBean.lenght);
						utils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
							@Override
							public void onUpdate(double db, final long time) {
                                LogUtil.e("=====time========"+time);
								pauseEndTime = time;
								// Stops when elapsed time reaches the segment length in
								// milliseconds; for a length of "3.2" that is once time is 3200 or
								// more.
								if(time >= Double.parseDouble(detailBean.lenght) *1000){
									utils.stopRecord();
									isRecording = false;
									viewPager.setNoScroll(false);
									// Re-evaluates completion and updates the bottom bar each time
									// a segment's recording reaches its length.
									check();
									record_iv
									.setImageResource(R.drawable.compose_speak_icon);
									voice_iv.setImageResource(R.drawable.compose_voice_green_icon);
									// Sets full volume for the next prepare, since the muted
									// listener from playOrginVideo would otherwise still apply.
									mPlayer.videoView
											.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
												@Override
												public void onPrepared(
														IMediaPlayer mp) {
													mp.setVolume(1, 1);
												}
											});
									utils=null;
									isPause=false;
									inThePause=false;
									recordFiles.clear();
								}
								bar.setProgress(time);
								pauseEndTime = time;
							}
							
							@Override
							public void onStop(String filePath) {
								// The saved file path marks this segment as recorded; check() and
								// the listen button rely on it being non-null.
								detailBean.path=filePath;
								LogUtil.e("=====filePath========"+filePath);
							}
						});
						utils.startRecord();
					}
					else{
						    isPause=true;
                            if(!inThePause){
                             	inThePause=true;
                             	utils.isStop=true;
                             	utils.recodeStop();
                             	record_iv.setImageResource(R.drawable.compose_speak_icon);
							}else{
								utils.isStop=false;
								inThePause=false;
								record_iv.setImageResource(R.drawable.compose_listen_icon);
								utils.startRecord(pauseEndTime,1);
							}
					}
				}
			});
			voice_iv.setTag(detailBean);
			// Listen button: acts only once a recording exists, then plays the second video from
			// the segment start at full volume together with the recorded audio, and frees the
			// busy flag when the audio finishes or fails.
			voice_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("test001","shouji dian  huai le");
					if (detailBean.path != null) {
						if (isRecording) {
							return;
						}
						isRecording = true;
						viewPager.setNoScroll(true);
						Log.e("test001","22222");
						MobclickAgent.onEvent(mContext, "4012");
						final ComposeDetailBean detailBean = (ComposeDetailBean) v
								.getTag();
						playComposeVideo(detailBean);
						isInitPlayer2 = true;
						  final AudioPlayerManager manager = AudioPlayerManager.get();
								LogUtil.e("==play===path======="+detailBean.path);
						  manager.setDataSource(detailBean.path).setCallback(new PlayerCallback() {

							@Override
							public void onPreparing(Object data, AudioPlayerManager manager) {
								
							}
							
							@Override
							public void onProgress(int duration, Object data, AudioPlayerManager manager) {
								
							}
							
							@Override
							public void onPlaying(Object data, AudioPlayerManager manager) {
								
							}
							
							@Override
							public void onPause(Object data, AudioPlayerManager manager) {
								
							}
							
							@Override
							public void onGetMaxDuration(int duration) {
								
							}
							
							@Override
							public void onFinished(Object data, AudioPlayerManager manager) {
								// The audio manager is released on both finish and error, and the
								// pager is unlocked in both cases, so a failed playback does not
								// leave the screen stuck as busy.
								manager.release();
								isRecording = false;
								viewPager.setNoScroll(false);
							}
							
							@Override
							public void onError(Object data, AudioPlayerManager manager) {
								manager.release();
								isRecording = false;
								viewPager.setNoScroll(false);
								
							}
							
							@Override
							public void onBufferingUpdate(int percent, AudioPlayerManager manager) {
								
							}

							@Override
							public void onStop(Object data, AudioPlayerManager manager) {

							}

							@Override
							public void onSeeking(Object data, AudioPlayerManager manager) {

							}
						});
						  manager.start();
					}
				}
			});
			viewList.add(view);
		}

        adpater = new ViewPagerAdatper(viewList);
		viewPager.setAdapter(adpater);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			// On a new page, after a 380 ms delay, the original video is loaded again, the record
			// icon is reset if the segment has no recording, and playback jumps to the new
			// segment's start.
			@Override
			public void onPageSelected(final int position) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						play_iv.setVisibility(View.GONE);
						mPlayer.videoView
								.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
									@Override
									public void onPrepared(
											IMediaPlayer mp) {
										mp.setVolume(1, 1);
									}
								});

						String videoUrl = orgin_video;
						String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(
								videoUrl);
						mPlayer.setUrl(proxyUrl);
						final ComposeDetailBean detailBean = detailList.get(position);
						ImageView record_iv = (ImageView) viewList.get(position)
								.findViewById(R.id.record_iv);
						// Only segments without a recording go back to the speak icon; recorded
						// ones keep whatever icon they had.
						if(detailBean.path==null){
							record_iv
									.setImageResource(R.drawable.compose_speak_icon);
						}
						selectPosition = position;
						if (selectPosition == 0) {
							// If the composed video was last loaded, page 0 plays the URL afresh;
							// otherwise it only seeks to 0 and starts.
							if(!isOrgin){
								mPlayer.mIsPause = false;
								mPlayer.play(proxyUrl);
							}else {
								mPlayer.mIsPause = false;
								mPlayer.videoView.seekTo(0);
								mPlayer.start();
							}

						} else {
							int pos = selectPosition - 1;
							ComposeDetailBean beaData = detailList.get(pos);
							mPlayer.mIsPause = false;
							// 从上一段结束后一秒处继续播放
							int cu = (int)(Double.parseDouble(beaData.stop_time) * 1000) + 1000;
							mPlayer.videoView.seekTo(cu);
							mPlayer.onResume();
						}
						currentIndex=position;
						isOrgin = true;
					}
				},380);
			}
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Counts segments with a recorded path; isDone is true only when that count equals the list
	 * size, and the bottom text shows the count, for example 2 of 3 recorded gives "完成2/3" and 3
	 * of 3 gives "合成".
	 */
	private void check() {
		List<String> ks = new ArrayList<>();
		LogUtil.e("===check=========");
		for (ComposeDetailBean bean : detailList) {
			if (bean.path != null) {
				ks.add("true");
			}
		}
		// With an empty detailList both counts are zero, so isDone is set to true while the
		// zero-count branch below also runs.
		if (ks.size() == detailList.size()) {
			isDone = true;
		} else {
			isDone = false;
		}
		if(ks.size()==0){
			if(bottom_rl!=null){
				bottom_rl.setBackgroundColor(Color.parseColor("#ffcccccc"));
			}
		}else{
			if(ks!=null && detailList!=null && ks.size()!=detailList.size()){
				if(bottom_tv!=null){
					bottom_tv.setText("完成"+ks.size()+"/"+detailList.size());
				}
			}else{
				if(bottom_tv!=null){
					bottom_tv.setText("合成");
				}
			}
			if(bottom_rl!=null){
				bottom_rl.setBackgroundColor(Color.parseColor("#6A61E7"));
			}
		}
	}

	/**
	 * Polls every 100 ms and pauses the video once its position is 0 to 100 ms past the current
	 * segment's stop time; for a stop_time of "3.25", a position of 3300 gives 50 and pauses,
	 * while 3400 gives 150 and does not.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// With no segments there is nothing to check, and returning here also stops the
			// polling because nothing re-posts it.
			if (detailList.isEmpty()) {
				return;
			}
			long  currentSeconds = mPlayer.videoView.getCurrentPosition();
			long stopTime = (int) (Double.valueOf(Double.parseDouble(detailList
					.get(selectPosition).stop_time)) * 1000);
			Log.e("uedi", "currentSeconds=" + currentSeconds + ";stopTime="
					+ stopTime);
			long time = currentSeconds - stopTime;
             // The window is as wide as the polling interval, so a passing playhead normally lands
             // in it on exactly one tick.
             if (time >= 0
							&& time <= 100) {
				Log.e("222");
				/** 定时停止 **/
				mPlayer.videoView.pause();
				play_iv.setVisibility(View.VISIBLE);
				mPlayer.videoView
						.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(IMediaPlayer mp) {
								mp.setVolume(1, 1);
							}
						});
			}
			Log.e("111");
			// The runnable re-posts itself on every run that gets past the empty-list check,
			// paused or not, so polling lasts until onDestroy removes it.
			handler.postDelayed(this, 100);
		}
	};

	/**
	 * Loads the original video muted on its next prepare and starts it at the selected segment's
	 * start, which is 0 for the first segment and otherwise the previous stop time plus 1000 ms.
	 */
	public void playOrginVideo(ComposeDetailBean detailBean) {
		play_iv.setVisibility(View.GONE);
		mPlayer.videoView
				.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(IMediaPlayer mp) {
						mp.setVolume(0, 0);
					}
				});
		String videoUrl = orgin_video;
		String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(
				videoUrl);
		mPlayer.setUrl(proxyUrl);
		if (selectPosition == 0) {
			mPlayer.videoView.seekTo(0);
		} else {
			int pos = selectPosition - 1;
			ComposeDetailBean beaData = detailList.get(pos);
			int cu = (int) (Double.parseDouble(beaData.stop_time) * 1000) + 1000;
			mPlayer.videoView.seekTo(cu);
		}
		mPlayer.mIsPause = false;
		mPlayer.start();
		isOrgin = true;
	}

	/**
	 * Same seek rule as playOrginVideo but loads n_video at full volume, and sets isOrgin false so
	 * page 0 later reloads the original URL.
	 */
	private void playComposeVideo(ComposeDetailBean detailBean) {
		isOrgin = false;
		play_iv.setVisibility(View.GONE);
		mPlayer.videoView
				.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(IMediaPlayer mp) {
						mp.setVolume(1, 1);
					}
				});
		String videoUrl = n_video;
		String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(
				videoUrl);
		mPlayer.setUrl(proxyUrl);
		if (selectPosition == 0) {
			mPlayer.videoView.seekTo(0);
		} else {
			int pos = selectPosition - 1;
			ComposeDetailBean beaData = detailList.get(pos);
			int cu = (int) (Double.parseDouble(beaData.stop_time) * 1000) + 1000;
			mPlayer.videoView.seekTo(cu);
		}
		mPlayer.mIsPause = false;
		mPlayer.start();

	}

    /**
     * Creates the folder if it is missing and returns a path in it named after the current
     * milliseconds with an .mp3 extension; two calls in the same millisecond give the same path.
     */
    public String getDirPath(String dirPath) {
        File appDir = new File(dirPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".mp3";
        File file = new File(dirPath, fileName);
        return file.getAbsolutePath();
    }

	@OnClick({R.id.back_ll, R.id.bottom_rl, R.id.play_iv, R.id.img_back,
			R.id.img_refresh})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_ll:
				// Leaving asks for confirmation only when the current segment has a recording;
				// otherwise, or when selectPosition is past the list end, the screen closes at
				// once.
				if(selectPosition<detailList.size()){
					if(detailList.get(selectPosition).path!=null){
						new CircleDialog.Builder()
								.setTitle("提示")
								.setText("确定放弃这段配音")
								.setPositive("确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								})
								.setNegative("取消", new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show(getSupportFragmentManager());

					}else{
						finish();
					}
				}else{
					finish();
				}
				break;

			case R.id.bottom_rl:
				// Compose needs every segment recorded, as tracked by isDone from check().
				if (!isDone) {
					ToastUtil.getInstanc(mContext).showToast(
							"你还有未完成录音的片段不能合成");
					return;
				}
				MobclickAgent.onEvent(mContext, "4013");
				compose();
				break;
			case R.id.img_back:
				// Closing the device list returns to local playback and restarts the player timer.
				mLayoutList.setVisibility(View.GONE);
				if (mPlayer != null) {
					mPlayer.onResume();
					mPlayer.resumeTimer();
				}
				break;
			case R.id.img_refresh:
				mService.getControlPoint().search();
				searching(true);
				break;
			// Play button: replays the current segment of the original video at full volume from
			// its start offset.
			case R.id.play_iv:
			   	play_iv.setVisibility(View.GONE);
				mPlayer.videoView
						.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(IMediaPlayer mp) {
								mp.setVolume(1, 1);
							}
						});
					String videoUrl = orgin_video;
					String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(
							videoUrl);

					mPlayer.setUrl(proxyUrl);
					if (selectPosition == 0) {
						mPlayer.videoView.seekTo(0);
					} else {
						int pos = selectPosition - 1;
						ComposeDetailBean beaData = detailList.get(pos);
						int cu = (int) (Double.parseDouble(beaData.stop_time) * 1000) + 1000;
						mPlayer.videoView.seekTo(cu);
					}
				 
				mPlayer.mIsPause = false;
				mPlayer.start();
				isOrgin = true;
				break;
		}
	}

	/**
	 * Shows a dialog with a six-step progress bar, starts the step messages at once, and uploads
	 * all segments; success records the result for the handler, while an error code or a failure
	 * closes the dialog with a message.
	 */
	private void compose() {
		final  DialogFragment dialogFragment=new CircleDialog.Builder()
				.setBodyView(R.layout.dialog_layout, new OnCreateBodyViewListener() {
					@Override
					public void onCreateBodyView(View view) {
						// pb_bar is assigned only when the dialog body is created, and the handler
						// below writes to it on every message 10.
						pb_bar =(RoundCornerProgressBar) view.findViewById(R.id.pb_bar);
						pb_bar.setMax(6);
					}
				})
				.show(getSupportFragmentManager());
				currentProgress = 0;
				handler.sendEmptyMessage(10);
				ClassModelFactory.getInstance(mContext).uploadTrial(id, detailList, speakid, new OnResultListener() {
					@Override
					public void onSuccess(final int code, final Object obj) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
                    			  // Set on the UI thread before the next message 10, so the
                    			  // handler sees the result and jumps to the final step.
                    			  isComposeDone=code ==0;
								if(code ==0){
									result=obj.toString();
									// The extra message makes sure one more step runs after
									// success, even if the timed steps have stopped at 4.
									handler.sendEmptyMessageDelayed(10,500);
								}else{
									dialogFragment.dismiss();
									ToastUtil.getInstanc(mContext).showToast(obj.toString());
								}
							}
						});
					}

					@Override
					public void onFailure() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialogFragment.dismiss();
								ToastUtil.getInstanc(mContext).showToast("合成失败");
							}
						});
					}
				});
	}

	/**
	 * Handles message 10: each one adds a step, steps repeat every second while progress is at
	 * most 3 and compose has not finished, and completion jumps to 6 and opens the result screen
	 * once; without a reply the bar stops at 4 after ticks at 0, 1, 2 and 3 seconds.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10) {
				currentProgress++;
				pb_bar.setProgress(currentProgress);
				if (currentProgress <=3&&!isComposeDone){
					handler.sendEmptyMessageDelayed(10, 1000);
				}
				if(isComposeDone){
					currentProgress=6;
				}
				if(currentProgress==6&&!isRedirect){
                isRedirect=true;
					Intent intent = new Intent(mContext, ComposeResultActivity.class);
					intent.putExtra("inid", inid);
					intent.putExtra("id", result);
					intent.putExtra("name", name);
					intent.putExtra("type", "trial");
					startActivity(intent);
					finish();
				}
			}
		}
	};

	@Override
	public void start() {
		if (mDMCControl != null) {
			mDMCControl.play();
		}
	}

	@Override
	public void pause() {
		if (mDMCControl != null) {
			mDMCControl.pause();
		}
	}

	/**
	 * Ends the cast, resets the device row to status 0, and reapplies the last accepted
	 * configuration to the player.
	 */
	@Override
	public void stop() {
		if (mDMCControl != null) {
			mDMCControl.stop();
			mDMCControl = null;
		}
		setSelectStatus(0);
		onConfigurationChanged(mConfiguration);
	}

	@Override
	public void onProgressChange(long pos) {
		if (mDMCControl != null) {
			// pos is passed to secToTime as a time in seconds, the same unit
			// setPositionAfterSetUrl and getPosition send.
			mDMCControl.seekBarPosition(secToTime(pos));
		}
	}

	@Override
	public void adClick(String clickLink, boolean isBeforeAd) {
	}

	@Override
	public void adBehindPlayOver() {
		if (mPlayer != null) {
			mPlayer.onADResume();
		}
	}

	@Override
	public void adFrontPlayOver() {

	}

	@Override
	public void adIsShowing(boolean isShow) {

	}

	@Override
	public void complete() {

	}

	@Override
	public void error() {

	}

	@Override
	public void getVolume(int volume) {

	}

	/**
	 * Opens the device list and runs the activity's own onPause, which pauses the local player
	 * while the user picks a device.
	 */
	@Override
	public void selectDevice() {
		boolean live = mPortrait;

		mLayoutList.setVisibility(View.VISIBLE);

		onPause();
	}
	 
	@Override
	public void configureUI() {

	}

	@Override
	public void getPosition(String current, String total) {
		if (!mPlayer.getIsDLNA())
			return;
		// Both reported times are turned into whole seconds by getRealTime, so the values are
		// multiples of 1000.
		int pos = getRealTime(current) * 1000;
		int dur = getRealTime(total) * 1000;
		mPlayer.seekTo(pos, dur);
		if (pos < dur) {
			mPlayContinuous = true;
		}
		if (dur > 0 && mDMCControl != null) {
			// The position saved when the device was picked is sent once, in seconds, and then
			// cleared so later reports do not seek again.
			if (mCurrentPosition > 0) {
				mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
				mCurrentPosition = 0;
			}
			// At the end of the media the cast restarts, but only when an earlier report showed
			// playback short of the end.
			if (pos >= dur) {
				// 本次播放完毕
				if (mPlayContinuous) {
					dlnaItemPlay();
				}
			}
		}
	}

	@Override
	public void connectionFailed() {
		if (mPlayer != null) {
			mPlayer.stopDLNA();
		}
		if (mDMCControl != null) {
			mDMCControl.stop();
			mDMCControl = null;
		}
		// Marks the chosen device row with status 1 after the controller is torn down.
		setSelectStatus(1);
	}

	@Override
	public void setMute(boolean isMute) {

	}

	@Override
	public void setPositionAfterSetUrl() {
		if (mDMCControl != null && mPlayer != null) {
			// The local position is converted from milliseconds to seconds for the renderer.
			mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition()
					/ 1000));
		}
	}

	@Override
	public void setVolume(int volume) {

	}

	@Override
	public void onVolumeChange(float volume) {

	}

	/**
	 * Restarts casting of mUrl: it builds a controller for the last chosen display if none exists,
	 * else stops and replays the current one; nothing happens while mIsOrderPlay is true.
	 */
	private void dlnaItemPlay() {
		if (!mIsOrderPlay) {
			if (mDMCControl == null) {
				mDMCControl = new DMCControl(ComposeTrialActivity.this,
						ComposeTrialActivity.this, mLastestDisplay, mService, mUrl);
				mDMCControl.getProtocolInfos();
			} else {
				mDMCControl.stop();
				mDMCControl.rePlayControl();
			}
		}
	}

	@Override
	public void dlnaPlay(String uri) {
		if (mPlayer == null) {
			mPlayer = new GiraffePlayer(this, this, "album_detail",
					this, this);
		}
		setSelectStatus(2);
		mPlayer.setDLNA(true);
		mPlayer.pause();
		mPlayer.dlnaStart(uri);
		mPlayer.showBottomControl(false);
		mPlayer.setTopLayoutBg();

		mLayoutList.setVisibility(View.GONE);

	}

	@Override
	public void dlnaStop(boolean isStop) {

	}

	@Override
	public void dlnaPause() {
		if (mPlayer != null) {
			mPlayer.dlnaPause();
		}
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_compose;
	}

	/**
	 * 切换选中状态
	 *
	 * @param status
	 */
	private void setSelectStatus(int status) {
		// The bounds check leaves an out-of-range device index without a status, but the adapter
		// is refreshed either way.
		if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
			mItem.get(mSelectPosition).setConnectStatus(status);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 搜索时显示动画
	 *
	 * @param searching
	 *            是否正在搜索
	 */
	@Override
	protected void searching(boolean searching) {
		// The base class is told first; the views below are changed only once the footer built in
		// mapUI exists.
		super.searching(searching);
		if (mLayoutSearch == null) {
			return;
		}
		if (searching) {
			mImgRefresh.setVisibility(View.GONE);
			mLayoutSearch.setVisibility(View.VISIBLE);
			mImgSearch.setVisibility(View.VISIBLE);
			mTxtSearch.setText(getResources().getString(
					R.string.device_searching));
			mImgSearch.setAnimation(mAnimation);
			mAnimation.reset();
			mAnimation.start();
		} else {
			mImgRefresh.setVisibility(View.VISIBLE);
			mImgSearch.clearAnimation();
			// When a search ends, the footer is hidden if devices were found; otherwise the
			// spinner is hidden and a no-device message is shown.
			if (mItem.size() > 0) {
				mLayoutSearch.setVisibility(View.GONE);
			} else {
				mImgSearch.setVisibility(View.GONE);
				mTxtSearch.setText(getResources().getString(
						R.string.has_no_device));
			}
		}
	}

	/**
	 * Asks whether to play over a mobile network; the dialog is built once and shown again on
	 * later calls, confirming resumes the player and starts url if it has not moved from 0, and
	 * cancelling keeps it paused.
	 */
	private void showContinueDialog( final String url) {
		try {
			if (continueDialog == null) {
				continueDialog = new AlertDialog.Builder(this).create();
				continueDialog.show();
				continueDialog.setCancelable(false);
				Window window = continueDialog.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setContentView(R.layout.dialog_choose);
				TextView tvTitle = (TextView) window
						.findViewById(R.id.tv_dialog_choose_title);
				tvTitle.setText(mContext.getString(R.string.playing_by_flow));
				TextView tvSure = (TextView) window
						.findViewById(R.id.tv_dialog_choose_confirm);
				tvSure.setText(mContext.getString(R.string.common_sure));
				TextView tvCancel = (TextView) window
						.findViewById(R.id.tv_dialog_choose_cancel);
				tvCancel.setText(mContext.getString(R.string.common_cancel));
				tvSure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						continueDialog.dismiss();
						if (mPlayer != null) {
							mPlayer.onResume();
							if (mPlayer.getCurrentPosition() == 0) {
								mPlayer.mIsPause = false;
								mPlayer.videoView.seekTo(0);
								mPlayer.play(url);
							}
						}
					}
				});
				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						continueDialog.dismiss();
						if (mPlayer != null) {
							mPlayer.onPause();
						}
					}
				});
			}
			if (!continueDialog.isShowing()) {
				continueDialog.show();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// stop() passes mConfiguration, which is null until a change is accepted, and that case
		// returns at once.
		if (config == null)
			return;
		// Any request other than portrait is reset to portrait and the rest is skipped, because
		// the request itself causes another configuration change.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return;
		}
		mConfiguration = config;
		// The value 1 is Configuration.ORIENTATION_PORTRAIT; the title bar is shown and the
		// navigation icon hidden only in portrait.
		mPortrait = config.orientation == 1;
		if (mLayoutTitle != null) {
			if (mPortrait) {
				mLayoutTitle.setVisibility(View.VISIBLE);
			} else {
				mLayoutTitle.setVisibility(View.GONE);
			}
		}
		if (mPlayer != null) {
			mPlayer.onConfigurationChanged(config);
		}
		if (mPortrait) {
			mPlayer.setShowNavIcon(false);
		} else {
			mPlayer.setShowNavIcon(true);
		}

	}

	/**
	 * Starts a video: it stores url for casting, clears subtitles, sets an error handler and the
	 * proxied source, then plays at once on Wi-Fi, asks first on another network, and shows a
	 * network message when offline.
	 */
	private void playVideo(String url) {
		if (url != null && !TextUtils.isEmpty(url)) {
			isReady = false;
			mUrl = url;
			String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(url);
			VideoBean videoBean = new VideoBean();
			videoBean.setCaption_cn("");
			videoBean.setCaption_en("");
			mPlayer.setSRT(videoBean);
			mPlayer.setFullScreenOnly(false);
			mPlayer.setScaleType("fitXY");
			mPlayer.onError(new GiraffePlayer.OnErrorListener() {
				@Override
				public void onError(int what, int extra) {
					if (mPlayer != null) {
						mPlayer.onPause();
						mPlayer.showStatus("网络遇到问题,稍后重试");
					}
				}
			});
			try {
				mPlayer.setUrl(proxyUrl);
				// isReady turns true only when setting the source did not throw.
				isReady = true;
			} catch (Exception e) {
				if (mPlayer != null) {
					mPlayer.onPause();
					mPlayer.showStatus("网络遇到问题,稍后重试");
				}
			}
			if (NetUtils.isNetworkAvailable(mContext)) {
				if (NetUtils.isInWifiNetWork(mContext)) {
					mPlayer.videoView.seekTo(0);
					mPlayer.play(proxyUrl);
				} else {
					mPlayer.onPause();
					showContinueDialog(proxyUrl);
				}
			} else {
				if (mPlayer != null) {
					mPlayer.onPause();
					mPlayer.showStatus("网络遇到问题,稍后重试");
				}
			}
		} else {
			if (mPlayer != null) {
				mPlayer.showStatus("未找到播放视频地址");
			} else {
				Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	public void onInfo(int what, int extra) {
	}

}
