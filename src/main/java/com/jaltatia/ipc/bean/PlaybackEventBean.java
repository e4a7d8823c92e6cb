/*
 * Holds one recorded playback event: start and end times as longs, a daylight-saving flag for each
 * end, a size, an event type, a media type and a file id. Equality and hashing use the times,
 * size, both types and the file id, but not the two daylight-saving flags. Everything else is
 * plain get and set access.
 */
package com.jaltatia.ipc.bean;

public class PlaybackEventBean {

    /**
     * The fields are package-private, so code in the same package can read and write them without
     * going through the setters.
     */
    long startTime;
    long endTime;
    boolean isStartTimeInDST;
    boolean isEndTimeInDST;
    int size;
    int evenType;
    int mediaType;
    String fileId;

    public PlaybackEventBean(long startTime, long endTime, boolean isStartTimeInDST, boolean isEndTimeInDST, int size, int evenType, int mediaType, String fileId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isStartTimeInDST = isStartTimeInDST;
        this.isEndTimeInDST = isEndTimeInDST;
        this.size = size;
        this.evenType = evenType;
        this.mediaType = mediaType;
        this.fileId = fileId;
    }

    /**
     * Events differing only in their daylight-saving flags are equal, and hashCode skips those
     * flags too, which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackEventBean that = (PlaybackEventBean) o;

        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (size != that.size) return false;
        if (evenType != that.evenType) return false;
        if (mediaType != that.mediaType) return false;
        // Compares file ids without assuming non-null; two null ids count as equal.
        return fileId != null ? fileId.equals(that.fileId) : that.fileId == null;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEvenType() {
        return evenType;
    }

    public String getFileId() {
        // Returns "" in place of null, though equals and hashCode still treat a null id and an
        // empty id as different.
        return fileId == null ? "" : fileId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getSize() {
        return size;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int hashCode() {
        // XORs each long's upper 32 bits into its lower 32 before narrowing to int, so a
        // difference confined to the high half still changes the hash.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + size;
        result = 31 * result + evenType;
        result = 31 * result + mediaType;
        // A null fileId contributes 0, matching the null handling in equals.
        result = 31 * result + (fileId != null ? fileId.hashCode() : 0);
        return result;
    }

    public boolean isEndTimeInDST() {
        return isEndTimeInDST;
    }

    public boolean isStartTimeInDST() {
        return isStartTimeInDST;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeInDST(boolean endTimeInDST) {
        isEndTimeInDST = endTimeInDST;
    }

    public void setEvenType(int evenType) {
        this.evenType = evenType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeInDST(boolean startTimeInDST) {
        isStartTimeInDST = startTimeInDST;
    }

    @Override
    public String toString() {
        return "PlaybackEventBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", isStartTimeInDST=" + isStartTimeInDST +
                ", isEndTimeInDST=" + isEndTimeInDST +
                ", size=" + size +
                ", evenType=" + evenType +
                ", mediaType=" + mediaType +
                ", fileId='" + fileId + '\'' +
                '}';
    }
}
