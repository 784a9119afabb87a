/*
 * Exercises the app's content screens against AppTestBase's backend, reading the expected pages,
 * categories and items from backend.content() so the assertions follow whatever data it serves.
 * Tests launch to the home menu, navigate by clicking real views, and wait on the main looper for
 * the app's network answers. They then check lists, dialogs, stored preferences, started intents,
 * the clipboard and files on external storage. Several tests change backend.content(), or stop the
 * backend, before or during a run to drive the app's other branches.
 */
package com.almedex.alwayspositive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Fragment.Fragment_Aboutus;
import com.almedex.alwayspositive.Fragment.Fragment_Category;
import com.almedex.alwayspositive.Fragment.Fragment_FAQ;
import com.almedex.alwayspositive.Fragment.Fragment_InfoList;
import com.almedex.alwayspositive.Fragment.Fragment_Menu;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start, language, Home and its text and picture items, categories, about us, FAQ, share, rate us and the drawer, against the backend stand-in. */
public class ContentTest extends AppTestBase {

    /**
     * The store link the app adds to shared text: a quote's share puts it first, the menu's share
     * puts it last.
     */
    static final String LINK = "https://play.google.com/store/apps/details?id=com.almedex.alwayspositive";

    /**
     * Backend pages starting with "/" are relative and are expanded with the backend's base URL,
     * matching the value the app stores. Other pages are compared as given.
     */
    String page(String name) {
        String v = backend.content().getAsJsonObject("pages").get(name).getAsString();
        return v.startsWith("/") ? backend.baseUrl() + v : v;
    }

    @Test
    public void firstStartKeepsTheSettingsAndOffersTheLanguages() throws Exception {
        home();
        // home() waits for only some settings; the remaining pages come from separate calls that
        // may answer later.
        waitFor(() -> PreferenceHelper.contains("privacy") && PreferenceHelper.contains("install_msg") && PreferenceHelper.contains("impressin_msg") && PreferenceHelper.contains("terms"));
        assertEquals(page("GetShare"), PreferenceHelper.getString("share_message", ""));
        assertEquals(page("GetTerms"), PreferenceHelper.getString("terms", ""));
        assertEquals(page("GetPrivacy"), PreferenceHelper.getString("privacy", ""));
        assertEquals(page("GetInstall"), PreferenceHelper.getString("install_msg", ""));
        assertEquals(page("GetImpress"), PreferenceHelper.getString("impressin_msg", ""));
        assertEquals("admob", PreferenceHelper.getString("app_ads", ""));
        assertEquals("stub-banner-unit", PreferenceHelper.getString("banner", ""));
        assertEquals("stub-interstitial-unit", PreferenceHelper.getString("full", ""));
        RecyclerView langs = languages();
        List<String> names = new ArrayList<>();
        // Three rows are read in order, so the order in which the dialog lists the languages is
        // part of the check.
        for (int i = 0; i < 3; i++) {
            names.add(text(row(langs, i), R.id.title));
        }
        assertEquals(List.of("English", "Hindi", "Gujarati"), names);
    }

