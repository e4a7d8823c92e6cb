package com.jaltatia.ipc.bean;

/**
 * The detection regions drawn over the player, filled in by the native player.
 */
public class PlayerDetectionRegionInfo {
}
