/*
 * Reports the renderer's track duration and relative time from a GetPositionInfo action straight
 * to the DMCControl listener; DMCControl sends one such request every 500 ms while polling.
 */
package cn.zensaren.playplus.cling;

import android.os.Handler;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.model.PositionInfo;

public class GetPositionInfoCallback extends GetPositionInfo {

	private Handler mHandler;
	private DMCControl.DMCControlListener mListener;

	public GetPositionInfoCallback(Service service, Handler handler,
			DMCControl.DMCControlListener listener) {
		super(service);
		mHandler = handler;
		mListener = listener;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void received(ActionInvocation actionInvocation, PositionInfo positionInfo) {
		// Skipped when no listener was given; both time strings are passed on as the renderer
		// reported them, without parsing.
		if(null != mListener)
		mListener.getPosition(positionInfo.getTrackDuration(),
				positionInfo.getRelTime());
	}

	/**
	 * A failed poll is ignored, and the next scheduled poll tries again.
	 */
	@Override
	public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
	}

}
