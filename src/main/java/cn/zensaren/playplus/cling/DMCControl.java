/*
 * Drives a UPnP media renderer through the Cling control point as a chain of asynchronous actions,
 * with mHandle turning each callback result into the next step. getProtocolInfos starts the chain.
 * A ConnectionManager reply triggers getTransportInfo, whose reply triggers setAvURL. The URI
 * success triggers play and starts position polling, and the Play success notifies the listener
 * and seeks to mPosition. Each step looks up its service again on mDisplay's device, and
 * connection, transport, URI or Play failures end in a toast plus connectionFailed; stop cancels
 * polling and reports through dlnaStop.
 */
package cn.zensaren.playplus.cling;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.Pause;

@SuppressWarnings({"unused", "unchecked"})
public class DMCControl {
    private AndroidUpnpService mService;
    private Activity mActivity;
    private DeviceDisplay mDisplay;
    // Message codes shared with the callback classes, which post them to mHandle; SERVICE_IS_NULL
    // is private because only this class sends it.
    private static final int SERVICE_IS_NULL = 0;
    public static final int CONNECTION_SUCESSED=1;
    public static final int CONNECTION_FAILED=2;
    public static final int PREPAER_SUCCESSED=3;
    public static final int PLAY_FAILED=4;
    public static final int PLAY_SUCCESSED=5;
    public static final int GET_POSITION=6;
    public static final int SEEK_FAILED=7;
    public static final int PLAYING=8;
    public static final int STOP_SUCCESS=9;
    public static final int STOP_FAILED=10;
    // Media URI sent by setAvURL, so a change through setUri takes effect only on the next
    // setAvURL call.
    private String mUri;
    // Seek target applied after Play succeeds, handed unchanged to the Seek action as its unit
    // target.
    private String mPosition;
    // True once a polling chain has started, so a repeated PLAY_SUCCESSED does not start a second
    // 500 ms loop; stop clears it.
    private boolean mGetPosition=false;
    // Set by stop to keep the GET_POSITION loop from re-arming; setAvURL clears it for the next
    // playback.
    private boolean mIsStop=false;
    private DMCControlListener mControlListener;
    // 通过cling框架进行连接远程服务处理事件监听

    public interface DMCControlListener {
        void dlnaPlay(String deviceName);// 播放
        void setPositionAfterSetUrl();
        void dlnaStop(boolean isStop);
        void getVolume(int volume);
        void setVolume(int volume);
        void setMute(boolean mute);
        void getPosition(String trackDuration, String relTime);
        void connectionFailed();
        void dlnaPause();

    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setPosition(String position) {
        mPosition = position;
    }


