/*
 * Opens the dialer, email, share and SMS screens through implicit intents. Each call is guarded by
 * hasActivty, so when no installed app can handle the intent the call silently does nothing.
 */
package com.misazo.sharedcomponents.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommunicationUtility {

    private boolean hasActivty(Context context, Intent intent){
        // True when some installed activity resolves the intent; without this check, startActivity
        // would throw ActivityNotFoundException.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public void callPhoneNumber(Context context, String number){
        // ACTION_DIAL only pre-fills the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        if(hasActivty(context, intent)){
            context.startActivity(intent);
        }
    }

    public void email(Context context, String email, String subject, String body){
        // SENDTO with a mailto URI narrows the choice to email clients and pre-fills the
        // recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent emailIntent = Intent.createChooser(intent, "Send email");
        if(hasActivty(context, emailIntent)){
            context.startActivity(emailIntent);
        }
    }

    public void share(Context context, String subject, String text){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        if(hasActivty(context, shareIntent)){
            context.startActivity(Intent.createChooser(shareIntent, "Share to..."));
        }
    }

    public void textPhoneNumber(Context context, String textTo, String... message){
        Intent msgIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", textTo, null));
        // Only the first message is used as the body; any further arguments are ignored, and
        // passing none leaves the body empty.
        if(message.length > 0){
            msgIntent.putExtra("sms_body", message[0]);
        }
        if(hasActivty(context, msgIntent)){
            context.startActivity(msgIntent);
        }
    }
}
