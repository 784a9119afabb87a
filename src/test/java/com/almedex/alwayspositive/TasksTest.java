package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Fragment.*;
import com.almedex.alwayspositive.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Jobs 15-19: the More bonus hub and the install, video and impression tasks, signed in. */
public class TasksTest extends AppTestBase {

    private ActivityController<MainActivity> main;

    /** Signs up through the sign-up screen, then opens MainActivity signed in and its "More bonus". */
    private void openHub() throws Exception {
        launch();
        waitFor(() -> PreferenceHelper.contains("app_ads"));
        SignUpActivity signUp = (SignUpActivity) start(new Intent(app, SignUpActivity.class));
        ((EditText) signUp.findViewById(R.id.etUserName)).setText("Asha");
        ((EditText) signUp.findViewById(R.id.etMobile)).setText("9876543210");
        ((EditText) signUp.findViewById(R.id.etPassword)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.etConfirmPassword)).setText("secret1");
        ((CheckBox) signUp.findViewById(R.id.cbCheckbox)).setChecked(true);
        signUp.findViewById(R.id.btnSignup).performClick();
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(signUp).getNextStartedActivity()).setup();
        waitFor(() -> PreferenceHelper.contains("total_click"));
        main.get().findViewById(R.id.tvbonus).performClick();
        idle();
        assertTrue(shown() instanceof Fragment_MoreBonus);
    }

    private Fragment shown() {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    private void back() {
        shown().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a showing dialog has this message. */
    private static boolean shows(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && view instanceof TextView && message.equals(((TextView) view).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hubOpensEachScreenAndBackReturnsToIt() throws Exception {
        openHub();
        int[] entries = {R.id.tvtasks, R.id.tvwallet, R.id.tvrefer, R.id.tvfriends, R.id.tvsupport, R.id.tvfaq};
        Class<?>[] screens = {Fragment_Tasks.class, Fragment_Wallet.class, Fragment_Refer.class, Fragment_Friends.class,
                Fragment_Support.class, Fragment_FAQ.class};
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
        backend.content().getAsJsonObject("tasks").getAsJsonObject("video").addProperty("total", 1);
        openHub();
        click(R.id.tvtasks);
        for (int id : new int[]{R.id.install, R.id.video, R.id.impression}) {
            assertEquals(View.VISIBLE, shown().getView().findViewById(id).getVisibility());
        }
        watchVideo();
        assertEquals("disable", PreferenceHelper.getString("isvideoenable", ""));
        assertEquals(View.GONE, shown().getView().findViewById(R.id.video).getVisibility());
        // Counts kept equal while the flag still says "enable" (e.g. an older wallet answer).
        PreferenceHelper.putString("today_impression", PreferenceHelper.getString("total_impression", ""));
        click(R.id.impression);
        assertTrue(shown() instanceof Fragment_Tasks);
        assertTrue(shows("Your tasks for today is over for this option"));
    }

    private void watchVideo() throws Exception {
        click(R.id.video);
        Fragment video = shown();
        assertTrue(video instanceof Fragment_VideoTask);
        assertEquals("Total Offer:" + PreferenceHelper.getString("total_video", ""), text(video.getView(), R.id.total_credit));
        idle();
        click(R.id.video);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown() instanceof Fragment_Tasks);
        assertTrue(shows("Successfull !"));
    }

    @Test
    public void videoTaskPaysAfterTheVideoEnds() throws Exception {
        openHub();
        click(R.id.tvtasks);
        watchVideo();
        assertEquals("1", PreferenceHelper.getString("today_video", ""));
        assertEquals("10", PreferenceHelper.getString("balance", ""));
    }

    /** Opens the install task and taps its banner. */
    private void tapBanner() {
        click(R.id.install);
        assertTrue(shown() instanceof Fragment_InstallTask);
        idle();
        ((LinearLayout) shown().getView().findViewById(R.id.adView)).getChildAt(0).performClick();
    }

    private void install(String packageName) throws Exception {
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
        main.pause().resume();
        idle();
    }

    @Test
    public void installTaskPaysOncePerNewApp() throws Exception {
        openHub();
        click(R.id.tvtasks);
        click(R.id.install);
        View view = shown().getView();
        assertEquals("Total Task:5", text(view, R.id.total_credit));
        assertEquals("Successs Task:0", text(view, R.id.tvsuc));
        assertEquals("Pending Task:5", text(view, R.id.tvpending));
        back();

        tapBanner();
        install("com.example.game");
        comeBack();
        waitFor(() -> shown() instanceof Fragment_Tasks);
        assertTrue(shows("Suuccessfull!"));
        assertEquals("1", PreferenceHelper.getString("today_click", ""));
        assertEquals("20", PreferenceHelper.getString("balance", ""));

        tapBanner();
        comeBack();
        assertEquals("New Application Not Found", ShadowToast.getTextOfLatestToast());

        back();
        tapBanner();
        install("com.example.game");
        comeBack();
        waitFor(() -> shows("This application is already claimed"));
        assertEquals("1", PreferenceHelper.getString("today_click", ""));
    }

    @Test
    public void impressionTaskTurnsThePhotosAndPaysForATap() throws Exception {
        openHub();
        click(R.id.tvtasks);
        click(R.id.impression);
        Dialog counts = ShadowDialog.getLatestDialog();
        assertEquals("Total Offer: 10", text(counts.getWindow().getDecorView(), R.id.imptotal));
        assertEquals("Pending Offer: 10", text(counts.getWindow().getDecorView(), R.id.impremain));
        RecyclerView grid = shown().getView().findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(9, grid.getAdapter().getItemCount());
        layOut(grid);
        assertTrue(!grid.getChildAt(0).hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        layOut(grid);
        assertTrue(grid.getChildAt(0).hasOnClickListeners());
        grid.getChildAt(0).performClick();
        waitFor(() -> shown() instanceof Fragment_Tasks);
        assertTrue(shows("Successfull !"));
        assertEquals("1", PreferenceHelper.getString("today_impression", ""));
        assertEquals("5", PreferenceHelper.getString("balance", ""));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void impressionFeedFailureShowsItsMessage() throws Exception {
        backend.content().remove("photos");
        openHub();
        click(R.id.tvtasks);
        click(R.id.impression);
        waitFor(() -> "Error while loading image from Flikr.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facebookAdsScreensStillOpen() throws Exception {
        backend.content().getAsJsonObject("settings").addProperty("app_ads_type", "fb");
        openHub();
        click(R.id.tvtasks);
        assertEquals("fb", PreferenceHelper.getString("app_ads", ""));
        int[] rows = {R.id.install, R.id.video, R.id.impression};
        Class<?>[] screens = {Fragment_InstallTask.class, Fragment_VideoTask.class, Fragment_ImpressionTask.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            idle();
            assertEquals(screens[i], shown().getClass());
            back();
            assertTrue(shown() instanceof Fragment_Tasks);
        }
    }
}
