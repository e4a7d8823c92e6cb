/*
 * Holds one publicly mutable text value, set when the holder is constructed.
 */
package com.jaltatia.ipc.ui.playback.model;

public class LabelHolder {

    public String text;
    LabelHolder(String text){
        this.text = text;
    }
}
