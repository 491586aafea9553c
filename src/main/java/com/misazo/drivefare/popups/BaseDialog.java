package com.misazo.drivefare.popups;

import android.support.v4.app.DialogFragment;

/**
 * Common base of the app's own popups (map preview, address preview, arrival confirmation). Each
 * subclass sets its own style, layout and arguments.
 */
public abstract class BaseDialog extends DialogFragment {
}
