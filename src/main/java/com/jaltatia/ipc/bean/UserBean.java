/*
 * Holds a user name and password. The name is fixed once set, while the password can be replaced
 * through setPassword.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;

/**
 * The credentials of a cloud account: user name and cloud password. Subclasses write these first
 * in their parcel.
 */
public class UserBean {
    private String username;
    private String password;

    public UserBean() {
    }

    public UserBean(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Reads in the order writeToParcel writes: username, then password. Changing one order without
     * the other swaps the two values.
     */
    protected UserBean(Parcel in) {
        this.username = in.readString();
        this.password = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.password);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
