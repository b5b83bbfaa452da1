/*
 * Sets the renderer's media URI and, on success, posts PLAY_SUCCESSED after a 2 s pause, which
 * makes DMCControl start position polling and send Play; a failure posts CONNECTION_FAILED.
 */
package cn.zensaren.playplus.cling;

import android.os.Handler;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

public class SetAVTransportURIActionCallback extends
		SetAVTransportURI {
	private Handler mHandler;
	private DMCControl.DMCControlListener mListener;

	public SetAVTransportURIActionCallback(Service service, String uri,
			Handler handler,DMCControl.DMCControlListener listener) {
		super(service, uri);
		mHandler = handler;
		mListener=listener;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
		mHandler.sendEmptyMessage(DMCControl.CONNECTION_FAILED);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void success(ActionInvocation invocation) {
		super.success(invocation);
		// The sleep holds the callback's thread for 2 s; if it is interrupted, the empty catch
		// means PLAY_SUCCESSED is never sent and the chain stops there.
		try {
			Thread.sleep(2000);
			mHandler.sendEmptyMessage(DMCControl.PLAY_SUCCESSED);
		} catch (Exception e) {
		}
	}

}
