/*
 * Shows one pick-up or drop-off row of a ride request: a kind label, two address lines and an ETA
 * line, all filled from a PickUpDropOffInfo. For pick-up and drop-off rows whose notes are empty,
 * it asks GoogleDistanceMatrixService for the distance and duration from the last GPS fix to the
 * info's drop-off address. It then writes the formatted result into the info's notes and redraws
 * the row. The redrawn row has non-empty notes, so it stops there instead of asking again. The
 * single subscription field ties each pending request to the holder, so a rebind can cancel it.
 */
package com.misazo.drivefare.popups.requestRide.viewHolder;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleElement;
import com.misazo.dataservice.services.GoogleDistanceMatrixService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.models.PickUpDropOffInfo;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import rx.Subscriber;
import rx.Subscription;

public class PickUpDropOffViewHolder extends AbsViewHolder {

    @BindView(R.id.txtPickUpDropOff)
    TextView txtPickUpDropOff;
    @BindView(R.id.txtAddressName)
    TextView txtAddressName;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtEta)
    TextView txtEta;

    /**
     * Request for the item currently bound, kept so the next bind can cancel it before starting
     * another.
     */
    private Subscription etaSubscription;

    @Override
    public void bind(Object item) {
        showInfo((PickUpDropOffInfo) item);
    }

    public PickUpDropOffViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Hides the address-name line, then shows the info id as a string resource in the kind label,
     * the pick-up address in the hidden line, the drop-off address and the notes, and finally
     * starts the ETA lookup.
     */
    public void showInfo(final PickUpDropOffInfo info) {
        txtAddressName.setVisibility(View.GONE);

        txtPickUpDropOff.setText(info.getInfoId());
        txtAddressName.setText(info.getPickUpAddress());
        txtAddress.setText(info.getDropOffAddress());
        txtEta.setText(info.getNotes());
        fetchEta(info);
    }

    // Asks for an ETA from the current location only while none has been shown yet.
    private void fetchEta(final PickUpDropOffInfo info) {
        // A recycled holder may still have a reply pending for its previous item; without
        // cancelling it, that reply would call showInfo with the old info and overwrite this row.
        if (etaSubscription != null) {
            etaSubscription.unsubscribe();
        }
        // Only rows whose id is the pick-up or drop-off string get an ETA; other rows just show
        // their notes.
        if (info.getInfoId() == R.string.pickup || info.getInfoId() == R.string.drop_off) {
            if (info.getNotes().isEmpty()) {
                Location lastLocation = GPSManager.getInstance().getLastLocation();

                // With no GPS fix, no request is made and the ETA line keeps the empty notes.
                if (lastLocation != null) {
                    etaSubscription = new GoogleDistanceMatrixService().getEta(lastLocation, info.getDropOffAddress())
                            .subscribe(new Subscriber<GoogleDistanceMatrix>() {
                                @Override
                                public void onCompleted() {

                                }

                                // Failures are dropped, so the row stays as it was.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(GoogleDistanceMatrix googleDistanceMatrix) {
                                    updateEta(googleDistanceMatrix);
                                }

                                // Formats the distance and duration value strings with
                                // eta_google_format and stores the text in the info, so it
                                // outlives this holder. It then rebinds, and the notes are now
                                // non-empty, so fetchEta does not ask again.
                                public void updateEta(GoogleDistanceMatrix googleDistanceMatrix) {
                                    GoogleElement orderEta = googleDistanceMatrix.getEta();
                                    String distanceInKM = orderEta.getDistance().getValueString();
                                    String driverEta = orderEta.getDuration().getValueString();

                                    String eta = txtEta.getContext().getString(R.string.eta_google_format, distanceInKM,
                                            driverEta);
                                    info.setNotes(eta);

                                    showInfo(info);
                                }
                            });
                }
            }
        }
    }
}
