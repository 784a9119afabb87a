/*
 * Stand-in for Firebase's FirebaseApp: the Firebase services are not rebuilt, and the instance id
 * stand-in needs no set-up, so initializing does nothing.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static void initializeApp(Context context) {
    }
}
