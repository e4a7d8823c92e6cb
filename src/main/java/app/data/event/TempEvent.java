/*
 * Room entity for table TEMP_EVENT that holds one row per event, keyed by the string EVENT_ID and
 * carrying an int in column LEN, which are read and written through its getters and setters.
 */
package app.data.event;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "TEMP_EVENT")
public class TempEvent {
    @NonNull
    @ColumnInfo(name = "EVENT_ID")
    @PrimaryKey
    private String eventId;

    @NonNull
    @ColumnInfo(name = "LEN")
    private int length;

    @NonNull
    public String getEventId() {
        return eventId;
    }

    public int getLength() {
        return length;
    }

    public void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Only eventId is printed, so length never appears in the output.
     */
    @Override
    public String toString() {
        return "TempEvent{" +
                "eventId='" + eventId + '\'' +
                '}';
    }
}
