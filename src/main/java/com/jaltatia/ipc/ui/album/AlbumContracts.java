/*
 * Declares the two callback sets of the album detail screen. Both identify an album item by a
 * Point, which elsewhere in this package holds the section in x and the row in y.
 */
package com.jaltatia.ipc.ui.album;

import android.graphics.Point;

/**
 * The two sides of the album detail screen: the presenter that deletes and tracks the selected
 * item, and the page that shows the result.
 */
interface AlbumContracts {

    interface ViewController {
        void start();

        void recycle();

        void onDismiss();

        void onPointAdded(Point point);

        void onPointRemoved(Point point);
    }

    interface SelectionCallback {
        Point getSelectedPoint();

        void onSelectionCleared();

        void onPageShown();

        void onPageHidden();

        void onPointSelected(Point point);

        void onPointDeselected(Point point);
    }
}
