/*
 * Holds the int arrays that custom views pass when they read their XML attributes, in two nested
 * holders that can never be instantiated. Four entries point at the styleable arrays generated in
 * the R class of com.jaltatia.vigi, so those views get their declared attributes. Every other
 * entry comes from attributes(count), which builds an empty array of the given length. Each field
 * is a static final array, made once when its holder class is first loaded.
 */
package com.jaltatia.ipc;

/**
 * Attribute arrays the app's custom views read their XML attributes with, by position. The
 * layouts of this build give most of these views no custom attributes, so such an array only has
 * the length its view indexes into and the view keeps its default values; SettingItemView reads
 * its declared attributes (values/attrs_setting_item.xml), so a row shows its title, and so does
 * TPSingleLineDescriptionView (attrs, values/attrs_settings2.xml); the counting
 * line (PassengerFlowRangeBelt) reads its colour, dashes and whether it is editable, and VolumeSeekBar its two
 * colours (attrs_settings3.xml).
 */
public final class AppResources {
    private AppResources() {
    }

    /**
     * Java fills a new int array with zeros, so the result holds no attribute ids and only its
     * length counts; for example, attributes(7) accepts indexes 0 to 6.
     */
    private static int[] attributes(int count) {
        return new int[count];
    }

    public static final class CoverStyleable {
        /**
         * Points at the generated array itself rather than a copy, so its order and length follow
         * the XML declaration.
         */
        public static final int[] attrs = com.jaltatia.vigi.R.styleable.TPSingleLineDescriptionView;
        public static final int[] CircleProgressView = attributes(7);
        public static final int[] CpeProgressBarView = attributes(6);
        public static final int[] customSeekBar = attributes(4);
        public static final int[] DeviceCover = attributes(4);
        public static final int[] DragableLocator = attributes(5);
        public static final int[] IndexBar = attributes(6);
        public static final int[] JoyStick = attributes(4);
        public static final int[] LimitedRectangularRegionView = attributes(7);
        public static final int[] LinearProgressBar = attributes(9);
        public static final int[] PassengerFlowRangeBelt = com.jaltatia.vigi.R.styleable.PassengerFlowRangeBelt;
        public static final int[] ProgressButton = attributes(5);
        public static final int[] RoundImageView = attributes(1);
        public static final int[] SettingItemView = com.jaltatia.vigi.R.styleable.SettingItemView;
        public static final int[] TPVWeekTimePickerView = attributes(4);
        public static final int[] VOLUME_SEEK_BAR_STYLEABLE = com.jaltatia.vigi.R.styleable.VolumeSeekBar;
        public static final int[] WeekDayPicker = attributes(4);
        public static final int[] WeekTimePickerView = attributes(22);

        private CoverStyleable() {
        }
    }

    public static final class Styleable {
        public static final int[] histogramView = attributes(25);

        private Styleable() {
        }
    }
}
