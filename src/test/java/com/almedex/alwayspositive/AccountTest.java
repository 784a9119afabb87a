/*
 * Drives sign-up, login and password recovery through the real activities under Robolectric while
 * AppTestBase's backend answers the app's calls. Each flow reaches Login as a signed-out user
 * through the drawer, types into the fields and clicks. It then checks field errors, toasts,
 * dialog messages, the saved preferences and the drawer. Accounts a test needs beforehand are
 * created by register() straight on the backend.
 */
package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.almedex.alwayspositive.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in, forgot and reset password, through the real screens against the stub. */
public class AccountTest extends AppTestBase {

    /**
     * Clicks the submit view, then reads the chosen field's error. String.valueOf turns "no error"
     * into "null", so a match shows that this exact field was flagged with that text.
     */
    private static String clickForError(Activity a, int click, int field) {
        a.findViewById(click).performClick();
        return String.valueOf(((EditText) a.findViewById(field)).getError());
    }

    /** The message of the next AlertMsg dialog (dismissed, so the next one is new). */
    private static String alert() throws Exception {
        // The dialog's message appears only once the backend's answer reaches the main looper, so
        // this polls rather than reading at once.
        waitFor(() -> dialogMessage().length() > 0);
        String text = dialogMessage();
        // Dismissing makes dialogMessage() return "" again, so a later alert() waits for the next
        // dialog instead of rereading this one.
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    /** The Login screen, reached as a signed-out user does: the drawer's name entry. */
    private Activity loginScreen() throws Exception {
        launch();
        // Waits until the app has stored the is_referal_code setting from its start-up calls, so
        // the sign-up screen opened later sees the current value.
        waitFor(() -> PreferenceHelper.contains("is_referal_code"));
        main.findViewById(R.id.tvname).performClick();
        return next(LoginActivity.class);
    }

    private void register(String mobile, String password) throws Exception {
        // Creates the account through the backend's Register call with an empty referral code,
        // skipping the screens entirely.
        call("Register", "name", "Asha", "mobile_no", mobile, "password", password, "referral_code", "");
    }

    private void logIn(Activity login, String mobile, String password) {
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etPass, password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void signUpValidatesStoresTheAccountAndShowsItInTheDrawer() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.tvCreateAccount).performClick();
        Activity s = next(SignUpActivity.class);
        // Each click stops at the first empty or invalid input in this order: name, mobile,
        // password, confirm password, terms box, then the password match.
        assertEquals("Enter User Name.", clickForError(s, R.id.btnSignup, R.id.etUserName));
        type(s, R.id.etUserName, "Asha");
        assertEquals("Enter Mobile Number.", clickForError(s, R.id.btnSignup, R.id.etMobile));
        type(s, R.id.etMobile, "98765");
        assertEquals("Invalid Mobile Number.", clickForError(s, R.id.btnSignup, R.id.etMobile));
        type(s, R.id.etMobile, "9876543210");
        assertEquals("Enter Password.", clickForError(s, R.id.btnSignup, R.id.etPassword));
        type(s, R.id.etPassword, "secret1");
        assertEquals("Enter Confirm Password.", clickForError(s, R.id.btnSignup, R.id.etConfirmPassword));
        type(s, R.id.etConfirmPassword, "secret2");
        s.findViewById(R.id.btnSignup).performClick();
        // The terms box is checked before the passwords are compared. With mismatched passwords,
        // the unticked box is still what gets reported, by toast rather than a field error.
        assertEquals("Please Agree Terms And Condition", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.cbCheckbox).performClick();
        assertEquals("Confirm Password dose not match", clickForError(s, R.id.btnSignup, R.id.etConfirmPassword));
        type(s, R.id.etConfirmPassword, "secret1");
        s.findViewById(R.id.btnSignup).performClick();
        main = next(MainActivity.class);
        // A successful sign-up signs the user in at once, storing the Login flag and the mobile
        // number and showing both in the drawer.
        assertTrue(PreferenceHelper.getBoolean("Login", false));
        assertEquals("9876543210", PreferenceHelper.getString("mobile_no", ""));
        assertEquals("Asha", text(R.id.tvname));
        assertEquals("9876543210", text(R.id.tvno));

        // Opened directly, not through Login. Registering the same mobile again is refused by the
        // backend with the alert checked below.
        Activity again = start(new Intent(app, SignUpActivity.class));
        fillSignUp(again, "Ravi", "9876543210", "x");
        again.findViewById(R.id.btnSignup).performClick();
        assertEquals("Mobile number already registered", alert());
    }

