/*
 * Finds UPnP media renderers on the network and lists them, with a connection-status icon on each
 * row. onCreate prepares two rotation animations, seeds the local device list from the
 * application-wide PlusApplication.mDeviceList, adds one "no device" placeholder row and binds the
 * cling AndroidUpnpServiceImpl. Once the service is bound, devices the registry already knows are
 * replayed through BrowseRegistryListener. The listener then keeps receiving add and remove
 * events, applies each on the UI thread, updates both the local and application lists, rebuilds
 * mItem and refreshes MyAdapter. Subclasses react to search state through searching and can
 * restart discovery with refreshDeviceSearch; helper methods convert between seconds and HH:MM:SS
 * strings.
 */
package cn.zensaren.playplus.mine.activitys;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.cling.DMCControl;
import cn.zensaren.playplus.cling.DeviceDisplay;

import com.common.base.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

public abstract class PlayerBaseActivity extends BaseActivity {
    /**
     * Connection states are stored in DeviceDisplayItem.mConnectStatus and read by
     * MyAdapter.getView to pick the row icon; COMMON (0) is the default for every new item.
     */
    public static final int COMMON = 0;
    public static final int CONNECT_FAILED = 1;
    public static final int CONNECTED = 2;
    public static final int CONNECTING = 3;
    protected final int TIPS_MIN_COUNT = 2;
    protected final int TIPS_MAX_COUNT = 9;
    protected ListView mListView;
    protected MyAdapter mAdapter = new MyAdapter();
    protected RotateAnimation mAnimation;
    protected RotateAnimation mConnectingAnimation;

    protected AndroidUpnpService mService;
    /**
     * Devices shown by this screen, in display order; MyAdapter takes row text from this list by
     * position. It is filled from the shared application list in onCreate and then kept in step by
     * the registry listener.
     */
    protected List<DeviceDisplay> mDeviceList = new ArrayList<DeviceDisplay>();
    protected BrowseRegistryListener mListener = new BrowseRegistryListener();
    protected DeviceDisplay mDisplay;

    /**
     * Rows behind the adapter count. It holds either one placeholder item that carries only
     * mNoDevice, or one item per device in mDeviceList, rebuilt from scratch on each add or
     * remove.
     */
    protected List<DeviceDisplayItem> mItem = new ArrayList<>();

    protected String[] mNames = {"from", "type", "category", "vid", "IP name", "video name"};
    protected String[] mPlayNames = {"type", "category", "vid", "IP name", "video name"};
    protected String mADLink;
    protected int mADLoginReqId = 1;
    protected boolean mIsNeedLogin = false;
    protected boolean mIsYouZan = false;
    protected DeviceDisplay mLastestDisplay;

    /**
     * deviceAdded accepts only devices whose type equals the UPnP MediaRenderer type; it logs any
     * other device and ignores it.
     */
    public final DeviceType DMR_DEVICE_TYPE = new UDADeviceType("MediaRenderer");



