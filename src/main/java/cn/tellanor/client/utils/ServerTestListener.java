package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServerEntity;

import java.util.List;

/**
 * Told by ServerSpeedTester how loading, pinging and the bandwidth test of the region list go.
 * Only onError, onLoadFailed and onServerListLoaded come on the UI thread; the others come on
 * the tester's worker threads.
 */
public interface ServerTestListener {

    /** The region list could not be loaded; msg is the text to show. */
    void onError(String msg);

    /** The region list request got no reply. */
    void onLoadFailed();

    /** The region list arrived (before any ping). */
    void onServerListLoaded(List<ServerEntity> servers);

    /** One server finished its ping run. */
    void onPingUpdated(List<ServerEntity> servers);

    /** The list was sorted by delay and cached. */
    void onServerListSaved(List<ServerEntity> servers);

    /** The bandwidth test of one server moved on by a percent. */
    void onTestProgress(List<ServerEntity> servers);

    /** The bandwidth test of one server ended. */
    void onBandwidthTested(List<ServerEntity> servers);
}
