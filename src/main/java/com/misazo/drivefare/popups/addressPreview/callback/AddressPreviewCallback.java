/*
 * Lets the list adapter ask its host dialog to close without knowing the dialog class.
 */
package com.misazo.drivefare.popups.addressPreview.callback;

public interface AddressPreviewCallback {
    void onDismissRequested();
}
