package com.almedex.alwayspositive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;

/** A signed-up user on MainActivity, reaching the bonus screens through the drawer's "More bonus". */
public abstract class BonusTestBase extends AppTestBase {

    protected Activity main;

    /** Launch, drawer name -> Login -> create account -> sign up -> MainActivity. */
    protected Activity signUp(String name, String mobile) throws Exception {
        Activity first = launch();
        first.findViewById(R.id.tvname).performClick();
        Activity login = start(shadowOf(first).getNextStartedActivity());
        login.findViewById(R.id.tvCreateAccount).performClick();
        Activity signUp = start(shadowOf(login).getNextStartedActivity());
        type(signUp, R.id.etUserName, name);
        type(signUp, R.id.etMobile, mobile);
        type(signUp, R.id.etPassword, "secret");
        type(signUp, R.id.etConfirmPassword, "secret");
        ((CheckBox) signUp.findViewById(R.id.cbCheckbox)).setChecked(true);
        signUp.findViewById(R.id.btnSignup).performClick();
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        main = start(shadowOf(signUp).getNextStartedActivity());
        return main;
    }

    /** Drawer "More bonus", then one of the hub's entries. */
    protected Fragment open(int entry) throws Exception {
        main.findViewById(R.id.tvbonus).performClick();
        waitFor(() -> view(R.id.tvwallet) != null);
        view(entry).performClick();
        waitFor(() -> view(R.id.tvwallet) == null);
        return shown();
    }

    protected Fragment shown() throws Exception {
        waitFor(() -> true);
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected View view(int id) {
        return main.findViewById(id);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Waits for the list to show `count` rows once the backend's answer filled it. */
    protected void rows(int id, int count) throws Exception {
        waitFor(() -> view(id) != null && ((RecyclerView) view(id)).getAdapter() != null && laidOut(id).getChildCount() == count);
    }

    /** Row i of a list, laid out at a phone's size. */
    protected View row(int id, int i) {
        return laidOut(id).getChildAt(i);
    }

    private RecyclerView laidOut(int id) {
        RecyclerView list = (RecyclerView) view(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The message of the latest dialog shown (SpinnerRoll.AlertMsg). */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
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
        rows(R.id.rec_wallet, 2);
        row(R.id.rec_wallet, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.number)).setText("9000011111");
        dialog.findViewById(R.id.save).performClick();
        waitFor(() -> "Number Saved".equals(dialogMessage()));
    }

    /** Back as a device sends it, handled by the shown screen's own key listener. */
    protected void back() throws Exception {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> true);
    }

    protected Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }
}
