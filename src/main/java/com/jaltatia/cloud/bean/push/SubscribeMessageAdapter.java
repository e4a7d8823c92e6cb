/*
 * Gson adapter between a JSON array of "deviceId:messageType" strings and a list of subscribe
 * items. Reading groups the message types under one item per device id. Writing flattens each item
 * back into one string per message type.
 */
package com.jaltatia.cloud.bean.push;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jaltatia.cloud.bean.push.params.SubscribeItemParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a JSON array of "deviceId:messageType" strings to subscribe items grouped by device.
 */
public class SubscribeMessageAdapter extends TypeAdapter<List<SubscribeItemParams>> {

    private static final String SUBSCRIBE_MESSAGE_SEPARATOR = ":";

    @Override
    public List<SubscribeItemParams> read(JsonReader in) throws IOException {
        // Keyed by device id, so strings for the same device merge into one item; the returned
        // list follows HashMap order, not input order.
        Map<String, SubscribeItemParams> itemMap = new HashMap<>();

        in.beginArray();
        while (in.hasNext()) {
            String msg = in.nextString();
            // Strings without a colon are skipped silently.
            if (msg.contains(SUBSCRIBE_MESSAGE_SEPARATOR)) {
                // Only the first two parts are used; for example, "d1:a:b" yields device "d1" and
                // type "a". Input ["d1:a","d1:b","d2:a"] gives two items: d1 with a and b, and d2
                // with a.
                String[] arr = msg.split(SUBSCRIBE_MESSAGE_SEPARATOR);
                SubscribeItemParams item = itemMap.get(arr[0]);
                if (item == null) {
                    item = new SubscribeItemParams();
                    item.setDeviceId(arr[0]);
                    itemMap.put(arr[0], item);
                }
                item.addMessageType(arr[1]);
            }
        }
        in.endArray();

        return new ArrayList<>(itemMap.values());
    }

    @Override
    public void write(JsonWriter out, List<SubscribeItemParams> value) throws IOException {
        out.beginArray();
        // An item with types [a, b] for device d1 writes "d1:a" and "d1:b"; an item with no types
        // writes nothing, so it disappears on a round trip.
        for (SubscribeItemParams item : value) {
            for (String msgType : item.getMessageTypeList()) {
                out.value(item.getDeviceId() + SUBSCRIBE_MESSAGE_SEPARATOR + msgType);
            }
        }
        out.endArray();
    }
}
