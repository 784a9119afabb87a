/*
 * Drives the Refer and Friends screens of a signed-up user. The first test follows the user's
 * six-digit pin from preferences to the screen, the clipboard and the share intent. The second
 * test shows the empty friends dialog, then registers a second user with that pin as referral
 * code, and reopens Friends to find that user listed.
 */
package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.almedex.alwayspositive.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Refer and friends. */
public class ReferTest extends AppTestBase {

    @Test
    public void referShowsThePinCopiesItAndSharesTheMessage() throws Exception {
        signUp();
        String pin = PreferenceHelper.getString("my_pin", "");
        assertTrue(pin.matches("\\d{6}"));
        open(R.id.tvrefer);
        assertEquals(pin, text(R.id.code));
        assertEquals("Invite your friends and earn points for every friend who joins.  50",
                text(R.id.refer_text));

        view(R.id.code).performClick();
        assertEquals(pin, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        view(R.id.send).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the start of the message is checked, up to the newline after the pin.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Invite your friends and earn points for every friend who joins. \n use this Refer Code: " + pin + "\n"));
    }

    @Test
    public void friendsListsWhoJoinedWithTheCodeOrSaysThereAreNone() throws Exception {
        signUp();
        // Before anyone has joined, Friends answers with the friends_msg dialog instead of a list.
        open(R.id.tvfriends);
        waitFor(() -> main.getString(R.string.friends_msg).equals(dialogMessage()));

        // The second user is registered straight against the backend with the first user's pin as
        // referral code, so that user counts as a joined friend.
        call("Register", "name", "Ravi", "mobile_no", "9876500002", "password", "pw",
                "referral_code", PreferenceHelper.getString("my_pin", ""));
        back();
        waitFor(() -> view(R.id.tvfriends) != null);
        view(R.id.tvfriends).performClick();
        View friend = row(list(R.id.rec_friend, 1), 0);
        assertEquals("Ravi", text(friend, R.id.firstname));
        assertEquals("9876500002", text(friend, R.id.mobileNo));
        assertEquals("Active", text(friend, R.id.date));
    }
}
