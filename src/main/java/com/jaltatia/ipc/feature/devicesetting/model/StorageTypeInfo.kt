package com.jaltatia.ipc.feature.devicesetting.model

/**
 * Which stream a device records and how long its storage lasts with it, as read back with
 * devOnGetRecordStreamInfo: recordStreamType 0 is the main stream, 1 the sub stream; storageTime
 * is the recordable time text.
 */
class StorageTypeInfo(var recordStreamType: Int = 0, var storageTime: String? = null)
