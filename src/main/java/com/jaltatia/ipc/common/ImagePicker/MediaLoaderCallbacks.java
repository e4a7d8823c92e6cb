/*
 * onCreateLoader builds a query on the external image store, and the loader calls onLoadFinished
 * whenever the results arrive or change. Each call turns the cursor into a fresh list of Media and
 * hands it to the listener.
 */
package com.jaltatia.ipc.common.ImagePicker;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Loads the device's images from the media store, newest first, and hands them to the listener
 * each time the query (re)loads.
 */
public class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * onLoadFinished reads the columns by index in this order (0 path, 1 name, 2 date added, 3
     * size, 4 id), so reordering breaks it.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID,
    };

    private final Context context;
    private final MediaSelectListener listener;

    public MediaLoaderCallbacks(Context context, MediaSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Empty image files (size 0) are left out, and DATE_ADDED DESC puts the newest first.
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.SIZE + " > ?", new String[]{"0"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ArrayList<Media> mediaList = new ArrayList<>();
        // A null or empty cursor skips the loop, so the listener gets an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);
                // Rows without a file path are skipped.
                if (path != null) {
                    // Every row is marked as an image, and time carries the store's DATE_ADDED,
                    // which counts seconds.
                    mediaList.add(new Media(path, cursor.getString(1), cursor.getLong(2),
                            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, cursor.getLong(3), cursor.getInt(4)));
                }
            } while (cursor.moveToNext());
        }
        listener.onMediaSelected(mediaList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
