/*
 * Shows a dialog previewing a trip's pickup and drop-off addresses and closes it after ten
 * seconds. One dialog is live at a time. show() first dismisses the previous dialog and its timer,
 * then builds the rows. It shows and times a new dialog only when there is at least one row.
 */
package com.misazo.drivefare.screenhandling;

import android.support.v4.app.FragmentManager;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.drivefare.R;
import com.misazo.drivefare.models.AddressPreview;
import com.misazo.drivefare.popups.addressPreview.AddressPreviewDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AddressPreviewController {

  private FragmentManager fragmentManager;
  private Subscription subscription;
  private AddressPreviewDialog dialog;

  public AddressPreviewController(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  public void dismiss() {
    if (subscription != null) subscription.unsubscribe();
    // dismissAllowingStateLoss avoids the exception a plain dismiss raises after the activity's
    // state is saved.
    if (dialog != null) dialog.dismissAllowingStateLoss();
  }

  public void show(final TripInfo tripInfo, boolean showDestination, boolean isDestinationChange) {
    dismiss();
    ArrayList<AddressPreview> previews = buildPreviews(tripInfo, showDestination, isDestinationChange);
    // For example, showDestination true, no destination change and no destination yield no rows,
    // so nothing is shown.
    if (!previews.isEmpty()) {
      dialog = AddressPreviewDialog.newInstance(previews);
      dialog.show(fragmentManager, AddressPreview.class.getName());
      scheduleAutoDismiss();
    }
  }

  private void scheduleAutoDismiss() {
    // Every emission closes the current dialog, on the main thread. The subscription is kept so that
    // dismiss() and the next show() can cancel it.
    subscription = Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
      @Override
      public void call(Long aLong) {
        if (dialog != null) dialog.dismissAllowingStateLoss();
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        // Timer errors are ignored.
      }
    });
  }

  private ArrayList<AddressPreview> buildPreviews(TripInfo tripInfo, boolean showDestination, boolean isDestinationChange) {
    ArrayList<AddressPreview> previews = new ArrayList<>();
    // Rows come in this order: an optional change header with an empty address, then the pickup
    // when showDestination is false, then the drop-off when a destination exists.
    if (isDestinationChange) {
      previews.add(new AddressPreview(R.string.new_drop_off_address, ""));
    }
    if (!showDestination) {
      previews.add(new AddressPreview(R.drawable.green_circle, R.string.pickup, tripInfo.getPickupLocation().getAddress()));
    }
    if (tripInfo.getDestinationLocation() != null) {
      AddressPreview addressPreview = new AddressPreview(R.drawable.destination_without_padding, R.string.drop_off,
          tripInfo.getDestinationLocation().getAddress());
      // A changed destination is drawn in the new-address colour.
      if (isDestinationChange) {
        addressPreview.setColor(R.color.new_address);
      }
      previews.add(addressPreview);
    }
    return previews;
  }

}
