/*
 * A title-less, cancelable dialog with a Continue button and a Go Back button, and both buttons
 * close it. The boolean in the fragment arguments is read once in onCreate and decides whether
 * Continue first notifies the hosting activity. The activity is taken as the OnContinueListener in
 * onCreateView, so that activity has to implement the interface.
 */
package com.misazo.drivefare.popups;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.drivefare.R;

public class FareInviteCodeDialog extends DialogFragment {
    public interface OnContinueListener {
        void onContinue();
    }

    private boolean byPassTag;
    private OnContinueListener listener;

    /**
     * The no-argument factory passes true, so with this overload Continue only dismisses and never
     * calls onContinue.
     */
    public static FareInviteCodeDialog newInstance() {
        return newInstance(true);
    }

    /**
     * The flag is stored in the arguments Bundle rather than in a field, so it is still there when
     * the system recreates the fragment.
     */
    public static FareInviteCodeDialog newInstance(boolean isLoggedIn) {
        Bundle args = new Bundle();
        args.putBoolean("byPassTag", isLoggedIn);

        FareInviteCodeDialog fragment = new FareInviteCodeDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FareDialog);
        setCancelable(true);
        // getArguments() is only non-null when the fragment was built through a newInstance
        // factory; a bare constructor would fail here.
        byPassTag = getArguments().getBoolean("byPassTag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_code, container, false);
        ButterKnife.bind(this, view);

        // The cast throws ClassCastException if the host activity does not implement
        // OnContinueListener.
        listener = (OnContinueListener)getActivity();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @OnClick(R.id.btnContinue)
    void onBtnContinue() {
        // The listener fires only when the flag is false, which means only for newInstance(false);
        // with true the press just closes the dialog.
        if (listener != null && !byPassTag) {
            listener.onContinue();
        }

        // dismissAllowingStateLoss lets the dialog close even if the activity's state has already
        // been saved, where plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btnGoBack)
    void onBtnGoBack() {
        dismissAllowingStateLoss();
    }
}
