/*
 * Dialog that offers the fisheye display modes of one album item. newInstance stores the install
 * mode, the current display mode and the item's section and row in the arguments bundle.
 * onCreateView reads them back, asks the album app context for that item's mode list, and builds
 * an AlbumFishControlViewGroup. The listener is not part of the arguments. It is handed to the
 * view group when the view is created, so setListener must be called before the dialog is shown.
 */
package com.jaltatia.ipc.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.ipc.util.AppComponentProvider;

/**
 * Lets the user pick the fisheye display mode of one album file. The install mode decides which
 * modes are offered: wall mounting uses the file's wall modes, the others its top modes.
 */
public class AlbumFishControlDialogFragment extends DialogFragment {
    public static final String TAG = AlbumFishControlDialogFragment.class.getSimpleName();
    private static final String ARG_INSTALL_MODE = "install_mode";
    private static final String ARG_DISPLAY_MODE = "display_mode";
    private static final String ARG_SECTION = "section";
    private static final String ARG_ROW = "row";

    private AlbumFishControlViewGroup.FishControlListener listener;

    public static AlbumFishControlDialogFragment newInstance(int installMode, int displayMode, int section, int row) {
        Bundle args = new Bundle();
        args.putInt(ARG_INSTALL_MODE, installMode);
        args.putInt(ARG_DISPLAY_MODE, displayMode);
        args.putInt(ARG_SECTION, section);
        args.putInt(ARG_ROW, row);
        AlbumFishControlDialogFragment fragment = new AlbumFishControlDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void setListener(AlbumFishControlViewGroup.FishControlListener listener) {
        this.listener = listener;
    }

    /** The install mode the dialog shows modes for. */
    int getCurrentMode() {
        // Reads from the arguments set by newInstance; requireArguments throws if the fragment was
        // made without them.
        return requireArguments().getInt(ARG_INSTALL_MODE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int installMode = args.getInt(ARG_INSTALL_MODE);
        int section = args.getInt(ARG_SECTION);
        int row = args.getInt(ARG_ROW);
        LocalAlbumApi album = AppComponentProvider.getAlbumAppContext();
        // Install mode 2 asks for the item's wall modes; every other install mode asks for its top
        // modes.
        int[] modes = installMode == 2 ? album.localAlbumGetWallDisplayModes(section, row)
                : album.localAlbumGetTopDisplayModes(section, row);
        // The listener is passed as it stands now; a later setListener call does not reach the
        // view group.
        return new AlbumFishControlViewGroup(requireContext(), installMode, args.getInt(ARG_DISPLAY_MODE), modes, listener);
    }
}
