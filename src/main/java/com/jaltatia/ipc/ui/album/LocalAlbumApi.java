/*
 * Local album data and requests as the album screens use them. Items are addressed by a section
 * index and a row inside that section. Most queries answer at once, while requests such as the
 * frame fetch and the export return an id, negative when refused, and report their outcome later
 * as album events carrying that id.
 */
package com.jaltatia.ipc.ui.album;

import com.jaltatia.media.jni.TPAVFrame;

/**
 * Local album data as the album screens read it: items are addressed by section and row, and
 * requests return an id whose result arrives as an event.
 */
public interface LocalAlbumApi {
    String localAlbumReqGetPath(int sectionPos, int rowPos);
    int localAlbumReqGetSectionDate(int sectionPos);
    int localAlbumReqLoadData();
    int localAlbumReqGetNumberOfSection();
    int localAlbumReqGetNumberOfItemInSection(int sectionPos);
    int localAlbumReqGetNumberOfItemInAllSections();
    int localAlbumReqGetInstallMode(int sectionPos, int rowPos);
    long localAlbumGetCloudTimeStamp(int sectionPos, int rowPos);
    String localAlbumGetCloudDeviceID(int sectionPos, int rowPos);
    int localAlbumGetCloudChannelID(int sectionPos, int rowPos);
    String localAlbumGetMediaName(int sectionPos, int rowPos);
    boolean localAlbumReqIsPhoto(int sectionPos, int rowPos);
    boolean localAlbumIsCloudIndexMedia(int sectionPos, int rowPos);
    boolean localAlbumIsCondenceVideoMedia(int sectionPos, int rowPos);
    /**
     * AlbumItemView passes its file index as type.
     */
    boolean localAlbumIsFishMedia(int sectionPos, int rowPos, int type);
    /**
     * Fills frame later; the reply event carries the returned id.
     */
    int localAlbumReqGetAVFrame(int sectionPos, int rowPos, TPAVFrame frame, int type);
    /**
     * Same unit as player progress, which AlbumItemView turns into percentages.
     */
    int localAlbumReqGetDuration(int sectionPos, int rowPos);
    long localAlbumGetMediaCreateTime(int sectionPos, int rowPos);
    int localAlbumReqGetDisplayMode(int sectionPos, int rowPos);
    boolean localAlbumIsSupportMultiFile(int sectionPos, int rowPos);
    int localAlbumGetMultiFileType(int sectionPos, int rowPos);
    /**
     * index selects one file of a multi-file item, as AlbumItemView does with its fileIndex.
     */
    String localAlbumGetMultiFilePath(int sectionPos, int rowPos, int index);
    /**
     * Returns an int that AlbumItemView treats as a flag, true only for 1, as with
     * localAlbumGetCenterCalibration.
     */
    int localAlbumGetVideoTypeCircle(int sectionPos, int rowPos);
    float localAlbumGetCircleCenterX(int sectionPos, int rowPos);
    float localAlbumGetCircleCenterY(int sectionPos, int rowPos);
    float localAlbumGetRadius(int sectionPos, int rowPos);
    float localAlbumGetInvalidPixelRatio(int sectionPos, int rowPos);
    int localAlbumGetCenterCalibration(int sectionPos, int rowPos);
    int[] localAlbumGetWallDisplayModes(int sectionPos, int rowPos);
    int[] localAlbumGetTopDisplayModes(int sectionPos, int rowPos);
    long localAlbumGetMediaOSDTime(int sectionPos, int rowPos);
    long localAlbumGetMediaOSDStartTime(int sectionPos, int rowPos);
    long localAlbumGetMediaOSDEndTime(int sectionPos, int rowPos);
    int localAlbumReqDeleteItems(int[] sectionPos, int[] rowPos);
    int localAlbumGetSubType(int sectionPos, int rowPos);
    int[] localAlbumTransformMediaListIndex(int index);
    /**
     * FileExportDialogFragment sets this just before each export.
     */
    int localAlbumSetExportPath(String exportPath);
    /**
     * The two arrays are parallel and of equal length; FileExportDialogFragment counts one event
     * per item for the returned id, with param0 0 meaning success.
     */
    int localAlbumExportItems(int[] sectionPos, int[] rowPos);
    int localAlbumCancelExport(int sectionSize);
    int localAlbumGetExportPhotoNum();
    int localAlbumGetExportVideoNum();
    int localAlbumGetAVFrameAtPath(String path, TPAVFrame avFrame);
    int localAlbumTransformMediaListIndex(int sectionPos, int rowPos);
}
