package com.ixmelia.richface.shared.connection;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Test transport for WearConnectionHelper: keeps every data item and message instead of sending
 * it, and turns them into the events the data layer would hand a listener service on the other
 * device. No node is reachable.
 */
public class RecordingTransport implements WearConnectionHelper.Transport {

    /**
     * One data item put or message sent; data is the DataMap as bytes.
     */
    public static class Sent {
        public final String capability;
        public final String path;
        public final byte[] data;

        Sent(String capability, String path, byte[] data) {
            this.capability = capability;
            this.path = path;
            this.data = data;
        }

        /**
         * This decodes the recorded bytes back into a DataMap. For messages, the bytes are
         * whatever the sender passed.
         */
        public DataMap dataMap() {
            return DataMap.fromByteArray(data);
        }
    }

    public final List<Sent> dataItems = new ArrayList<>();
    public final List<Sent> messages = new ArrayList<>();

    /**
     * Installs a new recording transport; WearConnectionHelper.setTransport(null) puts back the
     * real one.
     */
    public static RecordingTransport install() {
        RecordingTransport transport = new RecordingTransport();
        WearConnectionHelper.setTransport(transport);
        return transport;
    }

    @Override
    public void putDataItem(Context context, String path, DataMap dataMap) {
        // The DataMap is stored as bytes, a snapshot taken at send time. The capability is null
        // because a data item is not sent to a capability.
        dataItems.add(new Sent(null, path, dataMap.toByteArray()));
    }

    @Override
    public void sendMessage(Context context, String capability, String path, byte[] data) {
        messages.add(new Sent(capability, path, data));
    }

    @Override
    public Set<Node> getNodes(Context context, String capability) {
        // No nodes are ever returned, so a lookup of the other device always finds none.
        return Collections.emptySet();
    }

    /**
     * The MessageEvent a receiving WearableListenerService gets for this message.
     */
    public static MessageEvent asMessageEvent(Sent sent) {
        MessageEvent event = mock(MessageEvent.class);
        when(event.getPath()).thenReturn(sent.path);
        when(event.getData()).thenReturn(sent.data);
        return event;
    }

    /**
     * The DataEventBuffer (one changed item) a receiving WearableListenerService gets for this
     * data item.
     */
    public static DataEventBuffer asDataEvents(Sent sent) {
        DataItem item = mock(DataItem.class);
        // The URI is the host "remote-node" followed by the sent path. Paths start with "/", so
        // plain concatenation forms a valid URI, and listeners that match on the path see the path
        // that was sent.
        when(item.getUri()).thenReturn(Uri.parse("wear://remote-node" + sent.path));
        when(item.getData()).thenReturn(sent.data);
        // freeze returns the same mock, so code that freezes an item before keeping it still reads
        // the recorded data.
        when(item.freeze()).thenReturn(item);
        DataEvent event = mock(DataEvent.class);
        when(event.getType()).thenReturn(DataEvent.TYPE_CHANGED);
        when(event.getDataItem()).thenReturn(item);
        DataEventBuffer buffer = mock(DataEventBuffer.class);
        // The returned iterator is made once, so the buffer can be iterated only one time.
        when(buffer.iterator()).thenReturn(Collections.singletonList(event).iterator());
        return buffer;
    }
}
