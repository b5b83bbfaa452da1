/*
 * Sends the AVTransport Play action and reports the result to DMCControl's handler: success posts
 * PLAYING, which notifies the listener and seeks, and failure posts CONNECTION_FAILED.
 */
package cn.zensaren.playplus.cling;

import android.os.Handler;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Play;

public class PlayerCallback extends Play {
	private Handler mHandler;

	public PlayerCallback(Service service, Handler handler) {
		super(service);
		mHandler = handler;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse response,
			String defaultMsg) {
		mHandler.sendEmptyMessage(DMCControl.CONNECTION_FAILED);
	}

	@Override
	public void success(ActionInvocation invocation) {
		// The superclass success handling runs first, then the handler is told.
		super.success(invocation);
		mHandler.sendEmptyMessage(DMCControl.PLAYING);
	}

}
