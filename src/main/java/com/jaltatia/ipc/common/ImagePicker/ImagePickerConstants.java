/*
 * Declares an empty final class with no constants or other members.
 */
package com.jaltatia.ipc.common.ImagePicker;

public final class ImagePickerConstants {
}
