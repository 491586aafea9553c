/*
 * Shows a non-cancelable confirmation with a message and optional Yes/No labels, configured only
 * through the arguments bundle that Builder fills. Yes calls onScreenShown and No calls
 * onScreenHidden on a ScreenCallbacks after dismissing the dialog. The callback comes from the
 * static pendingListener if set, else from the instance field that onCreateView sets to the host
 * activity. Failing both, it is the fragment tagged with the class name from buildForClass. A
 * message id key wins over message text, and a missing label key keeps the layout's text.
 */
package com.misazo.drivefare.popups.yesNo;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ScreenCallbacks;

public class CustomYesNoDialog extends DialogFragment {
    /**
     * Set to the host activity on each onCreateView and cleared after a button has delivered its
     * callback.
     */
    private ScreenCallbacks listener;
    /**
     * Static, so every CustomYesNoDialog sees the same value; when non-null it overrides the
     * per-instance listener.
     */
    private static ScreenCallbacks pendingListener;

    @BindView(R.id.txtMessage)
    TextView txtMessage;
    @BindView(R.id.btnYes)
    Button btnYes;
    @BindView(R.id.btnNo)
    Button btnNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps are ignored, so a choice is reported only through the two buttons.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.FareDialogSeventyFive);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects arguments from Builder; without them getArguments() is null and the bind helpers
        // below fail.
        View view = inflater.inflate(R.layout.custom_no_yes_layout, container, false);
        ButterKnife.bind(this, view);

        bindMessage();
        bindButtons();
        applyCenterMessage();

        // The host activity must implement ScreenCallbacks, otherwise this cast throws
        // ClassCastException.
        listener = (ScreenCallbacks) getActivity();


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed keeps the tap from throwing when the activity
                // has already saved its state.
                dismissAllowingStateLoss();

                if (getListener() != null) {
                    getListener().onScreenShown();
                    // Clearing both references after the callback stops the dialog from holding
                    // the activity or fragment, and stops the shared static field from reaching a
                    // later dialog.
                    listener = null;
                    pendingListener = null;
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();

                if (getListener() != null) {
                    getListener().onScreenHidden();
                    listener = null;
                    pendingListener = null;
                }
            }
        });

        return view;
    }

    // Prefers a listener handed over directly, else looks up the fragment stored under the class tag.
    private ScreenCallbacks getListener() {
        if (pendingListener != null) {
            return pendingListener;
        } else {
            // onCreateView already stores the host activity in listener, so this lookup runs only
            // when that field is null; a fragment found here is then cached in it.
            if (listener == null) {
                // The tag is the ScreenCallbacks class name stored by buildForClass, so the
                // callback fragment must have been added under its class name.
                String iYesNoClassTag = getArguments().getString("iYesNoClassTag");
                Fragment fragment = getFragmentManager().findFragmentByTag(iYesNoClassTag);
                if (fragment != null) {
                    listener = (ScreenCallbacks) fragment;
                }
            }

            return listener;
        }
    }

    private void bindMessage() {
        Bundle bundle = getArguments();

        // A message resource id takes priority over literal text; with neither key the layout's
        // text stays.
        if (bundle.containsKey("messageIDTag")) {
            String message = getString(bundle.getInt("messageIDTag"));
            txtMessage.setText(message);
        } else if (bundle.containsKey("messageTag")) {
            txtMessage.setText(bundle.getString("messageTag"));
        }

        if (bundle.containsKey("centerMessage")) {
            txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public void bindButtons() {
        Bundle bundle = getArguments();

        // Only the literal label keys are read; without them the buttons keep their layout text.
        if (bundle.containsKey("buttonYesTag")) {
            btnYes.setText(bundle.getString("buttonYesTag"));
        }
        if (bundle.containsKey("buttonNoTag")) {
            btnNo.setText(bundle.getString("buttonNoTag"));
        }
    }

    public void applyCenterMessage() {
        Bundle bundle = getArguments();

        if (bundle.containsKey("centerMessage")) {
            txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public static class Builder {
        private Integer titleId;
        private String titleText;
        private Integer messageId;
        private String messageText;
        private Integer yesId;
        private String yesText;
        private Integer noId;
        private String noText;

        private boolean centered = false;

        /**
         * Clears any message id so putMessage writes this text.
         */
        public Builder setMessageText(String messageText) {
            this.messageText = messageText;
            this.messageId = null;
            return this;
        }

        public Builder setYesText(String yesText) {
            this.yesText = yesText;
            return this;
        }

        public Builder setNoText(String noText) {
            this.noText = noText;
            return this;
        }

        public Builder setCentered() {
            this.centered = true;
            return this;
        }

        public CustomYesNoDialog buildForClass(Class<? extends ScreenCallbacks> clazz) {
            Bundle bundle = new Bundle();

            bundle.putString("iYesNoClassTag", clazz.getName());
            putTitle(bundle);
            putMessage(bundle);
            putYesButton(bundle);
            putNoButton(bundle);

            // The key is written only when true, because the dialog tests for its presence, not
            // its value.
            if (centered) {
                bundle.putBoolean("centerMessage", centered);
            }

            CustomYesNoDialog dialog = new CustomYesNoDialog();
            dialog.setArguments(bundle);

            return dialog;
        }

        private void putTitle(Bundle bundle) {
            if (titleId != null) {
                bundle.putInt("titleIDTag", titleId);
            } else if (titleText != null) {
                bundle.putString("titleTag", titleText);
            }
        }

        /**
         * At most one of the two message keys is written, and the id takes precedence.
         */
        private void putMessage(Bundle bundle) {
            if (messageId != null) {
                bundle.putInt("messageIDTag", messageId);
            } else if (messageText != null) {
                bundle.putString("messageTag", messageText);
            }
        }

        private void putYesButton(Bundle bundle) {
            if (yesId != null) {
                bundle.putInt("buttonYesIDTag", yesId);
            } else if (yesText != null) {
                bundle.putString("buttonYesTag", yesText);
            }
        }

        private void putNoButton(Bundle bundle) {
            if (noId != null) {
                bundle.putInt("buttonNoIDTag", noId);
            } else if (noText != null) {
                bundle.putString("buttonNoTag", noText);
            }
        }
    }


}
