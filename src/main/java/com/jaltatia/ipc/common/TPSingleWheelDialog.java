/*
 * A bottom sheet dialog with one scroll wheel over a list of strings, built only through its
 * Builder. The private constructor copies the builder's values and calls initContent, which
 * inflates the layout and wires the buttons, title, wheel and unit label. While the wheel scrolls,
 * selectedIndex follows it and each change goes to the optional value listener; the confirm button
 * sends the item at selectedIndex to the callback. showDialog must be used to get the full-width
 * bottom layout.
 */
package com.jaltatia.ipc.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class TPSingleWheelDialog extends Dialog {
    private Context context;
    private WheelSelectListener callback;
    private OnItemSelectedListener valueListener;
    private ArrayList<String> items;
    private WheelPicker wheelPicker;
    private int selectedIndex;
    private boolean cyclic;
    private String title;
    private String unit;

    /**
     * The window is laid out before show, so the dialog appears at the bottom at full width.
     */
    public void showDialog() {
        applyWindowLayout();
        this.show();
    }

    private void initContent() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_single_wheel_picker, null);
        this.setContentView(contentView);
        // Taps outside do not close the dialog; it closes through the buttons.
        this.setCanceledOnTouchOutside(false);
        initButtons(contentView);
        initWheel(contentView);
    }

    private void initButtons(View rootView) {
        ViewUtils.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, both buttons do nothing, and the dialog stays open.
                if (callback != null) {
                    callback.onCancel();
                    dismiss();
                }
            }
        }, findViewById(R.id.wheel_picker_cancel));
        ViewUtils.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Reads the index the wheel last reported; for example, items ["1","2","3"]
                    // starting at 1 and scrolled once down give selectedIndex 2 and a confirm
                    // value of "3". The starting index must be valid for the list.
                    callback.onConfirm(items.get(selectedIndex));
                    dismiss();
                }
            }
        }, findViewById(R.id.wheel_picker_confirm));
        if (title != null) {
            TextView titleTv = rootView.findViewById(R.id.wheel_picker_title);
            titleTv.setText(title);
        }
    }

    private void initWheel(View rootView) {
        wheelPicker = rootView.findViewById(R.id.wheel_picker);
        wheelPicker.setData(items);
        wheelPicker.setCyclic(cyclic);
        // Seven rows are visible at once, and the selection indicator line is 1 dp thick.
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setSelectedItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black));
        wheelPicker.setItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black_54));
        wheelPicker.setIndicator(true);
        wheelPicker.setIndicatorColor(IPCApplication.instance.getResources().getColor(R.color.black_28));
        wheelPicker.setIndicatorSize(DeviceUtils.dpToPx(1, IPCApplication.instance));
        wheelPicker.setSelectedItemPosition(selectedIndex);
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (valueListener != null) {
                    // The first argument is always 0; position and the item text go in the other
                    // two.
                    valueListener.onItemSelected(0, position, String.valueOf(data));
                }
                // The listener is notified before selectedIndex changes, so a confirm tap uses the
                // latest position.
                selectedIndex = position;
            }
        });
        // The unit label keeps its layout text unless a unit was given.
        if (unit != null) {
            ((TextView) rootView.findViewById(R.id.unit_tv)).setText(unit);
        }
    }


    private void applyWindowLayout() {
        final Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            win.setAttributes(lp);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, int childIndex, String data);
    }

    public interface WheelSelectListener {

        void onConfirm(String selectValue);

        void onCancel();
    }

    /**
     * Collects the dialog's settings; every value is copied into the dialog when build() runs, so
     * later changes to the builder do not reach a dialog already built.
     */
    public static class Builder {
        private Context context;
        private int themeResId;
        private WheelSelectListener callback;
        private OnItemSelectedListener valueListener;

        private ArrayList<String> items;
        private boolean cyclic;
        private int selectedIndex;
        private String title;
        private String unit;

        public Builder(Context context) {
            // Without a theme, the ShareTimePickerDialog style is used.
            this(context, R.style.ShareTimePickerDialog);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * The list, the wrap-around mode and the starting index are set together; the index is
         * used both for the first wheel position and as the confirm value until the wheel moves.
         */
        public Builder setItems(ArrayList<String> items, boolean cyclic, int selectedIndex) {
            this.items = items;
            this.cyclic = cyclic;
            this.selectedIndex = selectedIndex;
            return this;
        }

        public TPSingleWheelDialog build() {
            return new TPSingleWheelDialog(this);
        }

        public Builder setCallback(WheelSelectListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder setValueListener(OnItemSelectedListener listener) {
            this.valueListener = listener;
            return this;
        }
    }

    /**
     * The content is built here, so every builder value has to be set before build() runs.
     */
    private TPSingleWheelDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.context = builder.context;
        this.callback = builder.callback;
        this.valueListener = builder.valueListener;
        this.items = builder.items;
        this.cyclic = builder.cyclic;
        this.selectedIndex = builder.selectedIndex;
        this.title = builder.title;
        this.unit = builder.unit;
        initContent();
    }
}
