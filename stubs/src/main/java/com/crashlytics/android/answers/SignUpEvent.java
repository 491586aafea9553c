// Stand-in for com.crashlytics.android.answers.SignUpEvent (Fabric Answers): a sign-up and its method.
package com.crashlytics.android.answers;

public class SignUpEvent {
    private String method;

    public SignUpEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    public String toString() {
        return "SignUpEvent{method=" + method + "}";
    }
}
