/*
 * Checks that, with the backend's ad type set to "fb", each bonus screen places exactly one
 * Facebook AdView in its adView container. It walks the hub's entries and the screens reached from
 * the wallet and support entries as a signed-in user.
 */
package com.almedex.alwayspositive;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

/** With app_ads "fb" the bonus screens open with the Facebook banner. */
public class BonusAdsTest extends AppTestBase {

    private void assertFacebookBanner(int screenView) throws Exception {
        waitFor(() -> view(screenView) != null);
        ViewGroup ads = (ViewGroup) view(R.id.adView);
        assertTrue(ads.getChildCount() == 1 && ads.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void bonusScreensOpenWithFacebookAds() throws Exception {
        backend.content().getAsJsonObject("settings").addProperty("app_ads_type", "fb");
        signUp();
        // Gives the account 500 points first, so the amount typed below can be submitted.
        earn(500);
        open(R.id.tvwallet);
        assertFacebookBanner(R.id.rec_wallet);
        saveTransferNumber();
        row(list(R.id.rec_wallet), 0).performClick();
        assertFacebookBanner(R.id.btsub);
        type(main, R.id.ruppe, "100");
        view(R.id.btsub).performClick();
        assertFacebookBanner(R.id.rec_with);
        back();
        int[][] screens = {{R.id.tvrefer, R.id.code}, {R.id.tvfriends, R.id.rec_friend}, {R.id.tvsupport, R.id.subject}};
        for (int[] screen : screens) {
            view(screen[0]).performClick();
            assertFacebookBanner(screen[1]);
            back();
            // Back returns to the bonus hub. Waiting for its wallet entry makes the next click
            // land on the hub rather than on the screen still closing.
            waitFor(() -> view(R.id.tvwallet) != null);
        }
        view(R.id.tvsupport).performClick();
        waitFor(() -> view(R.id.history) != null);
        view(R.id.history).performClick();
        assertFacebookBanner(R.id.rec_helph);
    }
}
