/*
 * Activity helpers: one reads an integer extra from the current activity's intent, the other asks
 * before quitting a timed game and returns to the maths options screen. Both cast the Context to
 * Activity, so they need an Activity.
 */
package com.vellelia.niajakidsmaths.ultility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.vellelia.niajakidsmaths.MathsOptionsActivity;

public class Ultility {

    /**
     * Returns 0 when there are no extras, and Bundle.getInt also returns 0 for a missing key, so
     * an absent id looks the same as a stored 0.
     */
    public static int getId(Context context, String pointer) {

        int topicid = 0;
        Intent myIntent = ((Activity) context).getIntent();
        Bundle extras = myIntent.getExtras();
        if (extras != null) {
            topicid = extras.getInt(pointer);
        }

        return topicid;

    }

    public void PopUpAlertDialogBox(final Context context, String title, final CountDownTimer countTimer) {

        // Dialogs need the activity context; the application context has no window token
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        alertbox.setTitle(title);
        String messagebox = "You are sure you want to quit game";

        alertbox.setMessage(messagebox);

        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Stops the countdown before leaving, so it does not keep ticking after the
                // activity finishes; countTimer must not be null.
                countTimer.cancel();
                Intent mIntent = new Intent(context, MathsOptionsActivity.class);
                context.startActivity(mIntent);
                ((Activity) context).finish();
            }
        });

        alertbox.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only closes the dialog, and the countdown keeps running.
                dialog.dismiss();
            }
        });
        alertbox.show();
    }
}
