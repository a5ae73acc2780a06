package com.ixmelia.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Sends data items and messages over the Wear data layer. getInstance(true) targets the phone app
 * (capability find_my_phone), getInstance(false) the watch app (find_my_wear); data items reach
 * every node whichever is used. The send methods never block, and failures are only logged.
 */
public class WearConnectionHelper {

    private static final String TAG = "WearConnectionHelper";
    /**
     * Past this timeout Tasks.await throws, and getAllNodes then returns an empty set.
     */
    private static final long NODES_TIMEOUT_SECONDS = 5;

    /**
     * What carries the data between the devices; the default uses the Wearable clients of Google
     * Play services. Tests install their own to see what is sent.
     */
    public interface Transport {
        void putDataItem(Context context, String path, DataMap dataMap);

        void sendMessage(Context context, String capability, String path, byte[] data);

        /**
         * Reachable nodes with the capability; blocks, so never call it on the main thread.
         */
        Set<Node> getNodes(Context context, String capability) throws Exception;
    }

    private static final Transport WEARABLE_TRANSPORT = new Transport() {
        @Override
        public void putDataItem(Context context, String path, DataMap dataMap) {
            PutDataMapRequest request = PutDataMapRequest.create(path);
            request.getDataMap().putAll(dataMap);
            // Urgent items are sent at once instead of being batched by the data layer.
            request.setUrgent();
            // Data items are synced to every connected node, whatever the capability.
            Wearable.getDataClient(context).putDataItem(request.asPutDataRequest())
                    .addOnFailureListener(e -> Log.d(TAG, "putDataItem failed on " + path + ": " + e));
        }

        @Override
        public void sendMessage(Context context, String capability, String path, byte[] data) {
            // Only nodes reachable now get the message; the others get nothing and nothing is
            // resent.
            Wearable.getCapabilityClient(context).getCapability(capability, CapabilityClient.FILTER_REACHABLE)
                    .addOnSuccessListener(info -> {
                        // With no reachable node, nothing is sent and nothing is logged.
                        for (Node node : info.getNodes()) {
                            Wearable.getMessageClient(context).sendMessage(node.getId(), path, data)
                                    .addOnFailureListener(e -> Log.d(TAG, "sendMessage failed on " + path + ": " + e));
                        }
                    })
                    .addOnFailureListener(e -> Log.d(TAG, "no nodes for " + capability + ", " + path + " not sent: " + e));
        }

        @Override
        public Set<Node> getNodes(Context context, String capability) throws Exception {
            // Tasks.await throws when called on the main thread, when the lookup fails and when it
            // times out.
            return Tasks.await(Wearable.getCapabilityClient(context).getCapability(capability, CapabilityClient.FILTER_REACHABLE),
                    NODES_TIMEOUT_SECONDS, TimeUnit.SECONDS).getNodes();
        }
    };

    /**
     * Static, so a replacement applies to both instances.
     */
    private static Transport transport = WEARABLE_TRANSPORT;
    private static WearConnectionHelper phoneInstance;
    private static WearConnectionHelper watchInstance;

    private final String capability;

    private WearConnectionHelper(String capability) {
        this.capability = capability;
    }

    /**
     * @param toPhone true to reach the phone app, false to reach the watch app
     */
    public static WearConnectionHelper getInstance(boolean toPhone) {
        // One instance per target, created on first use.
        if (toPhone) {
            if (phoneInstance == null) {
                phoneInstance = new WearConnectionHelper("find_my_phone");
            }
            return phoneInstance;
        }
        if (watchInstance == null) {
            watchInstance = new WearConnectionHelper("find_my_wear");
        }
        return watchInstance;
    }

    /**
     * Replaces what carries the data; null puts back the Wearable clients.
     */
    public static void setTransport(Transport newTransport) {
        transport = newTransport == null ? WEARABLE_TRANSPORT : newTransport;
    }

    /**
     * Puts the map as the data item at path; the item replaces the previous one on every node.
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, String path) {
        Log.d(TAG, "sendDataMapAsync: " + path + " " + dataMap);
        transport.putDataItem(context, path, dataMap);
    }

    /**
     * Sends the map as a message to every reachable node of the target app.
     */
    public void sendMessageAsync(Context context, DataMap dataMap, String path) {
        Log.d(TAG, "sendMessageAsync: " + path + " " + dataMap);
        // The receiver can rebuild the map with DataMap.fromByteArray.
        transport.sendMessage(context, capability, path, dataMap.toByteArray());
    }

    /**
     * Reachable nodes of the target app, empty when there are none or the lookup fails. Blocks.
     */
    public Set<Node> getAllNodes(Context context) {
        try {
            return transport.getNodes(context, capability);
        } catch (Exception e) {
            Log.d(TAG, "getAllNodes failed for " + capability + ": " + e);
            return Collections.emptySet();
        }
    }

    /**
     * Whether a node with the target app is reachable. Blocks.
     */
    public boolean checkIfPhoneHasApp(Context context) {
        // Checks this instance's target, so on the watch instance this means the watch app.
        return !getAllNodes(context).isEmpty();
    }
}
