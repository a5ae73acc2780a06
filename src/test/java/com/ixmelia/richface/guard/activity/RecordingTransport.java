package com.ixmelia.richface.guard.activity;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Plays the data layer for the watch screens' tests: keeps what is sent, finds no phone.
 */
final class RecordingTransport implements WearConnectionHelper.Transport {
    final List<DataMap> dataItems = new ArrayList<>();
    final List<String> messagePaths = new ArrayList<>();

    @Override
    public void putDataItem(Context context, String path, DataMap dataMap) {
        dataItems.add(dataMap);
    }

    @Override
    public void sendMessage(Context context, String capability, String path, byte[] data) {
        messagePaths.add(path);
    }

    @Override
    public Set<Node> getNodes(Context context, String capability) {
        return Collections.emptySet();
    }
}
