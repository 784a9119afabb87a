/*
 * Launches MainActivity on a fresh install and checks the home screen. The tests cover the drawer
 * entries in the default language, a single language-choice dialog, and sharing when the backend's
 * share and terms pages are missing. They also cover the permission alert shown when the activity
 * is built without launch().
 */
package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.almedex.alwayspositive.Fragment.Fragment_Menu;
import com.almedex.alwayspositive.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class StartTest extends AppTestBase {

    @Test
    public void opensHomeWithTheDrawerAndOffersTheLanguagesOnce() throws Exception {
        assertTrue(launch() instanceof MainActivity);
        waitFor(() -> shown() instanceof Fragment_Menu);
        assertEquals("Always Positive", text(R.id.tvmain));
        // No language kept yet: the drawer takes the entries of init()'s last branch.
        int[] ids = {R.id.tvhome, R.id.tvCategory, R.id.tvAbout, R.id.tvlang, R.id.rateus, R.id.tvbonus, R.id.tvshare};
        String[] entries = {"હોમ", "કેટેગરી", "અમારા વિશે", "ભાષા", "અમને રેટ કરો", "વધુ બોનસ", "શેર કરો"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(entries[i], text(ids[i]));
        }
        // Exactly one showing dialog holds the language list, so the choice is offered once and
        // not stacked.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.recyclerView_language) != null).count());
    }

    @Test
    public void opensHomeAndSharesWhenTheShareAndTermsTextsAreEmpty() throws Exception {
        // Both pages are removed from the backend's content before launch, so the start-up fetches
        // find no share or terms text.
        backend.content().getAsJsonObject("pages").remove("GetShare");
        backend.content().getAsJsonObject("pages").remove("GetTerms");
        launch();
        // Waiting for the other start-up values to be stored shows that those requests have been
        // answered.
        waitFor(() -> shown() instanceof Fragment_Menu && PreferenceHelper.contains("privacy")
                && PreferenceHelper.contains("install_msg") && PreferenceHelper.contains("impressin_msg"));
        // Fifty rounds of a 10 ms sleep and an idle, about half a second, leave time for any late
        // terms reply to be stored before the test checks that none was.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(PreferenceHelper.contains("terms"));
        view(R.id.tvshare).performClick();
        // With no share text from the backend, the shared message still starts with the word share
        // and a Play Store link.
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).startsWith("share\n\nhttps://play.google.com/"));
    }

    @Test
    public void asksForThePermissionsWhenNotGranted() throws Exception {
        // The activity is built directly rather than through launch(), and the test expects the
        // alert titled Must Give Permission.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(androidx.appcompat.R.id.alertTitle) != null
                && "Must Give Permission".equals(((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString())));
    }
}
