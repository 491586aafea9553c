/*
 * Shows a non-cancelable yes/no question whose message comes from the arguments bundle and reports
 * the answer to a ScreenCallbacks. Yes calls onScreenShown and No calls onScreenHidden, each after
 * dismissing. Builder creates the dialog in one of two ways. buildForClass stores a class name
 * used to find the callback fragment by tag, while buildWithListener puts the callback in a static
 * field. After a callback is delivered both references are cleared, so each handed-over listener
 * serves one answer.
 */
package com.misazo.drivefare.popups.yesNo;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ScreenCallbacks;

public class YesNoDialog extends DialogFragment {
    private ScreenCallbacks listener;
    /**
     * Static and shared by every YesNoDialog, so the latest buildWithListener call decides which
     * listener any dialog built that way reports to.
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
        // Back and outside taps are ignored, so the answer arrives only through the two buttons.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.FareDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yes_no_layout, container, false);
        ButterKnife.bind(this, view);

        bindMessage();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed keeps a tap after the activity has saved its
                // state from throwing.
                dismissAllowingStateLoss();

                if (getListener() != null) {
                    getListener().onScreenShown();
                    listener = null;
                    // Clearing the static field after use keeps the next dialog from reporting to
                    // this listener and drops the reference.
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

    // Uses a listener handed over directly unless the dialog was built for a class tag, in which
    // case it looks up the fragment stored under that tag.
    private ScreenCallbacks getListener() {
        if (pendingListener != null && !getArguments().containsKey("iYesNoClassTag")) {
            return pendingListener;
        } else {
            // A fragment found by tag is cached so later calls skip the lookup; if none is found,
            // null is returned and the button only dismisses.
            if (listener == null) {
                // The tag is the class name stored by buildForClass, so the callback fragment must
                // have been added to the fragment manager with that name as its tag.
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

        // A resource id message wins over literal text; with neither key the layout's text stays.
        if (bundle.containsKey("messageIDTag")) {
            String message = getString(bundle.getInt("messageIDTag"));
            txtMessage.setText(message);
        } else if (bundle.containsKey("messageTag")) {
            txtMessage.setText(bundle.getString("messageTag"));
        }
    }

    public static class Builder {
        private Integer titleId;
        private String titleText;
        private Integer messageId;
        private String messageText;

        /**
         * Setting an id clears any text and setting text clears the id, so putMessage writes only
         * the last one chosen.
         */
        public Builder setMessageId(int messageId) {
            this.messageId = messageId;
            this.messageText = null;
            return this;
        }

        public Builder setMessageText(String messageText) {
            this.messageText = messageText;
            this.messageId = null;
            return this;
        }

        public YesNoDialog buildForClass(Class<? extends ScreenCallbacks> clazz) {
            Bundle bundle = new Bundle();

            bundle.putString("iYesNoClassTag", clazz.getName());
            putTitle(bundle);
            putMessage(bundle);

            YesNoDialog dialog = new YesNoDialog();
            dialog.setArguments(bundle);

            return dialog;
        }

        /**
         * No class tag is stored, and that is what makes getListener use pendingListener for this
         * dialog.
         */
        public YesNoDialog buildWithListener(ScreenCallbacks listener) {
            Bundle bundle = new Bundle();

            putTitle(bundle);
            putMessage(bundle);

            YesNoDialog dialog = new YesNoDialog();
            dialog.setArguments(bundle);

            // The listener is stored at build time, not when the dialog is shown, so building
            // another dialog with a listener before this one is answered replaces it.
            pendingListener = listener;

            return dialog;
        }

        private void putTitle(Bundle bundle) {
            if (titleId != null) {
                bundle.putInt("titleIDTag", titleId);
            } else if (titleText != null) {
                bundle.putString("titleTag", titleText);
            }
        }

        private void putMessage(Bundle bundle) {
            if (messageId != null) {
                bundle.putInt("messageIDTag", messageId);
            } else if (messageText != null) {
                bundle.putString("messageTag", messageText);
            }
        }
    }


}
