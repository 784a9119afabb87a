/*
 * Exercises the More bonus hub and the install, video and impression tasks of a signed-up user
 * against the test backend. It checks the points each task pays and the daily counters kept in
 * preferences. openHub signs up and waits for the task counters before the hub is opened, and
 * click and comeBack drain the main looper so the screen settles between steps. Installs are faked
 * through Robolectric's package manager with a fresh temporary APK. Returning from the store is
 * simulated by pausing and resuming the activity.
 */
package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.Fragment.*;
import com.almedex.alwayspositive.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The More bonus hub and the install, video and impression tasks, signed in. */
public class TasksTest extends AppTestBase {

    /** Signed up, MainActivity shows its "More bonus". */
    private void openHub() throws Exception {
        signUp();
        // Waiting for total_click to be stored lets the hub open with the task counters in place.
        waitFor(() -> PreferenceHelper.contains("total_click"));
        click(R.id.tvbonus);
        assertTrue(shown() instanceof Fragment_MoreBonus);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling the main looper after each tap runs the posted screen change before the next
        // assertion.
        idle();
    }

    @Test
    public void hubOpensEachScreenAndBackReturnsToIt() throws Exception {
        openHub();
        int[] entries = {R.id.tvtasks, R.id.tvwallet, R.id.tvrefer, R.id.tvfriends, R.id.tvsupport, R.id.tvfaq};
        Class<?>[] screens = {Fragment_Tasks.class, Fragment_Wallet.class, Fragment_Refer.class, Fragment_Friends.class,
                Fragment_Support.class, Fragment_FAQ.class};
        // Each hub entry must open its own screen, and Back must return to the hub and go no
        // further.
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            assertEquals(screens[i], shown().getClass());
            back();
            assertTrue(shown() instanceof Fragment_MoreBonus);
        }
        back();
        assertTrue(shown() instanceof Fragment_Menu);
    }

    @Test
    public void tasksHideDisabledOnesAndRefuseAFinishedOne() throws Exception {
        // A video total of 1 means one watched video uses up the video task for today, so its row
        // then disappears.
        backend.content().getAsJsonObject("tasks").getAsJsonObject("video").addProperty("total", 1);
        openHub();
        click(R.id.tvtasks);
        for (int id : new int[]{R.id.install, R.id.video, R.id.impression}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        watchVideo(true);
        waitFor(() -> "Successfull !".equals(dialogMessage()));
        assertTrue(shown() instanceof Fragment_Tasks);
        // After one video, today_video is 1, the balance is 10 points and the video flag is
        // disable, which hides the video row below.
        assertEquals("1", PreferenceHelper.getString("today_video", ""));
        assertEquals("10", PreferenceHelper.getString("balance", ""));
        assertEquals("disable", PreferenceHelper.getString("isvideoenable", ""));
        back();
        click(R.id.tvtasks);
        assertEquals(View.GONE, view(R.id.video).getVisibility());
        // Counts kept equal while the flag still says "enable" (e.g. an older wallet answer).
        PreferenceHelper.putString("today_impression", PreferenceHelper.getString("total_impression", ""));
        click(R.id.impression);
        assertTrue(shown() instanceof Fragment_Tasks);
        assertEquals("Your tasks for today is over for this option", dialogMessage());
    }

    /** Watches the video to the end; with leave, Back is pressed before the reward's reply arrives. */
    private void watchVideo(boolean leave) throws Exception {
        click(R.id.video);
        assertTrue(shown() instanceof Fragment_VideoTask);
        assertEquals("Total Offer:" + PreferenceHelper.getString("total_video", ""), text(R.id.total_credit));
        idle();
        // The video screen uses the same view id, so this second tap acts on it, and the
        // confirmation dialog it opens is accepted through its positive button.
        click(R.id.video);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        if (leave) {
            back();
            return;
        }
        waitFor(() -> shown() instanceof Fragment_Tasks);
        assertEquals("Successfull !", dialogMessage());
    }

    /** Opens the install task and taps its banner. */
    private void tapBanner() {
        click(R.id.install);
        assertTrue(shown() instanceof Fragment_InstallTask);
        // Idling lets the banner be added to adView before its first child is tapped.
        idle();
        ((LinearLayout) view(R.id.adView)).getChildAt(0).performClick();
    }

    private void install(String packageName) throws Exception {
        // The 20 ms sleep puts the APK file's modification time strictly after the banner tap made
        // just before.
        Thread.sleep(20);
        File apk = File.createTempFile(packageName, ".apk");
        apk.setLastModified(System.currentTimeMillis());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void comeBack() {
        // Pausing and resuming stands for the user coming back from the store after the banner
        // tap.
        controller.pause().resume();
        idle();
    }

    @Test
    public void installTaskPaysOncePerNewApp() throws Exception {
        openHub();
        click(R.id.tvtasks);
        click(R.id.install);
        assertEquals("Total Task:5", text(R.id.total_credit));
        assertEquals("Successs Task:0", text(R.id.tvsuc));
        assertEquals("Pending Task:5", text(R.id.tvpending));
        back();

        tapBanner();
        install("com.example.game");
        comeBack();
        waitFor(() -> shown() instanceof Fragment_Tasks);
        assertEquals("Suuccessfull!", dialogMessage());
        assertEquals("1", PreferenceHelper.getString("today_click", ""));
        // One new app sets today_click to 1 and the balance to 20 points.
        assertEquals("20", PreferenceHelper.getString("balance", ""));

        tapBanner();
        // Coming back without installing anything finds no new app and pays nothing.
        comeBack();
        assertEquals("New Application Not Found", ShadowToast.getTextOfLatestToast());

        back();
        tapBanner();
        install("com.example.game");
        comeBack();
        // Installing the same package again is refused as already claimed, and today_click stays
        // at 1.
        waitFor(() -> "This application is already claimed".equals(dialogMessage()));
        assertEquals("1", PreferenceHelper.getString("today_click", ""));

        // Back before the reply: the points are still kept, and the app stays on the screen left to.
        back();
        tapBanner();
        install("com.example.other");
        controller.pause().resume();
        back();
        // today_click reaching 2 shows that the second app was paid even though Back came first.
        waitFor(() -> "2".equals(PreferenceHelper.getString("today_click", "")));
        assertTrue(shown() instanceof Fragment_Tasks);
    }

    @Test
    public void impressionTaskTurnsThePhotosAndPaysForATap() throws Exception {
        openHub();
        click(R.id.tvtasks);
        click(R.id.impression);
        // The counts dialog opened with the screen shows the totals: 10 offered and 10 pending.
        Dialog counts = ShadowDialog.getLatestDialog();
        assertEquals("Total Offer: 10", text(counts.getWindow().getDecorView(), R.id.imptotal));
        assertEquals("Pending Offer: 10", text(counts.getWindow().getDecorView(), R.id.impremain));
        RecyclerView grid = list(R.id.recycler_view);
        assertEquals(9, grid.getAdapter().getItemCount());
        // Before the photos turn, the first cell has no click listener, so it cannot be claimed
        // yet.
        assertTrue(!row(grid, 0).hasOnClickListeners());
        // Advancing the main looper clock by 15 seconds lets the cells change, after which each
        // cell carries its color from SpinnerRoll.colors.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        for (int i = 0; i < 9; i++) {
            assertEquals(Color.parseColor(SpinnerRoll.colors[i]), ((ColorDrawable) row(grid, i).getBackground()).getColor());
        }
        row(grid, 0).performClick();
        waitFor(() -> shown() instanceof Fragment_Tasks);
        assertEquals("Successfull !", dialogMessage());
        assertEquals("1", PreferenceHelper.getString("today_impression", ""));
        // One tap pays 5 points and sets today_impression to 1.
        assertEquals("5", PreferenceHelper.getString("balance", ""));

        // A claim that cannot reach the backend does not leave the loader spinning.
        click(R.id.impression);
        RecyclerView again = list(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Stopping the backend before the tap makes the claim fail, and the loader must show and
        // then hide.
        backend.stop();
        row(again, 0).performClick();
        assertEquals(View.VISIBLE, MainActivity.loader.getVisibility());
        waitFor(() -> MainActivity.loader.getVisibility() == View.GONE);
    }

    @Test
    public void impressionFeedFailureShowsItsMessage() throws Exception {
        // Without photos in the backend's content, the image feed fails and its error toast is
        // shown.
        backend.content().remove("photos");
        openHub();
        click(R.id.tvtasks);
        click(R.id.impression);
        waitFor(() -> "Error while loading image from Flikr.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facebookAdsScreensOpenAndTheVideoPays() throws Exception {
        // An app_ads_type of fb in the settings reaches preferences as app_ads. With it, the video
        // must still pay 10 points and the other task screens must still open.
        backend.content().getAsJsonObject("settings").addProperty("app_ads_type", "fb");
        openHub();
        click(R.id.tvtasks);
        assertEquals("fb", PreferenceHelper.getString("app_ads", ""));
        watchVideo(false);
        assertEquals("10", PreferenceHelper.getString("balance", ""));
        int[] rows = {R.id.install, R.id.impression};
        Class<?>[] screens = {Fragment_InstallTask.class, Fragment_ImpressionTask.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            idle();
            assertEquals(screens[i], shown().getClass());
            back();
            assertTrue(shown() instanceof Fragment_Tasks);
        }
    }
}
