/*
 * Groups three row models for setting list adapters as static nested classes. Each is a plain
 * value holder. Only the checked flag of the switch and checkbox rows can change after
 * construction, so an adapter can flip it in place when the user toggles a row. The radio row
 * cannot change at all.
 */
package com.jaltatia.ipc.feature.devicesetting.adapter;

import android.graphics.drawable.Drawable;

/**
 * Row models of the common setting list adapters.
 */
public class CommonItemModels {

    /**
     * A row of TPCommonItemAdapter: type 5 is an entry with a "next" arrow, type 3 a switch; action
     * is the code reported to CommonItemActionListener.
     */
    public static class CommonItem {
        private final int type;
        private final int action;
        private final String title;
        private final String content;
        /**
         * The only mutable field of the row: the switch state, changed through setChecked.
         */
        private boolean checked;

        public CommonItem(int type, int action, String title, String content, boolean checked) {
            this.type = type;
            this.action = action;
            this.title = title;
            this.content = content;
            this.checked = checked;
        }

        public int getType() {
            return type;
        }

        public int getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes only this model. A view already showing the row is not redrawn by this call.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /** A row with a check box. */
    public static class CheckboxItem {
        private final String title;
        private boolean checked;

        public CheckboxItem(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * A radio row (night vision mode, light brightness, ...): value is the setting value the row
     * stands for; a row that is not selectable shows but cannot be picked.
     */
    public static class NightVisionModeItem {
        private final int value;
        private final String title;
        private final String content;
        private final Drawable icon;
        private final boolean selectable;

        /**
         * Rows built with this constructor are selectable.
         */
        public NightVisionModeItem(int value, String title, String content, Drawable icon) {
            this(value, title, content, icon, true);
        }

        public NightVisionModeItem(int value, String title, String content, Drawable icon, boolean selectable) {
            this.value = value;
            this.title = title;
            this.content = content;
            this.icon = icon;
            this.selectable = selectable;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the same number as getValue, so the setting value doubles as the row id. Two
         * rows with the same value share an id.
         */
        public int getId() {
            return value;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public Drawable getIcon() {
            return icon;
        }

        public boolean isSelectable() {
            return selectable;
        }

        /**
         * Mirrors selectable, so a row that cannot be picked also reports itself as disabled.
         */
        public boolean isEnabled() {
            return selectable;
        }
    }
}
