/*
 * Robolectric tests drive the friend side of the share screens for a logged-in demo account:
 * renaming and deleting a friend, searching, adding one from the phone's address book, touching an
 * empty address book's letter bar, and handling scanned QR codes. Each test starts from a fresh
 * login, builds activities itself and advances the paused main looper with idle, so posted work
 * and replies run before any assertion. Robolectric only records the intents an activity starts.
 * The test therefore opens each next screen from the recorded intent, and returnResult carries a
 * finished screen's result back to the screen that started it.
 */
package com.jaltatia.ipc.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.media.AudioManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Friends of the demo account (stubs/host/stand-in-data.json: Alex, with whom it shares "Front
 * Door"). ShareMainActivity has no starter in the code: it is opened as its own starter does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareFriendsTest {

    /**
     * Used as the context for building intents and for resolving the strings the screens are
     * expected to show.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned again before every test, then queried directly to check what the screens changed
     * underneath.
     */
    private IPCAppContext appContext;

    @Before
    public void logIn() {
        // Resetting comes before the login so that a friend deleted or added by an earlier test
        // does not carry over into the next one.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        appContext.cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        // The 500 ms idle lets anything the login posted to the main looper run before a screen is
        // opened.
        idle(500);
    }

    /**
     * With a paused looper, queued tasks run only when the clock moves; idleFor advances it by
     * millis and runs every task due within that window, delayed posts included.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The extra idle lets
     * loads posted during those steps finish. The controller is returned rather than the activity.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(500);
        return controller;
    }

    /**
     * Walks the tree depth first, parent before children, collecting each TextView's text;
     * EditTexts and buttons count because they are TextViews. A view that is not VISIBLE is
     * dropped together with its whole subtree, so hidden labels never match.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Robolectric does not lay views out on its own, so a RecyclerView has no row children until
     * it is measured and laid out. This forces one exact 1080 by 1920 pass, after which getChildAt
     * and texts see the bound rows.
     */
    private static View laidOut(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Hands the activity's result back to the screen that started it, as the system does. */
    private static void returnResult(Activity from, Activity to) {
        // receiveResult finds the request code by the intent the target recorded when it started
        // the screen. It must therefore be given the same intent object the screen was opened
        // with, which from.getIntent() is here.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(500);
    }

    /**
     * Only dialog fragments that already have a view are searched, and the first one holding the
     * id is clicked. If no dialog has it, the AssertionError fails the test, so a confirm dialog
     * that never appeared is caught rather than ignored.
     */
    private static void clickDialogButton(FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                fragment.getView().findViewById(id).performClick();
                idle(500);
                return;
            }
        }
        throw new AssertionError("no dialog with that button");
    }

    @Test
    public void friendIsRenamedThenDeletedWithItsShares() {
        ShareMainActivity main = open(ShareMainActivity.class, new Intent(app, ShareMainActivity.class)).get();
        ((TabLayout) main.findViewById(R.id.ui2_tabs)).getTabAt(1).select();
        // Selecting the tab at index 1 brings up the friends list. Idling lets the switch and the
        // list load settle before layout.
        idle(500);
        View friends = laidOut(main, R.id.share_select_friend_recycler_view);
        assertTrue(texts(friends).contains("Alex"));

        ((ViewGroup) friends).getChildAt(0).performClick();
        // The friend row starts its detail screen for a result, so the intent comes from the
        // for-result record and feeds the returnResult call later on.
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        ShareFriendDetailActivity detail = open(ShareFriendDetailActivity.class, next).get();
        // The subtitle shows the friend's account email behind an "Email: " prefix.
        assertEquals("Email: alex.friend@example.com", ((TextView) detail.findViewById(R.id.share_friend_name_sub_tv)).getText().toString());

        // rename
        detail.findViewById(R.id.title_bar_right_tv).performClick();
        ShareEditFriendNameActivity edit = open(ShareEditFriendNameActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        ((EditText) edit.findViewById(R.id.share_friend_name_tv)).setText("Alex B");
        ((ViewGroup) ((EditText) edit.findViewById(R.id.share_friend_name_tv)).getParent()).getChildAt(1).performClick();
        // The save control has no id used here and is reached as the second child of the name
        // field's parent. After idling, a finishing rename screen shows that the save went
        // through.
        idle(500);
        assertTrue(edit.isFinishing());
        returnResult(edit, detail);
        assertEquals("Alex B", ((TextView) detail.findViewById(R.id.share_friend_name_tv)).getText().toString());

        // delete: the friend and the share of Front Door with them go
        detail.findViewById(R.id.popup_window_delete_friend).performClick();
        // A short idle is enough for the delete confirmation dialog to show.
        idle(100);
        clickDialogButton(detail, R.id.dialog_select_confirm_tv);
        assertTrue(detail.isFinishing());
        returnResult(detail, main);
        // Laid out again because the list was rebuilt after the detail screen's result.
        friends = laidOut(main, R.id.share_select_friend_recycler_view);
        assertFalse(texts(friends).contains("Alex B"));
        // Deleting the friend also removes the device share held with them, so the account's share
        // list ends up empty.
        assertTrue(appContext.shareGetShareListByDevice().isEmpty());
    }

    @Test
    public void friendSearchFindsByName() {
        ShareMainActivity main = open(ShareMainActivity.class, new Intent(app, ShareMainActivity.class)).get();
        ((TabLayout) main.findViewById(R.id.ui2_tabs)).getTabAt(1).select();
        idle(500);
        // The search box on the friends tab only opens a separate search screen for a result.
        main.findViewById(R.id.share_search_view).performClick();
        ShareSelectFriendSearchActivity search = open(ShareSelectFriendSearchActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).get();
        ((com.jaltatia.ipc.common.TPCommonEditTextCombine) search.findViewById(R.id.search_et)).getClearEditText().setText("ale");
        // The search filters as the text changes. The lowercase query matching the capitalised
        // name shows that the match is partial and ignores case.
        idle(100);
        assertTrue(texts(laidOut(search, R.id.search_rv)).contains("Alex"));
        ((com.jaltatia.ipc.common.TPCommonEditTextCombine) search.findViewById(R.id.search_et)).getClearEditText().setText("zz");
        idle(100);
        // A query that matches no one leaves the friend out of the results.
        assertFalse(texts(laidOut(search, R.id.search_rv)).contains("Alex"));
    }

    /** The phone's address book: one contact, who has an account. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The cursor takes the caller's projection as its columns and fills the row by position:
         * email first, name second. Queries under the Email content URI, sub-paths included by the
         * prefix test, get that one row; every other URI gets an empty cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString())) {
                cursor.addRow(new Object[]{"sam.lee@example.com", "Sam Lee"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write operations change nothing and report null or zero.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private boolean isFriend(String email) {
        // The match is an exact, case-sensitive equality on the ID of each shared entry.
        return appContext.shareGetSharedIDs().stream().anyMatch(c -> c.getTPLinkID().equals(email));
    }

    @Test
    public void friendIsAddedFromAPhoneContact() {
        // Registering under the contacts authority routes the screen's address book queries to
        // Contacts. The empty address book test leaves it unregistered on purpose.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The screen reads a list under selected_id; it gets an empty list here, while the QR test
        // passes the current friends.
        Intent intent = new Intent(app, ShareAddFromContactsActivity.class).putParcelableArrayListExtra("selected_id", new ArrayList<>());
        ShareAddFromContactsActivity contacts = open(ShareAddFromContactsActivity.class, intent).get();
        View list = laidOut(contacts, R.id.share_add_contact_recyclerview);
        assertTrue(texts(list).contains("Sam Lee"));
        ((ViewGroup) list).getChildAt(0).findViewById(R.id.list_item_contact_add_button).performClick();
        idle(500);
        list = laidOut(contacts, R.id.share_add_contact_recyclerview);
        // After the add button is tapped, the row's label switches to the added text, and the
        // account appears among the shared IDs.
        assertTrue(texts(list).contains(app.getString(R.string.share_contact_added)));
        assertTrue(isFriend("sam.lee@example.com"));
    }

    @Test
    public void anEmptyAddressBooksLetterBarTakesATouch() {
        // No provider is registered, so the address book is empty and the letter sidebar has no
        // entries behind it.
        Intent intent = new Intent(app, ShareAddFromContactsActivity.class).putParcelableArrayListExtra("selected_id", new ArrayList<>());
        ShareAddFromContactsActivity contacts = open(ShareAddFromContactsActivity.class, intent).get();
        View letters = laidOut(contacts, R.id.share_add_contact_sidebar);
        // A down and an up at x 10, y 100 on the sidebar; the screen must survive the touch and
        // stay open.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        idle(100);
        assertFalse(contacts.isFinishing());
    }

    @Test
    public void qrCodeOfAnAccountAddsAFriendElseInvitesOrRefuses() {
        // the phone is on silent, so the scanner loads no beep (the JVM can't open its raw file)
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The current friends are passed in, which is how scanning an existing friend's ID is
        // recognised as a repeat.
        Intent intent = new Intent(app, ShareAddFromQRCodeActivity.class).putParcelableArrayListExtra("selected_id", appContext.shareGetSharedIDs());
        ShareAddFromQRCodeActivity qr = open(ShareAddFromQRCodeActivity.class, intent).get();
        // The scanner fragment is found by a tag equal to the activity's simple class name.
        ShareAddFromQRCodeFragment scanner = (ShareAddFromQRCodeFragment) qr.getSupportFragmentManager()
                .findFragmentByTag(ShareAddFromQRCodeActivity.class.getSimpleName());
        assertEquals("Pick from album", ((TextView) qr.findViewById(R.id.qrcode_title_bar_right_tv)).getText().toString());

        // onQrCodeResult is called directly in place of camera decoding. An ID that is already a
        // friend raises a popup window with the repeat message.
        scanner.onQrCodeResult("alex.friend@example.com");
        idle(500);
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains(app.getString(R.string.share_import_tplinkid_add_repeat)));

        scanner.onQrCodeResult("nobody@example.com");
        idle(500);
        // Earlier dialog fragments may still be in the manager, so the last added one is taken as
        // the invitation dialog shown for an account that doesn't exist.
        assertTrue(texts(((DialogFragment) qr.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && f.isAdded()).reduce((a, b) -> b).get()).getView())
                .contains(app.getString(R.string.share_tips_dialog_invitation)));
        assertFalse(isFriend("nobody@example.com"));

        scanner.onQrCodeResult("sam.lee@example.com");
        idle(500);
        // A registered account that is not yet a friend is added straight away, and the rename
        // screen is started next.
        assertTrue(isFriend("sam.lee@example.com"));
        Intent rename = shadowOf(qr).getNextStartedActivity();
        assertEquals(ShareEditFriendNameActivity.class.getName(), rename.getComponent().getClassName());
    }
}
