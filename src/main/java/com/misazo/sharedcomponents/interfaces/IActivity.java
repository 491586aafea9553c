/*
 * Lets shared code finish the current activity or reach it and its context.
 */
package com.misazo.sharedcomponents.interfaces;

import android.app.Activity;
import android.content.Context;

public interface IActivity {

    void finishCurrentActivity();
    Activity getCurrentActivity();
    Context getCurrentContext();
}
