/*
 * Shows an error as an AlertDialog whose title, message and button come from the fragment's
 * arguments Bundle, which the nested ErrorDialogBuilder fills. Callers set values on the builder
 * and call build to pack them under fixed keys, and onCreateDialog then reads them back. Keeping
 * the data in the arguments lets the framework recreate the fragment with the same content. When
 * the show-play flag is set, the dialog cannot be cancelled and its button opens this app's store
 * page; otherwise it offers a close button.
 */
package com.misazo.dataservice.errorHandling;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.misazo.dataservice.AppResources;

/**
 * Fragment that provides error alert dialog display.
 */
public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        setTitleFromArguments(builder);
        setMessageFromArguments(builder);

        // This assumes the arguments exist, which holds when the fragment comes from build.
        // getBoolean returns false if the key is absent.
        if (getArguments().getBoolean(ErrorDialogBuilder.SHOW_PLAY_TAG)) {
            // Back presses and outside taps cannot close it, which leaves the update button as the
            // way out.
            setCancelable(false);
            builder.setPositiveButton(AppResources.StringResources.update_app, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    // Uses the running app's own package name, so the store opens on this app's
                    // listing.
                    final String appPackageName = getContext().getPackageName();
                    try {
                        // Tries the market scheme first so the store app handles it. If no
                        // activity can, ActivityNotFoundException triggers the web URL instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (final ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
        } else {
            builder.setPositiveButton(AppResources.StringResources.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });
        }

        return builder.create();
    }

    /**
     * A resource ID takes priority over a plain string if both keys are present. With neither key,
     * the dialog has no title.
     */
    private void setTitleFromArguments(final AlertDialog.Builder builder) {
        final Bundle arguments = getArguments();
        if (arguments.containsKey(ErrorDialogBuilder.TITLE_ID_TAG)) {
            builder.setTitle(arguments.getInt(ErrorDialogBuilder.TITLE_ID_TAG));
        } else if (arguments.containsKey(ErrorDialogBuilder.TITLE_TAG)) {
            builder.setTitle(arguments.getString(ErrorDialogBuilder.TITLE_TAG));
        }
    }

    /**
     * Follows the same rule as the title: the ID key wins, then the string key, and otherwise
     * there is no message.
     */
    private void setMessageFromArguments(final AlertDialog.Builder builder) {
        final Bundle arguments = getArguments();
        if (arguments.containsKey(ErrorDialogBuilder.MESSAGE_ID_TAG)) {
            builder.setMessage(arguments.getInt(ErrorDialogBuilder.MESSAGE_ID_TAG));
        } else if (arguments.containsKey(ErrorDialogBuilder.MESSAGE_TAG)) {
            builder.setMessage(arguments.getString(ErrorDialogBuilder.MESSAGE_TAG));
        }
    }

    /**
     * Collects the title, message and update flag, and build packs them into a Bundle. Each setter
     * returns the builder so calls can be chained.
     */
    public static class ErrorDialogBuilder {

        /**
         * These keys are shared with the fragment's readers, so renaming one side alone makes that
         * value silently vanish.
         */
        static final String MESSAGE_TAG = "messageTag";
        static final String TITLE_TAG = "titleTag";
        static final String TITLE_ID_TAG = "titleIDTag";
        static final String MESSAGE_ID_TAG = "messageIDTag";
        static final String SHOW_PLAY_TAG = "showPlayTag";

        /**
         * Zero means no resource ID is set. Setting a string clears its ID and setting an ID
         * clears its string, so at most one of each pair is live.
         */
        int titleId = 0;
        String title;
        int messageId = 0;
        String message;
        boolean showPlayTag = false;

        public ErrorDialogFragment.ErrorDialogBuilder setTitle(final String title) {
            this.title = title;
            titleId = 0;
            return this;
        }

        public ErrorDialogFragment.ErrorDialogBuilder setMessageId(final int messageId) {
            this.messageId = messageId;
            message = null;
            return this;
        }

        public ErrorDialogFragment.ErrorDialogBuilder setMessage(final String message) {
            this.message = message;
            messageId = 0;
            return this;
        }

        private void putTitle(final Bundle bundle) {
            // A nonzero ID wins over the string. A zero ID with a null string writes no key at
            // all, and the dialog then omits that part.
            if (titleId != 0) {
                bundle.putInt(TITLE_ID_TAG, titleId);
            } else if (title != null) {
                bundle.putString(TITLE_TAG, title);
            }
        }

        private void putMessage(final Bundle bundle) {
            if (messageId != 0) {
                bundle.putInt(MESSAGE_ID_TAG, messageId);
            } else if (message != null) {
                bundle.putString(MESSAGE_TAG, message);
            }
        }

        public ErrorDialogFragment.ErrorDialogBuilder setShowPlayTag(final boolean showPlayTag) {
            this.showPlayTag = showPlayTag;
            return this;
        }

        public ErrorDialogFragment build() {
            final Bundle bundle = new Bundle();
            putTitle(bundle);
            putMessage(bundle);

            // Always written, so the fragment reads an explicit flag.
            bundle.putBoolean(SHOW_PLAY_TAG, showPlayTag);

            final ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
            // The arguments are attached right after construction, before the fragment can be
            // added to a manager.
            errorDialogFragment.setArguments(bundle);
            return errorDialogFragment;
        }
    }
}
