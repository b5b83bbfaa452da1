/*
 * Second step of DMCControl's chain: a GetTransportInfo reply posts PREPAER_SUCCESSED, which makes
 * DMCControl send the media URI, and a failure posts CONNECTION_FAILED.
 */
package cn.zensaren.playplus.cling;

import android.os.Handler;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.model.TransportInfo;

public class GetTransportInfoCallback extends GetTransportInfo {

	private Handler mHandler;

	public GetTransportInfoCallback(Service service, Handler handler) {
		super(service);
		mHandler = handler;
	}

	/**
	 * The TransportInfo contents are ignored; only the arrival of a reply matters.
	 */
	@Override
	public void received(ActionInvocation invocation, TransportInfo tport_info) {
		mHandler.sendEmptyMessage(DMCControl.PREPAER_SUCCESSED);
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
		mHandler.sendEmptyMessage(DMCControl.CONNECTION_FAILED);
	}

}
