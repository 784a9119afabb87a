package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.almedex.alwayspositive.Fragment.Fragment_Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class StartTest extends AppTestBase {

    @Test
    public void opensHomeWithTheDrawer() throws Exception {
        assertTrue(launch() instanceof MainActivity);
        waitFor(() -> shown() instanceof Fragment_Menu);
        assertEquals("Always Positive", text(R.id.tvmain));
        for (int id : new int[]{R.id.tvhome, R.id.tvCategory, R.id.tvAbout, R.id.tvlang, R.id.rateus, R.id.tvbonus, R.id.tvshare, R.id.tvname}) {
            assertTrue(text(id).length() > 0);
        }
    }

    @Test
    public void asksForThePermissionsWhenNotGranted() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(androidx.appcompat.R.id.alertTitle) != null
                && "Must Give Permission".equals(((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString())));
    }
}
