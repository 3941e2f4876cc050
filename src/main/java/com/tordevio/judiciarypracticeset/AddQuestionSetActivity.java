/*
 * Runs a two-stage editor for creating or editing a question set. handleIntent places a
 * SetDetailFragment in the frame container. When that fragment calls passData, the frame is hidden
 * and a ViewPager2 shows one AddQuestionFragment per question. Each passQuestion call hands one
 * question to myViewModel and moves the pager on; the last page publishes the set and finishes the
 * activity. toEditSet, read from the "anyObject" extra, selects edit mode; when it is null, new
 * sets start unpublished and onPause batch-saves the question list held by mHelper.
 */
package com.tordevio.judiciarypracticeset;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import c.d.a.AddQuestionFragment;
import c.d.a.BaseActivity;
import c.d.a.Question;
import c.d.a.QuestionSet;
import c.d.a.SetDetailFragment;

/**
 * Two-step editor: SetDetailFragment supplies the set details, then a pager shows one
 * AddQuestionFragment per question. A non-null toEditSet means an existing set is being edited.
 */
public class AddQuestionSetActivity extends BaseActivity implements SetDetailFragment.Callback , AddQuestionFragment.Listener{

    /**
     * Holds the set received through passData; the pager's size and page arguments come from it,
     * so it stays null until passData runs.
     */
    public QuestionSet mSet;
    /**
     * Non-null only when the intent carries an "anyObject" extra. While it is null, passData marks
     * the set unpublished, setUpPagerAdapter clears mHelper's question list and onPause
     * batch-saves.
     */
    public QuestionSet toEditSet;
    /**
     * Counts passQuestion calls. For a new set of 5 questions whose last page is reached after
     * only 3 calls, 3 < 5 triggers the batch save of mHelper's list.
     */
    public int saveCount;
    /**
     * Set to the question count once the last page is handled, so the onPause that follows
     * finish() finds it equal to getNumOfQs() and skips the batch save.
     */
    public int saveState;
    public ViewPager2 qsPager;
    public FrameLayout containerLayout ;
    /**
     * Set by the first intercepted back press, so the next press always reaches
     * super.onBackPressed().
     */
    public boolean isBackPressedAgain;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question_set);
        qsPager = findViewById(R.id.vpQsPager);
        containerLayout = findViewById(R.id.fragmentContainer);
        // Only a fresh start adds the detail fragment, since the fragment manager restores added
        // fragments on recreation; toEditSet is still read from the intent.
        if(savedInstanceState == null){
            Intent intent = getIntent();
            handleIntent(intent);
        } else {
            // The set being edited is still taken from the intent, so it stays in edit mode.
            toEditSet = (QuestionSet) getIntent().getSerializableExtra("anyObject");
        }
    }

    /**
     * Builds SetDetailFragment from the set to edit when the "anyObject" extra exists, otherwise
     * from the subject string under the "GK" key; both read getIntent() rather than the parameter.
     */
    private void handleIntent(Intent intent) {
        if(intent == null){
            return;
        }
        SetDetailFragment setInfoFragment;
        if(getIntent().hasExtra("anyObject")){
            toEditSet = (QuestionSet)getIntent().getSerializableExtra("anyObject");
            setInfoFragment = SetDetailFragment.newInstance(toEditSet);
        }else {
            String subject = getIntent().getStringExtra("GK");
            setInfoFragment = SetDetailFragment.newInstance(subject);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added into the frame that setUpPagerAdapter later hides when it shows the pager.
        transaction.add(R.id.fragmentContainer, setInfoFragment, null);
        transaction.commit();
    }

    private void setUpPagerAdapter(){

        containerLayout.setVisibility(View.GONE);
        qsPager.setVisibility(View.VISIBLE);
        // A new set starts with mHelper's question list reset to null; edit mode keeps the list as
        // it is.
        if(toEditSet == null){
            mHelper.setmQuestions(null);
        }
        qsPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Pages are zero-based while question numbers start at 1, so page 0 builds
                // question 1.
                return AddQuestionFragment.newInstance(position+1, mSet);
            }

            @Override
            public int getItemCount() {
                return mSet.getNumOfQs();
            }
        });
    }

    @Override
    public void passData(QuestionSet questionSet) {
        mSet = questionSet;
        if(toEditSet == null) {
            mSet.setNotPublished(true);
        }
        mHelper.getmTeacher().addSubject(mSet.getSubject());
        myViewModel.saveQuestionSet(mSet, mHelper.getmTeacher());
        setUpPagerAdapter();
    }

    @Override
    public void passQuestion(Question question) {
        myViewModel.saveQuestion(question, mHelper.getmTeacher().getId());
        saveCount++;
        // The last page index is count minus one: with 5 questions, page 4 finishes the editor and
        // pages 0 to 3 step forward one page.
        if(qsPager.getCurrentItem() == mSet.getNumOfQs()-1){
            if(toEditSet==null && saveCount<mSet.getNumOfQs()) {
                myViewModel.saveQuestions(mHelper.getmQuestions(), mSet, mHelper.getmTeacher());
            }
            // Publishing, setting saveState and clearing the list all happen before finish(), so
            // the onPause triggered by finishing sees the set as complete.
            publishSet();
            saveState= mSet.getNumOfQs();
            mHelper.setmQuestions(null);
            finish();
        }
        else {
            qsPager.setCurrentItem(qsPager.getCurrentItem()+1);
        }
    }

    private void publishSet() {
        // Only a set still flagged unpublished is changed and saved again; after that the flag is
        // false and later calls do nothing.
        if(mSet != null && mSet.isNotPublished()) {
            mSet.setNotPublished(false);
            myViewModel.saveQuestionSet(mSet, mHelper.getmTeacher());
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // The adapter check comes before mSet is read, because mSet is null until passData has set
        // up the pager.
        if((toEditSet == null) && (qsPager.getAdapter()!=null) && (saveState != mSet.getNumOfQs())) {
            myViewModel.saveQuestions(mHelper.getmQuestions(), mSet, mHelper.getmTeacher());
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once on a second press, before the pager exists, or on the last page.
        // Otherwise the first press only warns and, for an unpublished set, offers to publish it.
        if (isBackPressedAgain || qsPager.getAdapter() == null || qsPager.getCurrentItem() >= mSet.getNumOfQs() - 1) {
            super.onBackPressed();
        }
        else {
            Toast.makeText(this,"ensure you have saved questions",Toast.LENGTH_LONG).show();
            if(mSet != null && mSet.isNotPublished()){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Question Set not Published");
                builder.setMessage("DO you want to make question set visible to other users?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        publishSet();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();            }
            // Set whatever the dialog answer is, so the following back press leaves.
            isBackPressedAgain=true;

            }
        }
}
