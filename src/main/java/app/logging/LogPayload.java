/*
 * Packs a list of log entries into one Base64 string. The constructor serialises the list to JSON
 * through LogFactoryBean and collects each entry's raw data. encodeBase64 then writes a four-byte
 * header, the JSON and the data chunks end to end.
 */
package app.logging;

import android.util.Base64;

import com.jaltatia.libtputility.log.tiny.bean.LogFactoryBean;

import java.util.ArrayList;
import java.util.List;

public class LogPayload {
    private static final byte VERSION = 1; // 0x01
    private byte format;
    private int jsonLength;
    private byte[] json;
    private byte encoding;
    private List<byte[]> chunks;
    private int chunkBytes;

    /**
     * A null or empty list, or a null JSON result, leaves json null, and encodeBase64 then returns
     * an empty string.
     */
    public LogPayload(List<LogEntry> logEntries) {
        if (logEntries == null || logEntries.size() < 1) return;
        format = VERSION;
        encoding = 0;
        LogFactoryBean logBean = new LogFactoryBean(logEntries);
        json = logBean.toJsonByte();
        if (json == null) return;
        jsonLength = json.length;
        chunks = new ArrayList<>();
        for (LogEntry log : logEntries) {
            byte[] b = log.getData();
            int bl = log.getDataLength();
            // Entries with null data or a length below one add nothing to chunks or chunkBytes.
            if (b == null || bl < 1) continue;
            chunks.add(b);
            chunkBytes += bl;
        }
    }

    public String encodeBase64() {
        if (json == null) return "";
        try {
            // Header: format, encoding, JSON length as two big-endian bytes; then the JSON and the chunks.
            byte[] j = new byte[4 + jsonLength + chunkBytes];
            j[0] = format;
            j[1] = encoding;
            // For example, a 300-byte JSON gives header bytes 1 and 44; only the low 16 bits of
            // the length are kept.
            j[2] = (byte) ((jsonLength  >>  8) & 0xff);
            j[3] = (byte) ((jsonLength) & 0xff);
            System.arraycopy(json, 0, j, 4, jsonLength);
            int pos = 4 + jsonLength;
            for (byte[] c : chunks) {
                System.arraycopy(c, 0, j, pos, c.length);
                pos += c.length;
            }
            // NO_WRAP yields a single line; any exception while packing or encoding yields an
            // empty string instead.
            return new String(Base64.encode(j, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
