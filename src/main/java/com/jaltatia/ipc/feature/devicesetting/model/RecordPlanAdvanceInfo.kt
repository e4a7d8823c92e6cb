package com.jaltatia.ipc.feature.devicesetting.model

/**
 * Advanced record plan settings of a device as read back with devOnGetPlanAdvance.
 */
class RecordPlanAdvanceInfo
