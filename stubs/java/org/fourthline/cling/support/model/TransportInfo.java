// Stand-in for cling (org.fourthline.cling.support.model.TransportInfo): the renderer's transport state
// (NO_MEDIA_PRESENT, STOPPED, PLAYING, PAUSED_PLAYBACK).
package org.fourthline.cling.support.model;

public class TransportInfo {

    private final String currentTransportState;

    public TransportInfo(String currentTransportState) {
        this.currentTransportState = currentTransportState;
    }

    public String getCurrentTransportState() {
        return currentTransportState;
    }
}
