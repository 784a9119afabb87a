/*
 * Shows six text entries and swaps the activity's container to the screen for the chosen entry. It
 * writes the new fragment and the fragment manager into MainActivity's static fields, which other
 * screens read and overwrite too. Creating the view also sets the activity's shared title text. In
 * onResume the root view takes focus and listens for Back, which closes the drawer and replaces
 * the container with Fragment_Menu.
 */
package com.almedex.alwayspositive.Fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.R;

/**
 * More bonus hub: one entry each for Tasks, Wallet, Refer, Friends, Help & support and FAQ, each
 * opened in the container. Those screens come back here; Back from here goes Home.
 */
public class Fragment_MoreBonus extends Fragment implements View.OnClickListener {

    TextView tvtasks, tvwallet, tvrefer, tvfriends, tvsupport, tvfaq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_morebonus, container, false);

        // The title lives on a static view shared across screens, so it is set again each time
        // this view is created, including on return from an entry's screen.
        MainActivity.tvmain.setText(getResources().getString(R.string.more_bonus));
        tvtasks = v.findViewById(R.id.tvtasks);
        tvwallet = v.findViewById(R.id.tvwallet);
        tvrefer = v.findViewById(R.id.tvrefer);
        tvfriends = v.findViewById(R.id.tvfriends);
        tvsupport = v.findViewById(R.id.tvsupport);
        tvfaq = v.findViewById(R.id.tvfaq);

        tvtasks.setOnClickListener(this);
        tvwallet.setOnClickListener(this);
        tvrefer.setOnClickListener(this);
        tvfriends.setOnClickListener(this);
        tvsupport.setOnClickListener(this);
        tvfaq.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        // Each id maps to a fresh fragment instance. An id not listed returns before any
        // assignment or transaction, so the static fields keep their old values.
        switch (v.getId()) {
            case R.id.tvtasks:
                MainActivity.fragment = new Fragment_Tasks();
                break;
            case R.id.tvwallet:
                MainActivity.fragment = new Fragment_Wallet();
                break;
            case R.id.tvrefer:
                MainActivity.fragment = new Fragment_Refer();
                break;
            case R.id.tvfriends:
                MainActivity.fragment = new Fragment_Friends();
                break;
            case R.id.tvsupport:
                MainActivity.fragment = new Fragment_Support();
                break;
            case R.id.tvfaq:
                MainActivity.fragment = new Fragment_FAQ();
                break;
            default:
                return;
        }
        MainActivity.fragmentManager = getFragmentManager();
        // The replace adds no back-stack entry, so the system Back key has no stack to pop; that
        // is why onResume installs its own key listener.
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back triggers navigation and is consumed. Every other event,
                // including Back's key-down, returns false and passes on, so one press gives
                // exactly one navigation.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        // Closes the drawer at the start edge in case it is open. It then shows Fragment_Menu
        // through the same static fields the entries use.
        MainActivity.drawerLayout.closeDrawer(Gravity.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Menu();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }
}
