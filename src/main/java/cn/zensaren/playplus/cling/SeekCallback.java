/*
 * Moves the renderer to the given target with the AVTransport Seek action, posting SEEK_FAILED to
 * the handler on failure and nothing on success.
 */
package cn.zensaren.playplus.cling;

import android.os.Handler;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Seek;

public class SeekCallback extends Seek{
	
	private Handler mHandler;

	/**
	 * unitTarget is the string DMCControl stored as mPosition, passed to the superclass unchanged.
	 */
	public SeekCallback(Service service, String unitTarget, Handler handler) {
		super(service, unitTarget);
		mHandler = handler;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
		mHandler.sendEmptyMessage(DMCControl.SEEK_FAILED);
	}
	@Override
	public void success(ActionInvocation invocation) {
		super.success(invocation);
	}
}
