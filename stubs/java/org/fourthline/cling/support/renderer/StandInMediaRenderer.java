// Stand-in for a DLNA TV (own class of the cling stand-in, not part of cling): a plain MediaRenderer device with a
// ConnectionManager and an AVTransport service. It keeps the URI, the transport state (NO_MEDIA_PRESENT, STOPPED,
// PLAYING, PAUSED_PLAYBACK) and the position, which runs on the uptime clock while playing, up to the duration a run
// or a test sets (a real TV learns it from the media). A run or a test adds one to the registry:
//   ((AndroidUpnpService) binder).getRegistry().addDevice(new StandInMediaRenderer("客厅的电视"));
package org.fourthline.cling.support.renderer;

import android.os.SystemClock;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

import java.util.Locale;

public class StandInMediaRenderer extends RemoteDevice {

    public static final String NO_MEDIA_PRESENT = "NO_MEDIA_PRESENT";
    public static final String STOPPED = "STOPPED";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";

    private String uri;
    private String transportState = NO_MEDIA_PRESENT;
    private long positionMillis;
    private long playingSince;
    private long durationMillis;

    public StandInMediaRenderer(String friendlyName) {
        super(new UDADeviceType("MediaRenderer"), new DeviceDetails(friendlyName),
                new RendererService(new UDAServiceType("ConnectionManager")),
                new RendererService(new UDAServiceType("AVTransport")));
    }

    public synchronized String getURI() {
        return uri;
    }

    public synchronized String getTransportState() {
        currentPosition();
        return transportState;
    }

    public synchronized long getPositionMillis() {
        return currentPosition();
    }

    public synchronized void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * The position only moves when a getter or an action reads it. While the duration has not been
     * set it is 0, so the first read after Play clamps to 0 and turns the state to STOPPED.
     */
    private long currentPosition() {
        if (PLAYING.equals(transportState)) {
            long now = SystemClock.uptimeMillis();
            positionMillis += now - playingSince;
            playingSince = now;
            if (positionMillis >= durationMillis) {
                positionMillis = durationMillis;
                transportState = STOPPED;
            }
        }
        return positionMillis;
    }

    private synchronized void handle(ActionInvocation invocation) {
        long position = currentPosition();
        switch (invocation.getActionName()) {
            // A real renderer answers these with its protocol lists and transport state; here they
            // set no outputs, so the callbacks hand over empty objects.
            case "GetProtocolInfo":
            case "GetTransportInfo":
                break;
            case "GetPositionInfo":
                invocation.setOutput("TrackDuration", format(durationMillis));
                invocation.setOutput("RelTime", format(position));
                break;
            case "SetAVTransportURI":
                String newUri = invocation.getInput("CurrentURI");
                if (newUri == null || newUri.isEmpty()) {
                    invocation.setFailure("Illegal MIME-Type");
                    break;
                }
                uri = newUri;
                transportState = STOPPED;
                positionMillis = 0;
                break;
            case "Play":
                if (uri == null) {
                    invocation.setFailure("Transition not available");
                    break;
                }
                if (!PLAYING.equals(transportState)) {
                    transportState = PLAYING;
                    playingSince = SystemClock.uptimeMillis();
                }
                break;
            case "Pause":
                if (!PLAYING.equals(transportState)) {
                    invocation.setFailure("Transition not available");
                    break;
                }
                transportState = PAUSED_PLAYBACK;
                break;
            case "Stop":
                if (uri != null) {
                    transportState = STOPPED;
                    positionMillis = 0;
                }
                break;
            case "Seek":
                long target = parse(invocation.getInput("Target"));
                if (uri == null || target < 0) {
                    invocation.setFailure("Illegal seek target");
                    break;
                }
                positionMillis = Math.min(target, durationMillis);
                playingSince = SystemClock.uptimeMillis();
                break;
        }
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "hh:mm:ss" or "mm:ss" to milliseconds; -1 when it is neither. */
    private static long parse(String time) {
        if (time == null) {
            return -1;
        }
        // Fractional seconds, which the UPnP time format allows (as in 00:01:02.5), make parseLong
        // throw here, so such a Seek fails.
        String[] parts = time.trim().split(":");
        if (parts.length < 2 || parts.length > 3) {
            return -1;
        }
        long seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Long.parseLong(part);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return seconds * 1000;
    }

    private static class RendererService extends Service {

        RendererService(UDAServiceType serviceType) {
            super(serviceType);
        }

        @Override
        public void execute(ActionInvocation invocation) {
            ((StandInMediaRenderer) getDevice()).handle(invocation);
        }
    }
}