    // mMainActivity becomes the listener; uri is the first media URI and can be replaced with
    // setUri before setAvURL runs.
    public DMCControl(Activity mActivity, DMCControlListener mMainActivity, DeviceDisplay mDisplay, AndroidUpnpService mService, String uri) {
        this.mActivity = mActivity;
        this.mDisplay = mDisplay;
        this.mService = mService;//获取该类的服务
        this.mUri=uri;
        mControlListener = mMainActivity;
    }
    // The no-argument Handler binds to the Looper of the thread that constructs DMCControl, so the
    // object must be built on a Looper thread, normally the main one; every case below, including
    // the toasts, runs there.
    private Handler mHandle = new Handler() {
      
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Polls every 500 ms: each pass requests GetPositionInfo, then schedules the next
                // pass unless stop has set mIsStop.
                case GET_POSITION:
                    getPositionInfo();
                    if (!mIsStop) {
                        mHandle.sendEmptyMessageDelayed(GET_POSITION,500);
                    }
                    break;
                case CONNECTION_SUCESSED:
                    // 获取视频的相关传输信息
                    getTransportInfo();
                    break;
                case CONNECTION_FAILED:
                    Toast.makeText(mActivity, "连接失败！", Toast.LENGTH_LONG).show();
                    mControlListener.connectionFailed();
                    break;
                /* 获取到AVTransport相关信息后，调用setAvURL()执行播放 */
                case PREPAER_SUCCESSED:
                    setAvURL();
                    break;
                // Only the first success starts polling; later ones, such as after rePlayControl,
                // skip it because mGetPosition stays true until stop.
                case PLAY_SUCCESSED:
                    if (!mGetPosition) {
                        mHandle.sendEmptyMessageDelayed(GET_POSITION, 500);
                        mGetPosition = true;
                    }
                    play();
                    break;
                // Reached only after Play has succeeded, so the seek to mPosition is issued to a
                // renderer that already accepted Play.
                case PLAYING:
                    mControlListener.setPositionAfterSetUrl();
                    mControlListener.dlnaPlay(mDisplay.toString());
                    seekBarPosition(mPosition);
                    break;
                // Sent when the device lacks the needed service and handled the same way as
                // CONNECTION_FAILED.
                case SERVICE_IS_NULL:
                    Toast.makeText(mActivity, "连接失败！", Toast.LENGTH_LONG).show();
                    mControlListener.connectionFailed();
                    break;
                case STOP_SUCCESS:
                    mControlListener.dlnaStop(true);
                    break;
                case STOP_FAILED:
                    mControlListener.dlnaStop(false);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /* 获取当前连接设备的相关支持播放的协议 */
    public void getProtocolInfos() {
        // Entry point of the chain: any reply posts CONNECTION_SUCESSED, a failure
        // CONNECTION_FAILED, and a missing ConnectionManager SERVICE_IS_NULL; exceptions are only
        // printed, so the caller gets no error.
        try {
            Service service = mDisplay.getDevice().findService(
                    new UDAServiceType("ConnectionManager"));
            if (service != null) {
                GetProtocolInfoCallback cb = new GetProtocolInfoCallback(service,
                        mService.getControlPoint(), mHandle);
                mService.getControlPoint().execute(cb);
            } else {
                mHandle.sendEmptyMessage(SERVICE_IS_NULL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取相应的视频相关传输信息
     */
    public void getTransportInfo() {
        // Runs on CONNECTION_SUCESSED; the transport state in the reply is never examined, and any
        // reply moves on to setAvURL.
        try {
            Service sevice = mDisplay
                    .getDevice() 
                    .findService(new UDAServiceType("AVTransport"));

            if (sevice != null) {
                mService.getControlPoint().execute(
                        new GetTransportInfoCallback(sevice, mHandle));
            } else {
                mHandle.sendEmptyMessage(SERVICE_IS_NULL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 必须在获取到了视频相关信息后才能执行Action播放
     */
    public void setAvURL() {
        // Cleared here so that polling started for this playback keeps re-arming even after an
        // earlier stop.
        mIsStop=false;
        try {
            Service ser=mDisplay.getDevice().findService(new UDAServiceType("AVTransport"));
            if (ser != null) {
                SetAVTransportURIActionCallback cb;
                // After the renderer accepts the URI, the callback waits 2 s before posting
                // PLAY_SUCCESSED.
                cb = new SetAVTransportURIActionCallback(ser, mUri, mHandle,mControlListener);
                mService.getControlPoint().execute(cb);
            } else
               mHandle.sendEmptyMessage(SERVICE_IS_NULL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频当前的播放时间
     */
    public void getPositionInfo() {
        try {
            Service ser = mDisplay.getDevice().findService(
                    new UDAServiceType("AVTransport"));
            if (ser != null) {
                // The listener gets the result straight from this callback rather than through
                // mHandle.
                GetPositionInfoCallback cb = new GetPositionInfoCallback(ser, mHandle, mControlListener);
                mService.getControlPoint().execute(cb);
            } else {
                mHandle.sendEmptyMessage(SERVICE_IS_NULL);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 实现播放功能
    public void play() {
        try {
            Service ser = mDisplay.getDevice().findService(
                    new UDAServiceType("AVTransport"));
            if (ser != null) {
                // Success posts PLAYING and failure posts CONNECTION_FAILED.
                mService.getControlPoint().execute(
                        new PlayerCallback(ser, mHandle));
            } else {
                mHandle.sendEmptyMessage(SERVICE_IS_NULL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实现SeekBar拖动功能
     * 
     * @param time
     */
    public void seekBarPosition(String time) {
        try {
            Service ser = mDisplay.getDevice().findService(
                    new UDAServiceType("AVTransport"));
            if (ser != null) {
                mService.getControlPoint().execute(
                        new SeekCallback(ser, time, mHandle));
            } else {
                // Unlike most other actions, a missing service here is only logged, and nothing
                // reaches the listener.
                Log.e("null", "null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置等待再次调用DMR的播放方法
     */
    public void rePlayControl() {
        // Waits 2 s on a new thread, then resends the URI, so the chain from SetAVTransportURI
        // onward runs again, including Play and the seek to mPosition.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    setAvURL();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * 实现暂停功能
     */
    public void pause() {
        try {
            Service ser = mDisplay.getDevice().findService(
                    new UDAServiceType("AVTransport"));
            if (ser != null) {
                // Only success reaches the listener, via dlnaPause; a failed pause does nothing.
                mService.getControlPoint().execute(new Pause(ser) {
                  
                    @Override
                    public void success(ActionInvocation invocation) {
                        super.success(invocation);
                        mControlListener.dlnaPause();
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse response,
                            String defaultMsg) {

                    }
                });
            } else {
                mHandle.sendEmptyMessage(SERVICE_IS_NULL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实现停止工能
     */
    public void stop() {
        // mIsStop keeps a running GET_POSITION pass from re-arming, and removeMessages drops one
        // already queued; clearing mGetPosition lets the next PLAY_SUCCESSED start polling again.
        mIsStop=true;
        mHandle.removeMessages(GET_POSITION);
        mGetPosition=false;
        try {
            Service ser = mDisplay.getDevice().findService(
                    new UDAServiceType("AVTransport"));
            if (ser != null) {
                mService.getControlPoint().execute(
                        new StopCallback(ser, mHandle));
            } else {
                Log.e("null", "null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
