/*
 * Turns the ConnectionManager GetProtocolInfo result into a handler message, which DMCControl uses
 * as the connection check at the start of its playback chain.
 */
package cn.zensaren.playplus.cling;

import android.os.Handler;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.connectionmanager.callback.GetProtocolInfo;
import org.fourthline.cling.support.model.ProtocolInfos;

public class GetProtocolInfoCallback extends GetProtocolInfo {
	private Handler mHandler;

	/**
	 * Protected, so only this package or subclasses can create it; DMCControl passes in the
	 * control point that will execute it.
	 */
	protected GetProtocolInfoCallback(Service service,
			ControlPoint controlPoint, Handler handler) {
		super(service, controlPoint);
		mHandler = handler;
	}

	/**
	 * The sink and source protocol lists are not inspected; any reply counts as a successful
	 * connection and leads to getTransportInfo.
	 */
	@Override
	public void received(ActionInvocation invocation, ProtocolInfos sinkProtocolInfos,
			ProtocolInfos sourceProtocolInfos) {
		mHandler.sendEmptyMessage(DMCControl.CONNECTION_SUCESSED);
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
		// Leads to a toast and connectionFailed in DMCControl.
		mHandler.sendEmptyMessage(DMCControl.CONNECTION_FAILED);
	}
	@Override
	public void success(ActionInvocation invocation) {
		super.success(invocation);
	}

}
