// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers analytics). There is no analytics
// server here: each event is reported to android.util.Log (tag "Answers").
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logSignUp(SignUpEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logInvite(InviteEvent event) {
        Log.i(TAG, event.toString());
    }
}
