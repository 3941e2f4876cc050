/*
 * Base screen that takes the shared AppHelper and the activity-scoped QuestionViewModel, which
 * fragments reach as the same instance. mVigloader is not assigned in this class; passVigloader
 * returns whatever it holds, and onDestroy releases it only when it is set.
 */
package c.d.a;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tordevio.judiciarypracticeset.R;

/**
 * Gives every screen the AppHelper, its QuestionViewModel and its ad manager, and applies the
 * theme chosen in ThemeDialogFragment.
 */
public class BaseActivity extends AppCompatActivity implements AdManager.VigloaderProvider {

    public AppHelper mHelper;
    public QuestionViewModel myViewModel;
    public AdManager mVigloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate so that the first inflation already uses it.
        AppCompatDelegate.setDefaultNightMode(ThemeDialogFragment.getStoredMode(this));
        super.onCreate(savedInstanceState);
        mHelper = AppHelper.getInstance(this);
        myViewModel = new ViewModelProvider(this).get(QuestionViewModel.class);
    }

    public void launchFragment(Fragment fragment) {
        // replace swaps out whatever fragment is in fragmentContainer, and the transaction is not
        // added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    public AdManager passVigloader() {
        return mVigloader;
    }

    @Override
    protected void onDestroy() {
        if (mVigloader != null)
            mVigloader.onDestroy();
        super.onDestroy();
    }
}
