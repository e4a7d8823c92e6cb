/*
 * Accessors only; TPMessageJNI keeps the fields natively. Data goes through array(), with
 * setDataLength telling how many of its bytes count. copyFrom lets one message object be refilled
 * from another instead of being shared.
 */
package com.jaltatia.applibs.util;

/**
 * A message between the player engine, the render engine and the render component: an id, two
 * int parameters, a long parameter and a data area.
 */
public abstract class TPMessage {

    public abstract int getID();

    public abstract void setID(int id);

    public abstract int getParam0();

    public abstract void setParam0(int param0);

    public abstract int getParam1();

    public abstract long getParamL();

    public abstract void setParamL(long paramL);

    /** Sets how many bytes of the data area are in use. */
    public abstract void setDataLength(int length);

    /** The data area, positioned at its start. */
    public abstract TPByteArray array();

    /** Makes this message a copy of other: id, parameters and data. */
    public abstract void copyFrom(TPMessage other);
}
