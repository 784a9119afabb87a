package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.almedex.alwayspositive.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 23 and 24: refer and friends. */
public class ReferTest extends BonusTestBase {

    @Test
    public void referShowsThePinCopiesItAndSharesTheMessage() throws Exception {
        signUp("Asha", "9876500001");
        String pin = PreferenceHelper.getString("my_pin", "");
        assertTrue(pin.matches("\\d{6}"));
        open(R.id.tvrefer);
        assertEquals(pin, ((android.widget.TextView) view(R.id.code)).getText().toString());
        assertEquals("Invite your friends and earn points for every friend who joins.  50",
                ((android.widget.TextView) view(R.id.refer_text)).getText().toString());

        view(R.id.code).performClick();
        assertEquals(pin, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        view(R.id.send).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Invite your friends and earn points for every friend who joins. \n use this Refer Code: " + pin + "\n"));
    }

    @Test
    public void friendsListsWhoJoinedWithTheCodeOrSaysThereAreNone() throws Exception {
        signUp("Asha", "9876500001");
        open(R.id.tvfriends);
        waitFor(() -> main.getString(R.string.friends_msg).equals(dialogMessage()));

        assertEquals(200, call("Register", "name", "Ravi", "mobile_no", "9876500002", "password", "pw",
                "referral_code", PreferenceHelper.getString("my_pin", "")).get("status").getAsInt());
        back();
        waitFor(() -> view(R.id.tvfriends) != null);
        view(R.id.tvfriends).performClick();
        waitFor(() -> view(R.id.rec_friend) != null);
        rows(R.id.rec_friend, 1);
        assertEquals("Ravi", text(row(R.id.rec_friend, 0), R.id.firstname));
        assertEquals("9876500002", text(row(R.id.rec_friend, 0), R.id.mobileNo));
        assertEquals("Active", text(row(R.id.rec_friend, 0), R.id.date));
    }
}
