/*
 * Lets the driver phone or text a passenger. The passenger comes from the arguments, and the view
 * shows a prompt with the first name plus the avatar. Either button disables both, asks
 * PhoneService for the passenger's number using the last GPS location, then dials or opens SMS
 * through CommunicationUtility and dismisses. On error both buttons are re-enabled and a snackbar
 * is shown. A request still pending when the view is destroyed is unsubscribed.
 */
package com.misazo.drivefare.popups;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.dataObjects.users.Passenger;
import com.misazo.dataservice.dataObjects.users.Phone;
import com.misazo.dataservice.services.PhoneService;
import com.misazo.drivefare.R;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.sharedcomponents.utilities.CommunicationUtility;

import rx.Subscriber;
import rx.Subscription;

public class PhoneSmsDialog extends DialogFragment {
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    @BindView(R.id.imgIcon)
    IconView imgIcon;
    @BindView(R.id.btnPhone)
    Button btnPhone;
    @BindView(R.id.btnMsg)
    Button btnMsg;

    Passenger passenger;
    CommunicationUtility communication = new CommunicationUtility();
    /**
     * This holds the latest number request; a new press overwrites it, and only one can be pending
     * because both buttons stay disabled until a request fails.
     */
    Subscription phoneSubscription;

    public static PhoneSmsDialog newInstance(Passenger passenger) {
        Bundle args = new Bundle();
        args.putParcelable("passengerTag", passenger);

        PhoneSmsDialog fragment = new PhoneSmsDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FareDialog);
        // The passenger is set only when the dialog comes from newInstance; onCreateView
        // dereferences it without a check.
        passenger = getArguments().getParcelable("passengerTag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_sms_layout, container, false);
        ButterKnife.bind(this, view);

        // how_to_contact is formatted with the passenger's first name as its only argument.
        txtMessage.setText(getString(R.string.how_to_contact, passenger.getFirstName()));
        imgIcon.setImage(passenger.getImagePath());

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the views go keeps a late reply from touching unbound buttons or
        // dismissing a dead dialog.
        if (phoneSubscription != null) {
            phoneSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btnPhone)
    void onBtnPhoneClicked() {
        // Both buttons are disabled before the request, so a second tap cannot start a parallel
        // lookup.
        disableButtons();
        phoneSubscription = new PhoneService(GPSManager.getInstance().getLastLocation())
            .getPassengerPhoneNumber(passenger.getId())
            .subscribe(new Subscriber<Phone>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Re-enabling the buttons lets the driver retry after a failed lookup.
                    enableButtons();
                    showNumberError();
                }

                @Override
                public void onNext(Phone phone) {
                    onPhoneReceived(phone);
                }

                public void onPhoneReceived(Phone phone) {
                    // The dialog closes once the call is handed off; on success the buttons are
                    // never re-enabled.
                    communication.callPhoneNumber(PhoneSmsDialog.this.getContext(), phone.getPhoneNumber());
                    dismissAllowingStateLoss();
                }
            });
    }

    @OnClick(R.id.btnMsg)
    void onBtnMsgClicked() {
        // This follows the same flow as the phone button, but it opens a text message instead of a
        // call.
        disableButtons();
        phoneSubscription = new PhoneService(GPSManager.getInstance().getLastLocation())
            .getPassengerPhoneNumber(passenger.getId())
            .subscribe(new Subscriber<Phone>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    enableButtons();
                    showNumberError();
                }

                @Override
                public void onNext(Phone phone) {
                    onPhoneReceived(phone);
                }

                public void onPhoneReceived(Phone phone) {
                    communication.textPhoneNumber(PhoneSmsDialog.this.getContext(), phone.getPhoneNumber());
                    dismissAllowingStateLoss();
                }
            });
    }

    private void disableButtons() {
        btnPhone.setEnabled(false);
        btnMsg.setEnabled(false);
    }

    private void enableButtons() {
        btnPhone.setEnabled(true);
        btnMsg.setEnabled(true);
    }

    private void showNumberError() {
        // The snackbar is anchored to txtMessage, from which Snackbar finds a parent view to show
        // in.
        Snackbar.make(txtMessage, R.string.unable_to_get_number, Snackbar.LENGTH_LONG).show();
    }
}
