/*
 * Describes one greeter ringtone with an id, name and type fixed at construction; GreeterBean
 * looks files up by id.
 */
package com.jaltatia.ipc.bean;

/**
 * A ringtone of the greeter: id, name and type (3: recorded by the user).
 */
public class GreeterFile {
    private int mID;
    private String mName;
    private int mType;

    public GreeterFile(int id, String name, int type) {
        mID = id;
        mName = name;
        mType = type;
    }

    public int getID() {
        return mID;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }
}
