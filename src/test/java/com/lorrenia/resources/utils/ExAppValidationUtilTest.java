/*
 * Checks the input rules of ExAppValidationUtil under Robolectric, so real TextViews and the
 * session preferences are available without a device. The profile-name checks share one error
 * TextView: each call rewrites its text and visibility, so every assertion reads only the latest
 * call. The restricted-name checks depend on call order. A name passes while no restriction list
 * is stored, and the same name fails once the list and its message are saved through ExSession.
 * The contact, value and input-filter checks are plain calls on fixed strings and numbers.
 */
package com.lorrenia.resources.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The input rules of the sign-up, profile and search screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExAppValidationUtilTest {
    /**
     * Robolectric's application serves as the Context for the TextView and for the session that
     * holds the restriction list.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void profileNameRulesShowTheFirstFailingMessage() {
        // One view is reused on purpose. The message asserted after each call must therefore be
        // the one that call wrote, which shows the rules run in order and stop at the first
        // failure.
        TextView error = new TextView(app);
        assertFalse(ExAppValidationUtil.isValidUserProfileName(app, " ", error));
        assertEquals("Name can't be blank", error.getText().toString());
        // "Al" is not blank but has only 2 characters, so it stops at the length rule before any
        // other check.
        assertFalse(ExAppValidationUtil.isValidUserProfileName(app, "Al", error));
        assertEquals("Name must have at least 3 characters", error.getText().toString());
        // "12 34" is 5 characters and passes the length rule, so it reaches the number rule even
        // though it has a space in the middle.
        assertFalse(ExAppValidationUtil.isValidUserProfileName(app, "12 34", error));
        assertEquals("Name can't be a number", error.getText().toString());
        // "Ann#" passes the blank, length and number rules. Only the visibility is asserted here,
        // not which message the '#' produces.
        assertFalse(ExAppValidationUtil.isValidUserProfileName(app, "Ann#", error));
        assertEquals(View.VISIBLE, error.getVisibility());

        // A hyphen, spaces and an apostrophe are all accepted. Success clears the text and sets
        // INVISIBLE rather than GONE, so the error line keeps its space in the layout.
        assertTrue(ExAppValidationUtil.isValidUserProfileName(app, "Ann-Marie O'Neil", error));
        assertEquals("", error.getText().toString());
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    @Test
    public void restrictedNamesComeFromTheServerList() {
        // With no restriction list stored yet, any name passes.
        assertTrue(ExAppValidationUtil.isValidateRestrictedText(app, "Admin Team"));
        // The list is comma-separated with a space after the comma. The next lines show the match
        // ignores case and finds an entry inside a longer name, while "Adam" is not caught by the
        // prefix "Ad".
        ExSession.getInstance(app).SaveStringPref(ExSessionKeys.NAME_RESTRICTION, "admin, lorrenia");
        ExSession.getInstance(app).SaveStringPref(ExSessionKeys.NAME_RESTRICTION_MSG, "That name is reserved");

        assertFalse(ExAppValidationUtil.isValidateRestrictedText(app, "Admin Team"));
        assertTrue(ExAppValidationUtil.isValidateRestrictedText(app, "Adam"));
        // The two-argument overload also consults the stored restriction list, here matching the
        // second entry in the middle of a name.
        assertFalse(ExAppValidationUtil.isValidUserProfileName(app, "The Lorrenia Crew"));
        // The returned text is the stored message, whatever text is passed in.
        assertEquals("That name is reserved", ExAppValidationUtil.getTextForRestrictedUserName(app, "x"));
    }

    @Test
    public void contactChecks() {
        assertTrue(ExAppValidationUtil.isValidationEmailID("a.b@mail.example.com"));
        assertFalse(ExAppValidationUtil.isValidationEmailID("a.b@"));
        assertTrue(ExAppValidationUtil.isValidMobile("9876543210"));
        assertFalse(ExAppValidationUtil.isValidMobile("98765"));
        // The country argument carries both a region and a dialing code, and a ten-digit number
        // fits it.
        assertTrue(ExAppValidationUtil.validateUsingGoogleLibPhoneNumber("IN +91", "9876543210"));
        assertFalse(ExAppValidationUtil.validateUsingGoogleLibPhoneNumber("IN +91", "12345"));
        // The same number that passes at 64 fails when the dialing-code part is missing.
        assertFalse(ExAppValidationUtil.validateUsingGoogleLibPhoneNumber("IN", "9876543210"));
        assertTrue(ExAppValidationUtil.validateAccountLink("https://www.example.com/me"));
        assertFalse(ExAppValidationUtil.validateAccountLink("not a link"));
    }

    @Test
    public void valueChecksAnswerAsTheScreensAsk() {
        // "not isEmptyValue" is how the screens find a blank field
        assertFalse(ExAppValidationUtil.isEmptyValue("  "));
        assertTrue(ExAppValidationUtil.isEmptyValue("x"));
        // The literal word "undefined" is treated like an empty value.
        assertFalse(ExAppValidationUtil.validateNullBlankOrUndefined("undefined"));
        // The literal word "null" is rejected as an image path, and a real URL is accepted.
        assertFalse(ExAppValidationUtil.validateImageUrlPath("null"));
        assertTrue(ExAppValidationUtil.validateImageUrlPath("https://cdn.example/a.png"));
        // The point (0, 0) counts as no location, while real coordinates pass.
        assertFalse(ExAppValidationUtil.isValidateLatLng(0.0, 0.0));
        assertTrue(ExAppValidationUtil.isValidateLatLng(18.5, 73.8));
        // For a size of 3 the valid indices are 0 to 2, so index 3 is reported as out of range.
        assertFalse(ExAppValidationUtil.checkIndexOutOfBoundsException(3, 3));
        // Only the two emoji in the sample count; plain words and spaces add nothing.
        assertEquals(2, ExAppValidationUtil.getEmojiCount("hi \uD83D\uDE00 there \uD83C\uDF0D"));
    }

    @Test
    public void inputFiltersDropCharactersTheFieldsDoNotTake() {
        // The search filter keeps letters, digits, the dot and the underscore, and drops '#' and
        // '$'.
        assertEquals("john.doe_1", filter(ExAppValidationUtil.getInputFilterForUserSearch, "john.doe_1#$"));
        // The reason filter keeps the trailing space but drops the emoji.
        assertEquals("I left ", filter(ExAppValidationUtil.getInputFilterForOtherReason, "I left \uD83D\uDE00"));
        // Following the InputFilter contract, null means the text is accepted unchanged.
        assertNull(ExAppValidationUtil.getInputFilterForUserSearch[0].filter("ok", 0, 2, new SpannableStringBuilder(), 0, 0));
    }

    /**
     * Runs only the first filter of the array over the whole text, as if typed into an empty
     * field. A null result maps back to the typed text.
     */
    private static String filter(android.text.InputFilter[] filters, String typed) {
        CharSequence out = filters[0].filter(typed, 0, typed.length(), new SpannableStringBuilder(), 0, 0);
        return out == null ? typed : out.toString();
    }
}
