/*
 * Opens the QR scanner after a fresh login and hands decoded text straight to its add fragment,
 * then reads which activity it started. The codes lead to choosing a connection method, wired
 * onboarding, the already-added page, or an error dialog for unknown text. One test logs into a
 * VMS account and goes through choosing a site, adding a camera to it and returning to the home
 * list. Another writes a PNG holding a code, passes it through the album pick and the crop screen,
 * and waits for the background decoding. scan pops each started intent into next, so the test can
 * build the following page from it.
 */
package com.jaltatia.ipc.ui.onboardingv2.querystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.feature.onboarding.vmsCloudSite.ChooseSiteToAddDeviceActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.SelectAddingMethodActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The scanner that tab 0's "+" opens: the decoded text is handed in where the decoder hands it
 * (onQrCodeResult); the code and the stand-in's cloud decide the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanQrCodeTest {

    /**
     * The VMS test replaces this with a scanner opened after its own login.
     */
    private DeviceAddByQrcodeActivity scanner;
    /**
     * This holds the intent scan last popped, or null when nothing was started, so tests can build
     * the page it leads to.
     */
    private Intent next;

    @Before
    public void openScanner() {
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAddByQrcodeActivity.class).putExtra("extra_list_type", 0);
        scanner = Robolectric.buildActivity(DeviceAddByQrcodeActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns the started activity's class, or null when the scanner started nothing, for example
     * when it showed an error instead.
     */
    private Class<?> scan(String decoded) throws ClassNotFoundException {
        scanner.addFragment.onQrCodeResult(decoded);
        idle();
        next = shadowOf(scanner).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void scannerOpensWithThePhonesSoundOn() {
        // the phone's sound as it is by default: the scanner loads its beep
        assertEquals(AudioManager.RINGER_MODE_NORMAL, ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        // Being resumed shows that the scanner's fragment finished its setup, including whatever
        // it loads for the ringer mode above.
        assertTrue(scanner.addFragment.isResumed());
    }

    @Test
    public void wifiCameraCodeAsksHowToConnect() throws Exception {
        assertEquals(SelectAddingMethodActivity.class, scan("QR13022A1B2C3D40011"));
    }

    @Test
    public void onlineCableCameraIsAddedAtOnce() throws Exception {
        assertEquals(WiredOnboardingActivity.class, scan("QR02022A1B2C3D40012"));
    }

    @Test
    public void codeOfADeviceAlreadyAddedShowsTheAlreadyAddedPage() throws Exception {
        assertEquals(DeviceAddAlreadyActivity.class, scan("QR08022A1B2C3D40001"));
        android.app.Activity page = Robolectric.buildActivity(DeviceAddAlreadyActivity.class, next).setup().get();
        assertEquals("This device is already on your account.", ((android.widget.TextView) page.findViewById(com.jaltatia.vigi.R.id.device_already_added_tv)).getText().toString());
        // The line for others stays hidden when it has nothing to show.
        assertFalse("an empty line", page.findViewById(com.jaltatia.vigi.R.id.device_add_already_others_tv).isShown());
        // laid out in the screen's window, the text and the Done button take room under the title bar
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.device_already_added_tv).getHeight() > 0);
        assertTrue(page.findViewById(R.id.device_already_added_btn).getHeight() > 0);
    }

    /** The names in the VMS site's device list of tab 0. */
    private static java.util.List<String> siteDeviceNames(com.jaltatia.ipc.ui.main.MainActivity home) {
        // The header is reached by going up two parents from the more icon, and the list is taken
        // as the first child of fragment_container; both depend on the home layout's nesting.
        View header = (View) home.findViewById(R.id.device_more_icon).getParent().getParent();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) header.findViewById(R.id.fragment_container)).getChildAt(0);
        // The 1080 by 4000 px size is large enough to lay out every row, so the child count equals
        // the number of devices; only laid-out children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.devicelist_item_name_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void inAVmsTheNewDevicesSiteIsChosenFirst() throws Exception {
        // The before hook already logged in another user, so the state is reset again and the
        // common init runs before the VMS login.
        ShadowIPCAppContext.reset();
        com.jaltatia.ipc.common.CommonInitializer.initCommon(RuntimeEnvironment.getApplication());
        IPCApplication.instance.getAppContext().cloud2ReqLogin("vms.admin@example.com", "Vms#Pass2024", false);
        idle();
        // The VMS login info makes tab 0 show this site's devices.
        IPCApplication.instance.getAppContext().setVMSCloudLoginInfo(0, "VMS-7C1E0001");
        // The listener collects pushed messages, and the finally block hands it and the list to
        // closeVmsSocket so the VMS socket is closed even when an assertion fails.
        java.util.List<com.jaltatia.ipc.bean.MessageBean> pushed = new java.util.ArrayList<>();
        com.jaltatia.ipc.feature.message.MessageListener listener = pushed::addAll;
        com.jaltatia.ipc.feature.message.VMSMessagePushManager.getInstance().addListener(listener);
        // tab 0 lists the site's devices (and keeps them in its cache)
        assertEquals(java.util.List.of("Lobby NVR", "Front Gate"), siteDeviceNames(Robolectric.buildActivity(com.jaltatia.ipc.ui.main.MainActivity.class).setup().get()));
        scanner = Robolectric.buildActivity(DeviceAddByQrcodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceAddByQrcodeActivity.class).putExtra("extra_list_type", 0)).setup().get();
        idle();
        // This is the same code as the online cable test, but with a VMS account the site must be
        // chosen first.
        assertEquals(ChooseSiteToAddDeviceActivity.class, scan("QR02022A1B2C3D40012"));
        ChooseSiteToAddDeviceActivity sites = Robolectric.buildActivity(ChooseSiteToAddDeviceActivity.class, next).setup().get();
        idle();
        assertEquals("Choose the site", ((android.widget.TextView) sites.findViewById(com.jaltatia.vigi.R.id.title_bar_center_tv)).getText().toString());
        androidx.recyclerview.widget.RecyclerView list = sites.findViewById(com.jaltatia.vigi.R.id.common_recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs, so the list measures to its content before it is
        // laid out at 720 by 1000 px.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Northside Lobby", ((android.widget.TextView) row.findViewById(com.jaltatia.vigi.R.id.tpds_item_title)).getText().toString());
        // Picking a site enables the confirm button, and confirming sets the site the next scan
        // adds to.
        row.findViewById(com.jaltatia.vigi.R.id.site_info_item).performClick();
        assertTrue(sites.findViewById(com.jaltatia.vigi.R.id.ui1_onboarding_device_list_btn).isEnabled());
        sites.findViewById(com.jaltatia.vigi.R.id.ui1_onboarding_device_list_btn).performClick();
        try {
            // scanned again, the online camera is added to that site
            assertEquals(WiredOnboardingActivity.class, scan("QR02022A1B2C3D40012"));
            WiredOnboardingActivity adding = Robolectric.buildActivity(WiredOnboardingActivity.class, next).setup().get();
            // Five seconds of fake time let the adding page's delayed steps run until it starts
            // the general settings page.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // the general setting page: a camera offers no recorder language, so it goes on at once to the result page
            android.app.Activity general = Robolectric.buildActivity(com.jaltatia.ipc.ui.language.NVRGeneralSettingActivity.class, shadowOf(adding).getNextStartedActivity()).setup().get();
            assertTrue("the empty general settings page shows", general.isFinishing());
            Intent success = shadowOf(general).getNextStartedActivity();
            assertEquals(com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessCloudTipActivity.class.getName(), success.getComponent().getClassName());
            boolean inSite = false;
            // The loop looks for device 1012 in site 11's list, and |= keeps the flag true once
            // any entry matches.
            for (com.jaltatia.ipc.bean.DeviceBean device : IPCApplication.instance.getAppContext().getSiteDeviceList(11).deviceList) {
                inSite |= device.getDeviceID() == 1012;
            }
            assertTrue("not in the site", inSite);
            // Done on the result page: tab 0 lists the camera too, not the list it had cached
            android.app.Activity result = Robolectric.buildActivity(com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessCloudTipActivity.class, success).setup().get();
            result.findViewById(R.id.device_add_finish_btn).performClick();
            com.jaltatia.ipc.ui.main.MainActivity home = Robolectric.buildActivity(com.jaltatia.ipc.ui.main.MainActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
            // The first idle runs the Done click's work, the 300 ms real sleep lets a background
            // load finish, and the second idle delivers its results to the list.
            idle();
            Thread.sleep(300);
            idle();
            assertEquals(java.util.List.of("Lobby NVR", "Front Gate", "Hallway"), siteDeviceNames(home));
        } finally {
            // The site id is cleared in the shared singleton, so later tests in the process do not
            // start with this site chosen.
            com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager.INSTANCE.setSiteID(0);
            com.jaltatia.ipc.feature.message.VmsMessageTest.closeVmsSocket(listener, pushed);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodePickedFromTheAlbumIsCroppedAndRead() throws Exception {
        // the album's picture: a Wi-Fi camera's code in a photo wider than tall
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The 200 by 200 code is drawn into a 300 by 200 picture with 50 px of white on each side.
        // For example, x = 50 reads matrix column 0 and x = 249 reads column 199, a set module
        // gives black (0) and anything else gives white.
        BitMatrix code = new QRCodeWriter().encode("QR13022A1B2C3D40011", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setRGB(x, y, x >= 50 && x < 250 && code.get(x - 50, y) ? 0 : 0xFFFFFF);
            }
        }
        // The PNG goes into the cache dir, and its file Uri is later returned as the picked image.
        ImageIO.write(picture, "png", photo);
        View album = scanner.findViewById(R.id.device_add_by_qr_code_pick_from_album_tv);
        assertTrue(album.isEnabled());
        album.performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        // receiveResult delivers the pick result to the scanner as if the album had answered, and
        // the scanner then starts the crop screen.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(scanner).getNextStartedActivity();
        // the crop library's screen, at 1:1
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop).setup().visible().get();
        Toolbar bar = cropper.findViewById(R.id.toolbar);
        // The crop item is only present and visible once the picture has loaded on a background
        // thread.
        waitFor(() -> bar.getMenu().findItem(R.id.menu_crop) != null && bar.getMenu().findItem(R.id.menu_crop).isVisible());
        assertTrue(bar.getMenu().findItem(R.id.menu_crop).isEnabled());
        // performIdentifierAction runs the crop item as a tap on it would.
        bar.getMenu().performIdentifierAction(R.id.menu_crop, 0);
        waitFor(cropper::isFinishing);
        // The crop screen's result code and intent are passed back to the scanner by hand, just as
        // the pick result was.
        shadowOf(scanner).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertEquals(SelectAddingMethodActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }

    /** The crop library and the scanner load, crop and decode on AsyncTask threads. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 passes of a 20 ms real sleep plus 100 ms of fake looper time give the
        // background threads about 2 s. The final assertion makes a timeout fail instead of
        // passing quietly.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void unknownTextShowsTheScanError() throws Exception {
        // Text the scanner does not recognise starts no activity, so scan returns null.
        assertEquals(null, scan("hello camera"));
        DialogFragment dialog = null;
        // The last DialogFragment in the manager is kept, and its dialog must be showing.
        for (Fragment f : scanner.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = (DialogFragment) f;
            }
        }
        assertNotNull("no scan error dialog", dialog);
        assertTrue(dialog.getDialog().isShowing());
    }
}
