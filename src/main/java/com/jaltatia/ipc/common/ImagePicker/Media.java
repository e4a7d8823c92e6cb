/*
 * Carries one picture's path, name, time, media type, size and id in public fields. Implementing
 * Parcelable lets single items and lists be put in an Intent or Bundle and rebuilt on the other
 * side.
 */
package com.jaltatia.ipc.common.ImagePicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the device's media store (or a picture file chosen another way), passed
 * between the picker screens.
 */
public class Media implements Parcelable {
    public String path;
    public String name;
    public long time;
    public int mediaType;
    public long size;
    public int id;

    public Media(String path, String name, long time, int mediaType, long size, int id) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes: path, name, time, mediaType, size, id.
     * Changing one side without the other garbles every later field.
     */
    protected Media(Parcel in) {
        path = in.readString();
        name = in.readString();
        time = in.readLong();
        mediaType = in.readInt();
        size = in.readLong();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild objects from a Parcel.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
