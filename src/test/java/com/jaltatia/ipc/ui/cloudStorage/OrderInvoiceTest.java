/*
 * Drives the invoice flow through four activities: an order detail page started for result, the
 * receipt page its receipt button opens, the add-address page the receipt's delivery row opens,
 * and the receipt detail page that submitting starts. Each hop reads the intent the previous
 * activity recorded through its shadow and builds the next activity from it, so the steps must run
 * in this order. The address page does not start a new receipt page. Its next intent is handed
 * back to the running receipt page through the kept controller's newIntent.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.cloudStorage.Order.AddressPickerDialog;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderAddAddressActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderDetailActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderReceiptActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderReceiptDetailActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** A paid order's invoice (order details -> Invoice), sent to a new delivery address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderInvoiceTest {

    @Before
    public void logIn() {
        // Resets the shared app context before logging in so that orders or addresses changed by
        // one test do not carry into the next.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        CloudRecordsTest.logIn();
    }

    /**
     * Requests focus on the inner clear-edit field before setting its text, so the text goes in as
     * it would for the field a user is typing in. An empty string leaves the field blank.
     */
    private static void fill(Activity page, int field, String text) {
        TPCommonEditTextCombine input = page.findViewById(field);
        input.getClearEditText().requestFocus();
        input.getClearEditText().setText(text);
    }

    @Test
    public void anInvoiceGoesToANewAddressOnceEveryFieldIsFilledIn() {
        Activity orders = Robolectric.setupActivity(Activity.class);
        // The detail page is started for result from a plain activity, so its intent is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        OrderDetailActivity.startForResult(orders, "O-1001-01", 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        detail.findViewById(R.id.order_receipt_btn).performClick();
        // The controller is kept, not only the activity, because the address page later reaches
        // this same receipt page through newIntent.
        ActivityController<OrderReceiptActivity> page = Robolectric.buildActivity(OrderReceiptActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        OrderReceiptActivity receipt = page.get();
        receipt.findViewById(R.id.ui2_receipt_delivery_tv).performClick();
        OrderAddAddressActivity address = Robolectric.buildActivity(OrderAddAddressActivity.class,
                shadowOf(receipt).getNextStartedActivityForResult().intent).setup().get();

        fill(address, R.id.add_address_name_tv, "Ana");
        fill(address, R.id.add_address_phone_number_tv, "020 7946 0000");
        // With the street empty and no district picked, the save button in the title bar must stay
        // disabled.
        fill(address, R.id.add_address_tv, "");
        TextView save = address.findViewById(R.id.title_bar_right_tv);
        assertFalse(save.isEnabled());
        fill(address, R.id.add_address_tv, "1 Quay Street");
        // Every text field is filled now, but no district is picked yet, so tapping save shows the
        // tip layout and the page stays open.
        save.performClick();
        assertTrue(address.findViewById(R.id.add_address_tip_layout).isShown());

        address.findViewById(R.id.add_address_district_layout).performClick();
        CloudRecordsTest.idle();
        AddressPickerDialog picker = null;
        // Walks all current fragments and keeps the last AddressPickerDialog it finds. If the
        // district tap showed none, picker stays null and the next line throws.
        for (androidx.fragment.app.Fragment shown : address.getSupportFragmentManager().getFragments()) {
            picker = shown instanceof AddressPickerDialog ? (AddressPickerDialog) shown : picker;
        }
        picker.onAddressSelected("North Province", "Harbour City", "Old Town");
        save.performClick();
        CloudRecordsTest.idle();
        // Delivers the address page's started intent to the already running receipt page. In the
        // expected text, name and phone are joined by two spaces, and the three region names
        // follow with no separator before the street.
        page.newIntent(shadowOf(address).getNextStartedActivity());
        assertEquals("Ana  020 7946 0000\nNorth ProvinceHarbour CityOld Town 1 Quay Street",
                ((TextView) receipt.findViewById(R.id.ui2_receipt_delivery_tv)).getText().toString());
        ((TextView) receipt.findViewById(R.id.ui2_receipt_title_et)).setText("Ana");
        receipt.findViewById(R.id.ui2_receipt_submit_btn).performClick();
        CloudRecordsTest.idle();
        // Submitting with a title set starts the detail page. Its content text is compared
        // verbatim, including the empty line after the first entry.
        OrderReceiptDetailActivity sent = Robolectric.buildActivity(OrderReceiptDetailActivity.class,
                shadowOf(receipt).getNextStartedActivity()).setup().get();
        assertEquals("Ana\n\nAna\nNorth ProvinceHarbour CityOld Town 1 Quay Street",
                ((TextView) sent.findViewById(R.id.ui2_text_page_content_tv)).getText().toString());
    }
}
