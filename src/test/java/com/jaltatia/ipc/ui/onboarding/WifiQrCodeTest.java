/*
 * Opens the page that turns a Wi-Fi network into a QR code, built from the name, password, BSSID
 * and auth extras, and dismisses its tip before the code is used. The first test reads the code
 * bitmap back with ZXing's QR reader to check the exact text it carries, then checks that
 * finishing starts the smart-config adding page. The second test recreates the activity after the
 * tip is dismissed and checks that the code stays without the tip, and that back finishes the
 * page.
 */
package com.jaltatia.ipc.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.onboarding.base.SmartConfigAddingActivity;
import com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddGenerateWiFiQRCodeActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The phone shows the camera a code of the Wi-Fi to join (no built screen opens the page: opened as its starter would). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiQrCodeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void codeCarriesTheNetworkAndDoneGoesToTheAddingPage() throws Exception {
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        // The camera to add is set in the producer the way a scan of its code would leave it,
        // before the page is built.
        com.jaltatia.ipc.producer.BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("QR08022A1B2C3D40002", false, 1);
        Intent intent = new Intent(app, DeviceAddGenerateWiFiQRCodeActivity.class).putExtra("list_type", 0)
                .putExtra("wifi_ssid", "Home-WiFi").putExtra("wifi_password", "Home#Wifi2024")
                .putExtra("wifi_bssid", "50:91:e3:00:00:01").putExtra("wifi_auth", 3);
        DeviceAddGenerateWiFiQRCodeActivity page = Robolectric.buildActivity(DeviceAddGenerateWiFiQRCodeActivity.class, intent).setup().get();
        idle();
        // The code image is only shown once the tip's OK has been pressed.
        page.findViewById(R.id.device_add_wifi_config_tip_ok_btn).performClick();
        idle();

        // The image view's drawable is a BitmapDrawable holding the generated code.
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.device_add_wifi_generate_qrcode_iv)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects. HybridBinarizer then turns it into black and white
        // for the reader.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The four values are joined with CRLF in this order: network name, password, BSSID, then
        // the auth number.
        assertEquals("Home-WiFi\r\nHome#Wifi2024\r\n50:91:e3:00:00:01\r\n3", text);

        page.findViewById(R.id.device_add_wifi_config_finish_btn).performClick();
        // getNextStartedActivity pops the intent that the finish button started.
        assertEquals(SmartConfigAddingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningThePhoneKeepsTheCodeAndBackLeaves() {
        // No login and no BSSID or auth extras are given; the page still builds and shows its
        // code.
        ShadowIPCAppContext.reset();
        Intent intent = new Intent(app, DeviceAddGenerateWiFiQRCodeActivity.class).putExtra("list_type", 0)
                .putExtra("wifi_ssid", "Home-WiFi").putExtra("wifi_password", "Home#Wifi2024");
        ActivityController<DeviceAddGenerateWiFiQRCodeActivity> controller = Robolectric.buildActivity(DeviceAddGenerateWiFiQRCodeActivity.class, intent).setup();
        idle();
        controller.get().findViewById(R.id.device_add_wifi_config_tip_ok_btn).performClick();
        idle();
        // recreate destroys the activity and builds a new one from the saved state, as rotating
        // the phone would.
        controller.recreate();
        idle();
        // the tip read before does not come back over the code
        DeviceAddGenerateWiFiQRCodeActivity page = controller.get();
        // A null lookup means the tip has been taken out of the view tree, not just hidden.
        assertNull(page.findViewById(R.id.device_add_wifi_config_tip_ok_btn));
        assertTrue(page.findViewById(R.id.device_add_wifi_generate_qrcode_iv).isShown());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
