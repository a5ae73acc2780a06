/*
 * Receives messages and synced data items from the paired device over the Wearable Data Layer and
 * routes them into the shared settings state. onMessageReceived dispatches on the message path.
 * Weather and fit payloads are parsed from bytes into a DataMap and passed to ConstantsDataUtil.
 * For those two paths it also stamps the matching last-update time on JobTrigger and stores the
 * current time under UPDATE_COMPONENTS. Settings arrive either as a message or as a changed
 * DataItem, and each route uses a different ConstantsDataUtil helper. The peer, node and
 * capability callbacks only call super and log.
 */
package com.ixmelia.richface.guard.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConstantsDataUtil;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.util.JobTrigger;

import java.util.List;

public class WearConnectionService extends WearableListenerService {

    private static final String TAG = "WearConnectionService";

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
        Log.d(TAG, "onPeerConnected() called with: node = [" + node + "]");
    }

    @Override
    public void onConnectedNodes(List<Node> list) {
        super.onConnectedNodes(list);
        Log.d(TAG, "onConnectedNodes() called with: list = [" + list + "]");
    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
        Log.d(TAG, "onPeerDisconnected() called with: node = [" + node + "]");
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // The switch on this string dispatches by exact path match, so a path with a trailing
        // slash or different case goes to the default branch.
        String path = messageEvent.getPath();
        Log.d(TAG, "Message received on path " + path);
        switch (path) {
            case "/guard_wear_weather_data":
                ConstantsDataUtil.setWeatherData(DataMap.fromByteArray(
                        messageEvent.getData()));
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                // Records the arrival time in epoch milliseconds; the settings path below does not
                // write this value.
                PreferencesUtil.savePrefs(this, WatchConstants.UPDATE_COMPONENTS, System.currentTimeMillis());
                break;
            case "/guard_wear_google_fit_data":
                ConstantsDataUtil.setFitData(DataMap.fromByteArray(
                        messageEvent.getData()
                ));
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                PreferencesUtil.savePrefs(this, WatchConstants.UPDATE_COMPONENTS, System.currentTimeMillis());
                break;
            case "/guard_wear_settings_data":
                // Settings sent as a message go through setConstantsValueFromDataMap with this
                // context, while the same path arriving as a DataItem in onDataChanged goes
                // through saveAllDataToPreference instead.
                ConstantsDataUtil.setConstantsValueFromDataMap(this, DataMap.fromByteArray(
                        messageEvent.getData()
                ));
                break;
            default:
                super.onMessageReceived(messageEvent);
                break;
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // The finally block releases the event buffer on every exit, including when parsing or
        // saving an item throws.
        try {
            for (DataEvent dataEvent : dataEvents) {
                // Only changed items are handled; deleted items and items on other paths are
                // ignored.
                if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                    // DataItem changed
                    DataItem item = dataEvent.getDataItem();
                    Log.d(TAG, "onDataChanged: path: " + item.getUri().getPath());
                    if ("/guard_wear_settings_data".equals(item.getUri().getPath())) {
                        Log.d(TAG, "path: " + item.getUri().getPath());
                        DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                        ConstantsDataUtil.saveAllDataToPreference(this, dataMap);

                        // The whole map is turned into a string only when debug logging is enabled
                        // for this tag.
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Settings data update:" + dataMap);
                        }
                    }
                }
            }
        } finally {
            dataEvents.close();
        }
    }

}
