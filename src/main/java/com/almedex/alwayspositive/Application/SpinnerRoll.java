/*
 * An Application subclass that starts Firebase when the process launches and holds static state
 * and helpers for the whole process. onCreate stores the application context, initialises Firebase
 * and then fetches the Firebase instance-id token into sDeviceId in the background. The static
 * drawable arrays supply backgrounds for list rows; RelatedInfoAdapter draws from images2.
 * Fragment_Category clears returnList and then refills it when a category is opened. The
 * connectivity and alert helpers guard the fragments' network calls and report their errors.
 */
package com.almedex.alwayspositive.Application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.almedex.alwayspositive.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerRoll extends Application {

    public  static int raw=1;
    /**
     * Stays empty until the token request in onCreate succeeds, and stays empty if that request
     * fails.
     */
    public  static String sDeviceId="";
    public  static List<String> returnList=new ArrayList<>();
    public  static int[] images = {
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg7,
            R.drawable.bg8,
            R.drawable.bg9,
            R.drawable.bg10,
            R.drawable.nbg11,
            R.drawable.nbg12,
            R.drawable.nbg13,
            R.drawable.nbg14,
            R.drawable.nbg15,
            R.drawable.nbg16,
            R.drawable.nbg17,
            R.drawable.nbg18,
            R.drawable.nbg19,
            R.drawable.nbg20
    };

    /**
     * Holds 17 entries. RelatedInfoAdapter indexes it with nextInt(length), so entries can be
     * added or removed without other changes.
     */
    public  static int[] images2 = {
            R.drawable.bg11,
            R.drawable.bg12,
            R.drawable.bg13,
            R.drawable.bg15,
            R.drawable.bg14,
            R.drawable.bg16,
            R.drawable.bg17,
            R.drawable.bg18,
            R.drawable.ag1,
            R.drawable.ag11,
            R.drawable.ag12,
            R.drawable.ag13,
            R.drawable.ag14,
            R.drawable.ag15,
            R.drawable.ag16,
            R.drawable.ag17,
            R.drawable.cg2,
    };

    public static String[] colors = {
            "#14A8DB",  // blue
            "#EE0537",  // red
            "#F9C500",  // yellow
            "#AB181B",  // Another red
            "#B972BD",  // light purple
            "#EC8FAE",  // pink
            "#F85A5F",  // salmon
            "#50D163",  // light green
            "#5117A7",  // dark blue
            "#A58A2E",  // kind of an orange
            "#8D5527",  // brownish
            "#0097A7",  // blue clour
            "#5C4780",  // purple
            "#80477A",  // nother purple
            "#768332",  // green
    };

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getAppContext returns this instance from here on. It is
        // null only before onCreate runs.
        appContext = this;
        FirebaseApp.initializeApp(appContext);
        // The token arrives in a later callback, so code that runs just after onCreate can still
        // find sDeviceId empty.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        sDeviceId = task.getResult().getToken();
                    }
                });
    }
    public static Context getAppContext() {
        return SpinnerRoll.appContext;
    }
    public static boolean isInternetAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself both available and connected.
        // With no active network, the null check short-circuits to false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    public static void AlertMsg(Context context , String msg){

        // The dialog carries only the message, with no buttons, and is shown at once. Its context
        // must be able to host a window, which an application context cannot do.
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
        alertdialog.setMessage(msg);
        alertdialog.show();
    }
}