    @Test
    public void signUpWithTheReferralCodeRequired() throws Exception {
        // Changed before launch, so the start-up calls already see the referral code as required.
        backend.content().getAsJsonObject("settings").addProperty("is_refer_code", "enable");
        Activity login = loginScreen();
        login.findViewById(R.id.tvCreateAccount).performClick();
        Activity s = next(SignUpActivity.class);
        assertEquals("Refer Code", ((EditText) s.findViewById(R.id.etReferal)).getHint().toString());
        fillSignUp(s, "Asha", "9876543210", "secret1");
        assertEquals("Enter Refer Code.", clickForError(s, R.id.btnSignup, R.id.etReferal));
        type(s, R.id.etReferal, "000000x");
        s.findViewById(R.id.btnSignup).performClick();
        assertEquals("Invalid Refer Code", alert());
    }

    @Test
    public void logInChecksTheFieldsAndThePasswordAndStoresTheAccount() throws Exception {
        Activity login = loginScreen();
        // Registered after Login is already open, since the account only has to exist by the time
        // the button is pressed.
        register("9876543210", "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter Value", ShadowToast.getTextOfLatestToast());
        logIn(login, "9876543210", "wrong");
        assertEquals("Invalid mobile number or password", alert());
        logIn(login, "9876543210", "secret1");
        main = next(MainActivity.class);
        assertTrue(PreferenceHelper.getBoolean("Login", false));
        // The first account on a fresh backend gets id "1", and that is what is kept as the user
        // id.
        assertEquals("1", PreferenceHelper.getString("id", ""));
        assertEquals("Asha", text(R.id.tvname));
        assertEquals("9876543210", text(R.id.tvno));
    }

    @Test
    public void logInLinksAndSkip() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.tvskip).performClick();
        next(MainActivity.class);
        login.findViewById(R.id.tvCreateAccount).performClick();
        next(SignUpActivity.class);
        login.findViewById(R.id.tvForgotPassword).performClick();
        next(ForgotPasswordActivity.class);
    }

    @Test
    public void forgotThenResetPassword() throws Exception {
        register("9876543210", "old-pass");
        Activity login = loginScreen();
        login.findViewById(R.id.tvForgotPassword).performClick();
        Activity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.etFrgtMnum, "98765");
        assertEquals("Invalid Mobile Number.", clickForError(forgot, R.id.btnForgetpsw, R.id.etFrgtMnum));
        type(forgot, R.id.etFrgtMnum, "9876543210");
        forgot.findViewById(R.id.btnForgetpsw).performClick();
        Activity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.password, "new-pass");
        type(reset, R.id.confirmpassword, "other");
        reset.findViewById(R.id.btnForgetpsw).performClick();
        assertEquals("Password Doesnt Match", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.confirmpassword, "new-pass");
        reset.findViewById(R.id.btnForgetpsw).performClick();
        // A successful reset returns to Login, where the old password must now fail and the new
        // one succeed.
        Activity again = next(LoginActivity.class);
        logIn(again, "9876543210", "old-pass");
        assertEquals("Invalid mobile number or password", alert());
        logIn(again, "9876543210", "new-pass");
        next(MainActivity.class);
        assertTrue(PreferenceHelper.getBoolean("Login", false));
    }
}
