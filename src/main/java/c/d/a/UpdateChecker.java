/*
 * Shows the update prompt straight from the constructor when asked to. The prompt's positive
 * button opens the app's store listing; when update is false, no dialog is made.
 */
package c.d.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.tordevio.judiciarypracticeset.R;

/**
 * With the update flag on, asks the user to update and opens the app's store page; with it off,
 * does nothing.
 */
public class UpdateChecker {

    public Activity mActivity;
    /**
     * The shown prompt; it stays null when the constructor was given false.
     */
    public AlertDialog dialog;

    /**
     * The activity must be able to show a dialog during construction, because the prompt is built
     * and shown here.
     */
    public UpdateChecker(Activity activity, boolean update) {
        mActivity = activity;
        if (update)
            showPrompt();
    }

    private void showPrompt() {
        dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        openStorePage();
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    /** The store app's page of this app, or the store's web page when no store app is there. */
    public void openStorePage() {
        String packageName = mActivity.getPackageName();
        // The store app's link is tried first. When no app handles it, ActivityNotFoundException
        // sends the same package id to the store's web page, for a browser to open.
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
