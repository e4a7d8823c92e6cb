package com.jaltatia.ipc.bean;

/**
 * Posted on the bus when the multi-factor hint shown after login is to be closed.
 */
public class CloseMFAHintAfterLogin {
}
