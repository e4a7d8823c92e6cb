package imagecache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Interface of disk cache for {@link Bitmap}
 */
public interface ImageDiskCache {
	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Returns root directory of disk cache
	 *
	 * @return Root directory of disk cache
	 */
	File getDirectory();

	/**
	 * Returns file of cached image
	 *
	 * @param imageUri Original image URI
	 * @return File of cached image
	 */
	File get(String imageUri);

	/**
	 * Saves image stream in disk cache.
	 *
	 * @param imageUri    Original image URI
	 * @param imageStream Input stream of image
	 * @param listener    Notifies about image loading progress
	 * @return <b>true</b> - if image was saved successfully; <b>false</b> - if image wasn't saved in
	 * disk cache.
	 * @throws IOException
	 */
	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener,
			ImageSize targetSize) throws IOException;

	/**
	 * Stores the raw stream unchanged; the listener gets progress updates as bytes are copied.
	 */
	boolean saveStream(String imageUri, InputStream imageStream, IoUtils.CopyListener listener)
			throws IOException;

	/**
	 * Stores an already decoded bitmap instead of a byte stream.
	 */
	boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException;

	/**
	 * Removes image file associated with incoming URI
	 *
	 * @param imageUri Original image URI
	 * @return <b>true</b> - if image file is deleted successfully
	 */
	boolean remove(String imageUri);

	/**
	 * Closes disk cache.
	 */
	void close();

	/**
	 * Clears disk cache
	 */
	void clear();
}