    /**
     * The language list lives in the latest dialog. Its adapter is waited for because the
     * languages arrive from the backend.
     */
    RecyclerView languages() throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView langs = d.findViewById(R.id.recyclerView_language);
        waitFor(() -> langs.getAdapter() != null && langs.getAdapter().getItemCount() == 3);
        return langs;
    }

    @Test
    public void aLanguageIsKeptAndTheScreenReopensInIt() throws Exception {
        Activity a = home();
        // Row 1 picks the second language. The activity finishes and a new MainActivity is
        // started, so its texts load in that language.
        row(languages(), 1).performClick();
        assertEquals("hi", PreferenceHelper.getString("Langid", ""));
        assertTrue(a.isFinishing());
        main = next(MainActivity.class);
        assertEquals("होम", text(R.id.tvhome));
        assertEquals("भाषा", text(R.id.tvlang));
    }

    @Test
    public void homeShowsEveryItemOfEveryCategory() throws Exception {
        home();
        RecyclerView list = list(R.id.recdata);
        List<JsonElement> items = new ArrayList<>();
        // Home is expected to list every category's items flattened in backend order, so row i
        // corresponds to items[i].
        backend.content().getAsJsonArray("categories").forEach(c -> c.getAsJsonObject().getAsJsonArray("items").forEach(items::add));
        assertEquals(items.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < items.size(); i++) {
            View r = row(list, i);
            // Text items show the quote and the background button and hide the save row; picture
            // items must be the opposite. The three equalities check this both ways.
            boolean isText = items.get(i).getAsJsonObject().get("type").getAsString().equals("text");
            assertEquals(isText, r.findViewById(R.id.tv_info).getVisibility() == View.VISIBLE);
            assertEquals(isText, r.findViewById(R.id.ll_save).getVisibility() == View.GONE);
            assertEquals(isText, r.findViewById(R.id.imgback).getVisibility() == View.VISIBLE);
            if (isText) {
                assertEquals(items.get(i).getAsJsonObject().get("description").getAsString(), text(r, R.id.tv_info));
            }
        }
    }

    @Test
    public void aTextItemIsCopiedSharedAndSentAndGetsANewBackground() throws Exception {
        home();
        View r = row(list(R.id.recdata), 0);
        String quote = text(r, R.id.tv_info);
        // Copy, share and WhatsApp all send the same text: the store link, a blank line, then the
        // quote.
        String expected = LINK + "\n\n" + quote;
        r.findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clip.getPrimaryClip().getItemAt(0).getText().toString());
        r.findViewById(R.id.share).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));
        // Makes startActivity fail for intents that no activity resolves, so the first WhatsApp
        // click finds none and the app shows its toast.
        shadowOf(app).checkActivities(true);
        r.findViewById(R.id.whatsapp).performClick();
        assertEquals("WhatsApp Not Installed", ShadowToast.getTextOfLatestToast());
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        // Registers an activity in the WhatsApp package that accepts plain-text sends, so the
        // second click resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wa);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wa, filter);
        r.findViewById(R.id.whatsapp).performClick();
        Intent sent = started();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(expected, sent.getStringExtra(Intent.EXTRA_TEXT));
        ImageView img = r.findViewById(R.id.img_info);
        // Runs pending main-looper work for half a second first, so the drawable sampled is the
        // one shown before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Object before = img.getDrawable();
        r.findViewById(R.id.imgback).performClick();
        // Compared by identity, so any new drawable object counts as a new background.
        waitFor(() -> img.getDrawable() != before);
    }

    @Test
    public void aPictureIsSavedOnceAndSharedThroughTheFileProvider() throws Exception {
        home();
        RecyclerView list = list(R.id.recdata);
        // Two pictures shared before either is downloaded: each sends itself.
        View mountain = row(list, 4).findViewById(R.id.share), friends = row(list, 6).findViewById(R.id.share);
        mountain.performClick();
        friends.performClick();
        List<String> sent = new ArrayList<>();
        // The two shares can finish in either order, so the names are collected and sorted before
        // comparing.
        while (sent.size() < 2) {
            sent.add(((Uri) chosen().getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        }
        sent.sort(null);
        assertEquals(List.of("friends.png", "mountain.png"), sent);
        View r = row(list, 1);
        // The app is expected to save pictures under "Always Positive" on external storage, under
        // the same file name the share URIs end in.
        File file = new File(Environment.getExternalStorageDirectory(), "Always Positive/sunrise.png");
        assertFalse(file.exists());
        r.findViewById(R.id.save).performClick();
        waitFor(() -> "Download Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
        // A second save finds the file and only shows a toast, without downloading again.
        r.findViewById(R.id.save).performClick();
        assertEquals("Already Downloaded...!!", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.share).performClick();
        Intent inner = started().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = inner.getParcelableExtra(Intent.EXTRA_STREAM);
        // Once saved, sharing uses a content URI under the app's FileProvider authority instead of
        // a file path, with the space in the folder name percent-encoded.
        assertEquals("content://Status.forlove.whatsaapp/external/Always%20Positive/sunrise.png", uri.toString());
        // Sharing row 4's picture to WhatsApp also leaves that picture saved on storage, as the
        // file check right after confirms.
        row(list, 4).findViewById(R.id.whatsapp).performClick();
        assertEquals("mountain.png", sentToWhatsApp().getLastPathSegment());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Always Positive/mountain.png").length() > 0);
        // The same picture at row 1 of a category is the file already downloaded, not Home's row 1.
        view(R.id.tvCategory).performClick();
        row(list(R.id.rec_category, 3), 1).performClick();
        waitFor(() -> "Motivation".equals(MainActivity.tvmain.getText().toString()));
        r = row(list(R.id.rec_info, 2), 1);
        r.findViewById(R.id.save).performClick();
        assertEquals("Already Downloaded...!!", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.whatsapp).performClick();
        assertEquals("mountain.png", sentToWhatsApp().getLastPathSegment());
    }

    @Test
    public void backWithoutTheNetworkLeavesNoRowOfTheListsItEmptied() throws Exception {
        home();
        view(R.id.tvCategory).performClick();
        row(list(R.id.rec_category, 3), 0).performClick();
        waitFor(() -> "Morning".equals(MainActivity.tvmain.getText().toString()));
        row(list(R.id.rec_related), 0).findViewById(R.id.cv).performClick();
        waitFor(() -> "Motivation".equals(MainActivity.tvmain.getText().toString()));
        row(list(R.id.rec_related, 1), 0).findViewById(R.id.cv).performClick();
        waitFor(() -> "Morning".equals(MainActivity.tvmain.getText().toString()));
        RecyclerView items = list(R.id.rec_info, 3), related = list(R.id.rec_related, 2);
        // Stopping the backend makes every later call fail, so going back to the earlier category
        // cannot reload its items.
        backend.stop();
        back();
        // Scrolled while the earlier category cannot load.
        items.scrollBy(0, 3000);
        waitFor(() -> MainActivity.loader.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling after the failed reload must find nothing to show: both lists end with no
        // child views.
        assertEquals(0, items.getChildCount());
        assertEquals(0, related.getChildCount());
    }

    /** The intent inside the chooser started next, once it is started. */
    Intent chosen() throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return started().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The picture the WhatsApp chooser started last sends, through the FileProvider authority. */
    Uri sentToWhatsApp() throws InterruptedException {
        Intent inner = chosen();
        assertEquals("com.whatsapp", inner.getPackage());
        Uri uri = inner.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("Status.forlove.whatsaapp", uri.getAuthority());
        return uri;
    }

    @Test
    public void categoriesOpenTheirItemsAndRelatedOnesAndBackWalksTheVisitedIds() throws Exception {
        home();
        view(R.id.tvCategory).performClick();
        // There are three categories; row 0 is Morning, whose page shows three items and two
        // related categories.
        RecyclerView grid = list(R.id.rec_category, 3);
        assertEquals("Morning", text(row(grid, 0), R.id.tvCategory));
        row(grid, 0).performClick();
        waitFor(() -> shown() instanceof Fragment_InfoList && "Morning".equals(MainActivity.tvmain.getText().toString()));
        RecyclerView related = list(R.id.rec_related);
        assertEquals(3, ((RecyclerView) view(R.id.rec_info)).getAdapter().getItemCount());
        assertEquals(2, related.getAdapter().getItemCount());
        assertEquals("Motivation", text(row(related, 0), R.id.title));
        row(related, 0).findViewById(R.id.cv).performClick();
        waitFor(() -> "Motivation".equals(MainActivity.tvmain.getText().toString()));
        // The Motivation page lists one related category, Morning, so its row 0 now leads back
        // there.
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 1);
        row(related, 0).findViewById(R.id.cv).performClick();
        waitFor(() -> "Morning".equals(MainActivity.tvmain.getText().toString()));
        // Each back returns to the previously visited category, newest first, before leaving for
        // the grid and then the menu.
        back();
        waitFor(() -> "Motivation".equals(MainActivity.tvmain.getText().toString()));
        back();
        waitFor(() -> "Morning".equals(MainActivity.tvmain.getText().toString()));
        RecyclerView items = list(R.id.rec_info);
        // Binds one holder to row 1 and then to row 0. A holder reused from row 1 must show row
        // 0's background button again, so binding has to reset its visibility each time.
        RecyclerView.ViewHolder recycled = items.getAdapter().createViewHolder(items, 0);
        items.getAdapter().bindViewHolder(recycled, 1);
        items.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.imgback).getVisibility());
        back();
        waitFor(() -> shown() instanceof Fragment_Category);
        back();
        waitFor(() -> shown() instanceof Fragment_Menu);
    }

    @Test
    public void relatedCategoriesOpenWithFacebookAds() throws Exception {
        // Switches the backend to Facebook ads before launch, and clears MainActivity's static
        // interstitial so the test starts without one.
        backend.content().getAsJsonObject("settings").addProperty("app_ads_type", "fb");
        MainActivity.mInterstitialAd = null;
        home();
        view(R.id.tvCategory).performClick();
        row(list(R.id.rec_category), 0).performClick();
        waitFor(() -> "Morning".equals(MainActivity.tvmain.getText().toString()));
        row(list(R.id.rec_related), 0).findViewById(R.id.cv).performClick();
        // Passes if the related category opens under those settings without any crash reaching
        // AppTestBase's check.
        waitFor(() -> "Motivation".equals(MainActivity.tvmain.getText().toString()));
    }

    @Test
    public void onlyTheListMessagesShowTheItems() throws Exception {
        // A non-English list message still counts as success: the home list fills with all seven
        // items.
        backend.content().addProperty("list_message", "सूची सफलतापूर्वक प्राप्त करें!");
        home();
        assertEquals(7, list(R.id.recdata).getAdapter().getItemCount());
        // Any other message is shown in a dialog instead, and the list gets no adapter.
        backend.content().addProperty("list_message", "Try again later");
        home();
        waitFor(() -> "Try again later".equals(dialogMessage()));
        assertEquals(null, ((RecyclerView) view(R.id.recdata)).getAdapter());
    }

    @Test
    public void aboutUsShowsTheBackendText() throws Exception {
        home();
        view(R.id.tvAbout).performClick();
        waitFor(() -> shown() instanceof Fragment_Aboutus && text(R.id.about).equals(page("GetAbout")));
        // No text on the backend: the page opens empty.
        Object first = shown();
        // With the page removed, the second open is a new fragment, waited for by identity and by
        // the loader hiding.
        backend.content().getAsJsonObject("pages").remove("GetAbout");
        view(R.id.tvAbout).performClick();
        waitFor(() -> shown() != first && MainActivity.loader.getVisibility() == View.GONE);
        assertEquals("", text(R.id.about));
    }

    @Test
    public void faqOpensOneAnswerAtATimeAndLinksTermsAndPrivacy() throws Exception {
        home();
        // The FAQ's terms and privacy links open the stored pages, so both must be kept before the
        // FAQ is opened.
        waitFor(() -> PreferenceHelper.contains("terms") && PreferenceHelper.contains("privacy"));
        open(R.id.tvfaq);
        assertTrue(shown() instanceof Fragment_FAQ);
        RecyclerView faq = list(R.id.rec_faq);
        assertEquals("How do I earn points?", text(row(faq, 0), R.id.iv_title));
        tap(faq, 0);
        assertEquals(View.VISIBLE, row(faq, 0).findViewById(R.id.card).getVisibility());
        // Opening one answer closes the other, and tapping an open answer closes it.
        tap(faq, 1);
        assertEquals(View.GONE, row(faq, 0).findViewById(R.id.card).getVisibility());
        assertEquals(View.VISIBLE, row(faq, 1).findViewById(R.id.card).getVisibility());
        tap(faq, 1);
        assertEquals(View.GONE, row(faq, 1).findViewById(R.id.card).getVisibility());
        view(R.id.terms_condition).performClick();
        // The link opens the stored page URL directly as the started intent's data.
        assertEquals(page("GetTerms"), started().getDataString());
        view(R.id.privacy).performClick();
        assertEquals(page("GetPrivacy"), started().getDataString());
    }

    /** A tap on the FAQ row's title, then the wait of a user while its card opens or closes. */
    static void tap(RecyclerView faq, int i) {
        row(faq, i).findViewById(R.id.llmain).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void shareSendsTheKeptMessageWithTheStoreLink() throws Exception {
        home();
        view(R.id.tvshare).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share menu sends the kept share message, a blank line, then the store link: the
        // reverse of a quote's share order.
        assertEquals(page("GetShare") + "\n\n" + LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsAsksInTheChosenLanguageAndOpensTheStorePage() throws Exception {
        // Stored before launch, so the rate-us dialog opens with the Hindi title.
        PreferenceHelper.putString("Langid", "hi");
        home();
        view(R.id.rateus).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("हमें रेटिंग दें", text(d.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the button's handler has run before the started intent is read.
        idle();
        assertEquals("market://details?id=com.almedex.alwayspositive", started().getDataString());
    }

    @Test
    public void drawerNameOpensLoginSignedOutAndShowsTheAccountSignedIn() throws Exception {
        home();
        view(R.id.tvname).performClick();
        // Signed out, the name entry opens Login and the mobile line stays hidden.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.GONE, view(R.id.tvno).getVisibility());
        // Signs in without the screens, writing an account from the backend's Register call into
        // the same preferences the app keeps after login.
        JsonObject user = call("Register", "name", "Asha", "mobile_no", "9876543210", "password", "pass12", "referral_code", "").getAsJsonObject("data");
        PreferenceHelper.putString("id", user.get("user_id").getAsString());
        PreferenceHelper.putString("username", user.get("name").getAsString());
        PreferenceHelper.putString("mobile_no", user.get("mobile_no").getAsString());
        PreferenceHelper.putBoolean("Login", true);
        home();
        assertEquals("Asha", text(R.id.tvname));
        assertEquals("9876543210", text(R.id.tvno));
        assertEquals(View.VISIBLE, view(R.id.tvno).getVisibility());
        view(R.id.tvname).performClick();
        // Signed in, the name entry starts no activity.
        assertEquals(null, started());
    }
}
