/*
 * Exposes the BottomSheetBehavior that controls an implementer's bottom sheet.
 */
package com.misazo.sharedcomponents.interfaces;

import android.support.design.widget.BottomSheetBehavior;

public interface IBottomSheet {
    BottomSheetBehavior getBottomSheetBehavior();
}
