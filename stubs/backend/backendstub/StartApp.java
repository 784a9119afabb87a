// The start command (README, "Start the app"), not a test: it does the host's part of starting the
// app on this machine. It starts the backend stand-in, points the app at it with the system property
// "alwayspositive.backend", opens the manifest's launcher activity under Robolectric as Android does
// (ANDROID_ID set, READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE granted), lets it load, prints what the
// first screen shows and saves the window as target/start-screen.png. The app's own classes do the rest.
// Its name does not end in Test, so `mvn test` leaves it out; run it with
//   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package backendstub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Fragment.Fragment_Menu;
import com.almedex.alwayspositive.Model.InfoListSingleSubContent;
import com.almedex.alwayspositive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        System.setProperty("alwayspositive.backend", backend.baseUrl());
        System.out.println("Backend stand-in: " + backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();

        // Let it load: the app's calls answer on the main looper; then give the pictures a moment.
        long deadline = System.currentTimeMillis() + 20000, settle = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(deadline, settle)) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView home = activity.findViewById(R.id.recdata);
            if (settle == Long.MAX_VALUE && home != null && home.getAdapter() != null && home.getAdapter().getItemCount() > 0) {
                settle = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(20);
        }

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tvmain)).getText());
        List<String> entries = new ArrayList<>();
        texts(activity.findViewById(R.id.nv), entries);
        System.out.println("Drawer: " + String.join(" | ", entries));
        Object home = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        if (home instanceof Fragment_Menu) {
            for (InfoListSingleSubContent item : ((Fragment_Menu) home).infolist2) {
                System.out.println("Home item (" + item.getType() + "): " + item.getDescription());
            }
        } else {
            System.out.println("Screen in the container: " + home);
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> lines = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), lines);
            System.out.println("Dialog over it: " + String.join(" | ", lines));
        }
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved: " + png.getAbsolutePath());
        backend.stop();
    }

    /** The texts of the TextViews under a view that are not gone, in layout order (a closed drawer is invisible). */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
