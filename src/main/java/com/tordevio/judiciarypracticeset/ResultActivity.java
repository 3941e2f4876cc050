/*
 * Shows test results. A result passed in the "anyobject2" extra opens directly in a detail
 * fragment, while a signed-in user without that extra gets the list of saved results. Picking an
 * entry loads its full result through the view model and adds a detail fragment over the list. The
 * no-result text stays visible only when neither path applies.
 */
package com.tordevio.judiciarypracticeset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import c.d.a.AdManager;
import c.d.a.AppConfig;
import c.d.a.BaseActivity;
import c.d.a.ResultDetailFragment;
import c.d.a.ResultListFragment;
import c.d.a.ResultWithQuestions;
import c.d.a.TestResult;
import c.d.a.k0.ActivityResultBinding;

public class ResultActivity extends BaseActivity implements ResultListFragment.OnResultClickListener {

    public ResultWithQuestions mResultWithQsAns;
    public ActivityResultBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.progressbar.progress.hide();//in case visible

        if (AppConfig.RESULTVIG) {
            mVigloader = new AdManager(false, this);
            mVigloader.isLarge = true;
            mVigloader.loadAdvert(AdManager.N, AdManager.NATIVERESULT);
        }

        // The intent is handled only on first creation; after recreation the fragment manager
        // restores the fragment, and the check below hides the no-result text.
        if (savedInstanceState == null) handleIntent(getIntent());
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null)
            binding.tvNoResult.setVisibility(View.GONE);
    }

    private void handleIntent(Intent intent) {
        if (intent.hasExtra("anyobject2")) {
            binding.tvNoResult.setVisibility(View.GONE);
            mResultWithQsAns = (ResultWithQuestions) intent.getSerializableExtra("anyobject2");
            launchResultFragment(false);
        } else if (mHelper.isSignedIn()) {
            binding.tvNoResult.setVisibility(View.GONE);
            if (mVigloader != null) {
                mVigloader.isLarge = false;
            }
            launchFragment(ResultListFragment.newInstance());
        }
    }

    /**
     * With backstack true the detail is added over the list, so Back returns to the list; false
     * uses launchFragment for the first screen. isLarge is true for a detail view and false for
     * the list.
     */
    private void launchResultFragment(boolean backstack) {
        binding.tvNoResult.setVisibility(View.GONE);
        if (mVigloader != null) {
            mVigloader.isLarge = true;
        }
        if (backstack) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, ResultDetailFragment.newInstance(mResultWithQsAns))
                    .addToBackStack(null)
                    .commit();
        } else {
            launchFragment(ResultDetailFragment.newInstance(mResultWithQsAns));
        }
    }

    /**
     * Progress shows until the full result arrives; each emission adds another detail fragment.
     */
    @Override
    public void passOnClick(TestResult item) {
        binding.progressbar.progress.show();
        myViewModel.getResultWithQsAns(item)
                .observe(this, new Observer<ResultWithQuestions>() {
                    @Override
                    public void onChanged(ResultWithQuestions result) {
                        binding.progressbar.progress.hide();
                        mResultWithQsAns = result;
                        mHelper.loglangEvent("rescheck");
                        launchResultFragment(true);
                    }
                });
    }


}
