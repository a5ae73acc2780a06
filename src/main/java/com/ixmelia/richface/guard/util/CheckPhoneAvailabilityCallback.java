package com.ixmelia.richface.guard.util;

import com.google.android.gms.wearable.Node;

import java.util.Set;

/**
 * Receives the set of connected wearable nodes.
 */
public interface CheckPhoneAvailabilityCallback {
    /**
     * Called with the wearable nodes found when checking whether the phone is reachable.
     */
    void onRetrieveNodes(Set<Node> nodeList);
}
