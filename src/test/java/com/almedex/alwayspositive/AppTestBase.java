package com.almedex.alwayspositive;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Fragment.Fragment_Menu;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;

/** Starts the backend stand-in, points the app at it and opens the app as Android does; the helpers all tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendStub backend;
    protected Application app;
    /** The MainActivity the helpers act on (set by launch() and signUp()). */
    protected Activity main;
    /** The controller of the activity start() opened last. */
    protected ActivityController<? extends Activity> controller;
    /** What the app threw past its own callbacks on the main thread; on a device each one ends the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startBackend() {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        backend = BackendStub.start();
        System.setProperty("alwayspositive.backend", backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("alwayspositive.backend");
        assertEquals(List.of(), crashes);
    }

    /** The manifest's launcher activity, started with ANDROID_ID set and the permissions granted. */
    protected Activity launch() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launched, on the home menu with the start-up settings kept. */
    protected Activity home() throws Exception {
        launch();
        waitFor(() -> shown() instanceof Fragment_Menu && PreferenceHelper.contains("share_message") && PreferenceHelper.contains("app_ads"));
        return main;
    }

    /** Home, drawer name -> Login -> create account -> sign up -> MainActivity signed in. */
    protected void signUp() throws Exception {
        home().findViewById(R.id.tvname).performClick();
        next(LoginActivity.class).findViewById(R.id.tvCreateAccount).performClick();
        Activity signUp = next(SignUpActivity.class);
        fillSignUp(signUp, "Asha", "9876500001", "secret");
        signUp.findViewById(R.id.btnSignup).performClick();
        main = next(MainActivity.class);
    }

    /** On SignUpActivity: name, mobile, the password twice, and the terms ticked. */
    protected static void fillSignUp(Activity signUp, String name, String mobile, String password) {
        type(signUp, R.id.etUserName, name);
        type(signUp, R.id.etMobile, mobile);
        type(signUp, R.id.etPassword, password);
        type(signUp, R.id.etConfirmPassword, password);
        signUp.findViewById(R.id.cbCheckbox).performClick();
    }

    /** Drawer "More bonus", then one of the hub's entries. */
    protected void open(int entry) throws Exception {
        view(R.id.tvbonus).performClick();
        waitFor(() -> view(R.id.tvwallet) != null);
        view(entry).performClick();
        waitFor(() -> view(R.id.tvwallet) == null);
    }

    /** The screen (fragment) shown in main's container. */
    protected Fragment shown() {
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected View view(int id) {
        return main.findViewById(id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The list `id` on main once its adapter is set. */
    protected RecyclerView list(int id) throws InterruptedException {
        return list(id, -1);
    }

    /** The list `id` on main once its adapter holds `count` rows (any number if negative). */
    protected RecyclerView list(int id, int count) throws InterruptedException {
        waitFor(() -> view(id) instanceof RecyclerView && ((RecyclerView) view(id)).getAdapter() != null
                && (count < 0 || ((RecyclerView) view(id)).getAdapter().getItemCount() == count));
        return (RecyclerView) view(id);
    }

    /** The row at position i of the list, scrolled into view and laid out. */
    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The message of the latest dialog if it is showing (SpinnerRoll.AlertMsg), else "". */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** A real call on the backend stand-in, as the app makes it (form fields in, JSON out). */
    protected JsonObject call(String name, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/c1/love-status/api/" + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Earns points through the stub's video task, its reward set to the given points. */
    protected void earn(int points) throws Exception {
        backend.content().getAsJsonObject("tasks").getAsJsonObject("video").addProperty("points", points);
        call("video", "user_id", PreferenceHelper.getString("id", ""));
    }

    /** On Wallet: a tap on a type with no transfer number asks for it; the number is saved. */
    protected void saveTransferNumber() throws Exception {
        row(list(R.id.rec_wallet, 2), 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.number)).setText("9000011111");
        dialog.findViewById(R.id.save).performClick();
        waitFor(() -> "Number Saved".equals(dialogMessage()));
    }

    /** Back as a device sends it, handled by the shown screen's own key listener. */
    protected void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The next activity intent started (null if none). */
    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The activity started next, of the expected class, opened as Android would. */
    protected Activity next(Class<?> expected) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }
}
