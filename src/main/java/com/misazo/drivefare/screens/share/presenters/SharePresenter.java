/*
 * Drives the share screen. It shows the driver id, and for each of three buttons it logs an invite
 * event with Answers and then opens a share channel: a Facebook share dialog, an SMS draft or an
 * email draft. Each message embeds that id. The constructor has to bind first, because binding
 * fills txtFareID and wires the click handlers.
 */
package com.misazo.drivefare.screens.share.presenters;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.InviteEvent;
import com.facebook.share.model.ShareLinkContent;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.utilities.CommunicationUtility;

public class SharePresenter {
    private Activity activity;
    /**
     * Holds the driver id passed to the constructor. Every share message is formatted with it.
     */
    private String fareId;

    @BindView(R.id.txtFareID)
    TextView txtFareID;

    public SharePresenter(Activity activity, View view, String driverId) {
        // This must come before setText, because txtFareID stays null until bind assigns it.
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.fareId = driverId;
        txtFareID.setText(driverId);
    }

    @OnClick(R.id.btnFacebook)
    public void onFacebookClicked() {
        Answers.getInstance().logInvite(new InviteEvent().putMethod("Facebook"));
        // The link is the downloadLink resource, the title is the app name, and the description is
        // facebookShareText formatted with the id.
        com.facebook.share.widget.ShareDialog.show(activity, new ShareLinkContent.Builder()
                .setContentDescription(activity.getString(R.string.facebookShareText, fareId))
                .setContentUrl(Uri.parse(activity.getString(R.string.downloadLink)))
                .setContentTitle(activity.getString(R.string.app_name))
                .build());
    }

    @OnClick(R.id.btnSms)
    public void onSmsClicked() {
        Answers.getInstance().logInvite(new InviteEvent().putMethod("Sms"));
        new CommunicationUtility().textPhoneNumber(activity, "", activity.getString(R.string.smsBody, fareId));
    }

    @OnClick(R.id.btnEmail)
    public void onEmailClicked() {
        Answers.getInstance().logInvite(new InviteEvent().putMethod("Email"));
        // The subject is the tryFare string and the body is emailShareText formatted with the id.
        new CommunicationUtility().email(activity, "",
                activity.getString(R.string.tryFare), activity.getString(R.string.emailShareText, fareId));
    }
}