    protected DMCControl mDMCControl;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("detail_from", 4);
        }

        // Search spinner that makes four full turns (1440 degrees) about its centre in 5000 ms;
        // when it ends, searching(false) tells the subclass the search phase is over.
        mAnimation = new RotateAnimation(0, 1440, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        mAnimation.setDuration(5000);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searching(false);
            }
        });


        // Connecting spinner that makes one turn per 1000 ms and repeats until a row clears it;
        // every row in CONNECTING state shares this single instance.
        mConnectingAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mConnectingAnimation.setDuration(1000);
        mConnectingAnimation.setRepeatCount(Animation.INFINITE);
        mConnectingAnimation.setRepeatMode(Animation.RESTART);

        // Copies the application-wide list, so devices found on earlier screens appear before the
        // service reports anything.
        mDeviceList.addAll(PlusApplication.mDeviceList);

        // Placeholder row shown until a device is listed; getView displays its mNoDevice text
        // while mDeviceList is empty.
        DeviceDisplayItem noitem = new DeviceDisplayItem();
        noitem.mNoDevice = "未找到连接设备，请点击搜索";
        mItem.add(noitem);

        // The service is bound with the application context, so onDestroy unbinds with that same
        // context; BIND_AUTO_CREATE starts the UPnP service if it is not running.
        Context context = getApplicationContext();
        Intent upnpServiceIntent = new Intent(this, AndroidUpnpServiceImpl.class);
        context.bindService(upnpServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void configureUI() {

    }

    @Override
    public void mapUI(View view) {
    }

    @Override
    public int getLayoutResource() {
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mService is null if binding never completed or the service disconnected, so the listener
        // is removed only when there is a registry to remove it from.
        if (mService != null) {
            mService.getRegistry().removeListener(mListener);
        }

        Context context = getApplicationContext();
        context.unbindService(mServiceConnection);
    }

    protected ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder returned by AndroidUpnpServiceImpl is the AndroidUpnpService itself.
            mService = (AndroidUpnpService) service;
            // When the shared list already has devices, the placeholder row is replaced by one row
            // per shared device; with an empty shared list the placeholder stays.
            if (PlusApplication.mDeviceList.size() > 0) {
                mItem.clear();
                for (int i = 0; i < PlusApplication.mDeviceList.size(); ++i) {
                    DeviceDisplayItem deviceitem = new DeviceDisplayItem();
                    deviceitem.mDisplay = PlusApplication.mDeviceList.get(i);
                    mItem.add(deviceitem);
                }
            }
            // Devices the registry already knows go through deviceAdded before the listener is
            // registered, so they are listed even though no discovery event repeats for them; the
            // search then asks the network for more.
            for (Device<?, ?, ?> device : mService.getRegistry().getDevices()) {
                mListener.deviceAdded(device);
            }
            mService.getRegistry().addListener(mListener);
            mService.getControlPoint().search();
        }

        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };

    /**
     * One list row: either a device in mDisplay or placeholder text in mNoDevice, plus its
     * connection state taken from the constants above.
     */
    public class DeviceDisplayItem {
        public DeviceDisplay mDisplay;
        public String mNoDevice;
        public int mConnectStatus = 0;

        public int getConnectStatus() {
            return mConnectStatus;
        }

        public void setConnectStatus(int status) {
            mConnectStatus = status;
        }
    }

    /**
     * Cached child views of a row, kept in the row view's tag so findViewById runs only when a row
     * is first inflated.
     */
    class ViewHolder {
        int position;
        ImageView mImgView;
        TextView mTxtView;
    }

    public class MyAdapter extends BaseAdapter {


        protected MyAdapter() {
        }

        @Override
        public int getCount() {
            // The row count follows mItem, so it is 1 while only the placeholder is present.
            return mItem.size();
        }

        @Override
        public Object getItem(int position) {
            return mItem.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(PlayerBaseActivity.this).inflate(R.layout.device_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mImgView = ((ImageView) view.findViewById(R.id.img_selected));
                viewHolder.mTxtView = ((TextView) view.findViewById(R.id.txt_device_name));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Status picks the icon: CONNECT_FAILED and COMMON hide it, CONNECTING shows the
            // spinning connecting image and CONNECTED shows a still connected image.
            // clearAnimation is needed because a recycled view may still carry the shared spinner.
            int status = mItem.get(position).getConnectStatus();
            if (status == CONNECT_FAILED) { //连接错误时
                viewHolder.mImgView.setVisibility(View.INVISIBLE);
                viewHolder.mImgView.clearAnimation();
            } else if (status == CONNECTING) {//正在连接时
                viewHolder.mImgView.setVisibility(View.VISIBLE);
                viewHolder.mImgView.setAnimation(mConnectingAnimation);
                mConnectingAnimation.start();
                viewHolder.mImgView.setImageResource(R.drawable.item_device_connecting);
            } else if (status == CONNECTED) { //已经连接后
                viewHolder.mImgView.clearAnimation();
                viewHolder.mImgView.setVisibility(View.VISIBLE);
                viewHolder.mImgView.setImageResource(R.drawable.item_device_connected);
            } else {
                viewHolder.mImgView.clearAnimation();
                viewHolder.mImgView.setVisibility(View.INVISIBLE);
            }
            // Name text comes from mDeviceList at the same position, not from the item's mDisplay.
            // While mDeviceList is empty, the row shows the first item's placeholder text.
            if (mDeviceList.size() > position) {
                viewHolder.mTxtView.setText(mDeviceList.get(position).toString());
            }
            if (mDeviceList.size() <= 0) {
                viewHolder.mTxtView.setText(mItem.get(0).mNoDevice);
            }
            viewHolder.position = position;
            return view;
        }
    }

    /**
     * Turns each cling registry event into deviceAdded or deviceRemoved: discovery start and
     * remote or local additions add a device, while discovery failure and removals remove it.
     */
    protected class BrowseRegistryListener extends DefaultRegistryListener {

        /**
         * Cling calls this when discovery of a device begins, before its full description has been
         * retrieved, so the device is listed at that point.
         */
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
            deviceAdded(device);
        }

        public void remoteDeviceDiscoveryFailed(final Registry registry, final RemoteDevice device,
                                                final Exception ex) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
            deviceRemoved(device);
        }

        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            deviceAdded(device);
        }

        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            deviceRemoved(device);
        }

        public void localDeviceAdded(Registry registry, LocalDevice device) {
            deviceAdded(device);
        }

        public void localDeviceRemoved(Registry registry, LocalDevice device) {
            deviceRemoved(device);
        }

        public void deviceAdded(final Device device) {
            // Registry callbacks arrive off the UI thread; posting them keeps every list and
            // adapter change on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!device.getType().equals(DMR_DEVICE_TYPE)) {
                        Log.e("test001", "deviceAdded called, but not match");
                        return;
                    }

                    // DeviceDisplay equality decides whether this device is already listed; index
                    // is the first match, or -1.
                    DeviceDisplay d = new DeviceDisplay(device);
                    int index = -1;
                    for (int i = 0; i < mDeviceList.size(); i++) {
                        if (d.equals(mDeviceList.get(i))) {
                            index = i;
                            break;
                        }
                    }

                    // An existing entry is swapped for the new wrapper at the same position. For
                    // [A,B,C] and a new B, index is 1, so B is removed and inserted again at 1.
                    // With an empty list, index and size-1 are both -1, so the middle branch runs:
                    // its remove finds nothing and the device is simply appended.
                    if (index >= 0 && index < mDeviceList.size() - 1) {

                        mDeviceList.remove(d);
                        mDeviceList.add(index, d);
                    } else if (index == mDeviceList.size() - 1) {
                        mDeviceList.remove(d);
                        mDeviceList.add(d);
                    } else {
                        mDeviceList.add(d);
                    }

                    // Only the first addition picks a default device; while mLastestDisplay stays
                    // non-null, later additions leave mDisplay unchanged.
                    if (mDeviceList.size() > 0 && mLastestDisplay == null) {
                        mDisplay = mDeviceList.get(0);
                        mLastestDisplay = mDisplay;
                    }

                    // tmp ends as the last matching index in the shared list. A match is removed
                    // and the new wrapper appended, so a rediscovered device moves to the end of
                    // the shared list but keeps its place in mDeviceList.
                    int tmp = -1;
                    for (int y = 0; y < PlusApplication.mDeviceList.size(); y++) {
                        DeviceDisplay devicedisplay = PlusApplication.mDeviceList.get(y);
                        if (d.equals(devicedisplay)) {
                            tmp = y;

                        }
                    }

                    if (tmp < 0) {
                        PlusApplication.mDeviceList.add(d);
                    } else {
                        PlusApplication.mDeviceList.remove(tmp);
                        PlusApplication.mDeviceList.add(d);
                    }

                    // Rebuilding the rows from mDeviceList drops the placeholder and resets every
                    // row's status to COMMON; searching(false) then ends the search state as soon
                    // as a renderer is found.
                    mItem.clear();
                    for (int i = 0; i < mDeviceList.size(); ++i) {
                        DeviceDisplayItem deviceitem = new DeviceDisplayItem();
                        deviceitem.mDisplay = mDeviceList.get(i);
                        mItem.add(deviceitem);
                    }
                    searching(false);
                    mAdapter.notifyDataSetChanged();

                }
            });

        }

        public void deviceRemoved(final Device device) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // A fresh wrapper is used for removal; DeviceDisplay equality finds the listed
                    // entry in both lists.
                    DeviceDisplay d = new DeviceDisplay(device);
                    mDeviceList.remove(d);
                    PlusApplication.mDeviceList.remove(d);

                    mItem.clear();
                    for (int i = 0; i < mDeviceList.size(); ++i) {
                        DeviceDisplayItem deviceitem = new DeviceDisplayItem();
                        deviceitem.mDisplay = mDeviceList.get(i);
                        mItem.add(deviceitem);
                    }
                    // With no devices left the placeholder row returns, so the adapter always has
                    // at least one row.
                    if (mItem.isEmpty()) {
                        DeviceDisplayItem noitem = new DeviceDisplayItem();
                        noitem.mNoDevice = "未找到连接设备，请点击搜索";
                        mItem.add(noitem);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Hook for subclasses, called with false when the search animation ends or a renderer is
     * added; it does nothing here.
     */
    protected void searching(boolean isSearching) {
    }

    /**
     * Requires a bound service: mService is null before onServiceConnected and after a disconnect.
     */
    protected void refreshDeviceSearch() {
        mService.getControlPoint().search();
    }

    /**
     * Formats seconds as HH:MM:SS with an hours part. For example, 125 gives minute 2 and second
     * 5, so "00:02:05". For 3725, minute is 62, which gives hour 1, minute 2 and second
     * 3725-3600-120 = 5, so "01:02:05". Zero or a negative value gives "00:00", and 100 hours or
     * more is capped at "99:59:59".
     */
    public String secToTime(long time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        int intTime = new Long(time).intValue();
        if (intTime <= 0)
            return "00:00";
        else {
            minute = intTime / 60;
            if (minute < 60) {
                second = intTime % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = intTime - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 gives "07"; larger and negative numbers are written as they
     * are.
     */
    public String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Reverses secToTime for H:M:S strings, so "01:02:05" gives 3600 + 120 + 5 = 3725. Input with
     * no colon, or with one at the start, gives 0. The first three parts must parse as integers,
     * or parseInt throws, and fewer than three parts makes the array access throw.
     */
    public int getRealTime(String mTime) {
        int realTime = 0;
        int index = mTime.indexOf(":");
        String[] mtiem = mTime.split(":");
        if (index > 0) {
            realTime = Integer.parseInt(mtiem[0]) * 3600 + Integer.parseInt(mtiem[1]) * 60 + Integer.parseInt(mtiem[2]);
        }

        return realTime;
    }
}
