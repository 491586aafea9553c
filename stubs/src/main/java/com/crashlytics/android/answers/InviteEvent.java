// Stand-in for com.crashlytics.android.answers.InviteEvent (Fabric Answers): an invite and its method.
package com.crashlytics.android.answers;

public class InviteEvent {
    private String method;

    public InviteEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    public String toString() {
        return "InviteEvent{method=" + method + "}";
    }
}
