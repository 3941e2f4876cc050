/*
 * Lets the user pick the app's night mode from a single-choice dialog. The stored mode decides
 * which row is checked. A tap stores that row's mode, closes the dialog and makes the mode
 * AppCompat's default. The rows and MODES share one order, so a row's index is also its mode's
 * index in MODES.
 */
package c.d.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.tordevio.judiciarypracticeset.R;

/**
 * The choice of theme: light, dark or the system's. The choice is stored as a night mode under THEME
 * in "sscgkpref" (which BaseActivity applies at every start) and applied to the whole app at once.
 */
public class ThemeDialogFragment extends DialogFragment {

    public static final String PREF_NAME = "sscgkpref";
    public static final String THEME = "theme";
    /** The night modes in the order the dialog lists them: light, dark, system. */
    public static final int[] MODES = {
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES,
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};

    public ThemeDialogFragment() {
    }

    public static void showNewInstance(AppCompatActivity activity) {
        // The "theme" tag is how the dialog is found again in the fragment manager, as
        // AppSettingsTest does.
        new ThemeDialogFragment().show(activity.getSupportFragmentManager(), "theme");
    }

    /** The stored night mode, the system's when none is stored. */
    public static int getStoredMode(Context context) {
        // Any stored int is returned as it is, even one that is not in MODES.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt(THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = {getString(R.string.theme_light), getString(R.string.theme_dark),
                getString(R.string.theme_system)};
        // Index 2 is the system row, kept when the stored mode matches no entry of MODES. For
        // example, a stored MODE_NIGHT_YES sets checked to 1, the dark row.
        int checked = 2;
        int stored = getStoredMode(requireContext());
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == stored)
                checked = i;
        }
        // The application context is captured for the click, so the preference write does not go
        // through the dialog's activity, which the night-mode change may recreate.
        final Context context = requireContext().getApplicationContext();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.theme_title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                                .edit().putInt(THEME, MODES[which]).apply();
                        dialog.dismiss();
                        // Started AppCompat activities are recreated in the new theme.
                        AppCompatDelegate.setDefaultNightMode(MODES[which]);
                    }
                })
                .create();
    }
}
