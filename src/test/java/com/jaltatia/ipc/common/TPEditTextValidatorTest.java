/*
 * Tests InputValidator's rules through TPCommonEditText. Each validator lambda returns null for
 * valid text, or a SanityCheckResult with its own negative code. codeAfterTyping reads the field's
 * result after setText, with 0 meaning valid. Further tests cover intercept rules that reject an
 * edit and validation callbacks fired on focus loss.
 */
package com.jaltatia.ipc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jaltatia.ipc.util.InputValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The input rules the account, sharing and device screens rest on, applied the way those screens
 * apply them: a TPEditTextValidator on a TPCommonEditText, checked on every edit and on focus loss.
 */
@RunWith(RobolectricTestRunner.class)
public class TPEditTextValidatorTest {

    /**
     * The distinct codes -1, -2 and -3 let each assertion tell which rule failed; the message
     * strings are never checked.
     */
    private static final TPEditTextValidator EMAIL = (editText, text) ->
            InputValidator.isValidEmail(text) ? null : new TPEditTextValidator.SanityCheckResult(-1, "email");
    private static final TPEditTextValidator PASSWORD = (editText, text) ->
            InputValidator.isValidPassword(text) ? null : new TPEditTextValidator.SanityCheckResult(-2, "password");
    private static final TPEditTextValidator DEVICE_NAME = (editText, text) ->
            InputValidator.isValidNameLength(text) ? null : new TPEditTextValidator.SanityCheckResult(-3, "name");

    private static TPCommonEditText field(TPEditTextValidator validator) {
        TPCommonEditText editText = new TPCommonEditText(RuntimeEnvironment.getApplication());
        editText.setValidator(validator);
        return editText;
    }

    private static int codeAfterTyping(TPCommonEditText editText, String text) {
        editText.setText(text);
        TPEditTextValidator.SanityCheckResult result = editText.getSanityResult();
        // Maps a null result, meaning the text passed, to 0 so valid and invalid cases compare as
        // plain ints.
        return result == null ? 0 : result.errorCode;
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void emailMustBeAnAddressOfAtMost64Characters() {
        TPCommonEditText email = field(EMAIL);
        assertEquals(0, codeAfterTyping(email, "demo.user@example.com"));
        assertEquals(-1, codeAfterTyping(email, "demo.user@"));
        assertEquals(-1, codeAfterTyping(email, "demo user@example.com"));
        // 53 letters plus the 12 characters of "@example.com" make 65, one past the 64-character
        // limit.
        assertEquals(-1, codeAfterTyping(email, repeat('a', 53) + "@example.com"));
    }

    @Test
    public void passwordIs6To32VisibleAsciiCharacters() {
        TPCommonEditText password = field(PASSWORD);
        assertEquals(0, codeAfterTyping(password, "Demo#Pass2024"));
        assertEquals(-2, codeAfterTyping(password, "abc12"));
        assertEquals(-2, codeAfterTyping(password, "abc 1234"));
        // A non-ASCII letter is rejected even though the length is within range.
        assertEquals(-2, codeAfterTyping(password, "pässwort1"));
        // 32 and 33 characters pin the upper length bound exactly.
        assertEquals(0, codeAfterTyping(password, repeat('x', 32)));
        assertEquals(-2, codeAfterTyping(password, repeat('x', 33)));
    }

    @Test
    public void deviceNameIs1To32CharactersAndLongerInputIsRefused() {
        TPCommonEditText name = field(DEVICE_NAME);
        assertEquals(-3, codeAfterTyping(name, ""));
        assertEquals(0, codeAfterTyping(name, "Front door"));

        // Screens that cap the length refuse the edit, keeping the last accepted text.
        name.setInterceptRules(result -> result != null);
        name.setText(repeat('n', 32));
        name.setText(repeat('n', 33));
        assertEquals(repeat('n', 32), name.getText().toString());
    }

    @Test
    public void leavingTheFieldReportsAnErrorOnlyForInvalidInput() {
        TPCommonEditText email = field(EMAIL);
        List<Integer> statuses = new ArrayList<>();
        email.setValidationCallbacks(result -> result == null, (status, result) -> statuses.add(status));

        email.setText("demo.user@");
        // Clearing after setText drops statuses produced by the edit itself, leaving only what
        // focus loss reports.
        statuses.clear();
        email.onFocusChange(email, false);
        // The first status reported on leaving the field with invalid text is 2; with valid text
        // below it is 0.
        assertEquals(2, (int) statuses.get(0));
        assertNotNull(email.getSanityResult());

        email.setText("demo.user@example.com");
        statuses.clear();
        email.onFocusChange(email, false);
        assertEquals(0, (int) statuses.get(0));
        assertNull(email.getSanityResult());
    }
}
