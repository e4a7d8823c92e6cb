package com.jaltatia.ipc.app;

/*
 * app公共包的占位类
 */
public class AppPlaceholder {

}
