/*
 * Runs a timed quiz over one question set taken from the launching intent. Its questions load
 * asynchronously, after the teacher is fetched again if it has no id. A ViewPager2 then shows one
 * QuestionFragment per question, with numbered tabs. A PageTimerCallback from the view model times
 * each page as it is selected, and the bottom button moves to the next question until the last
 * page, where it becomes "see result". Finishing copies the per-page durations into the answers,
 * builds and saves a ResultWithQuestions, and opens ResultActivity either directly or after an
 * interstitial ad closes.
 */
package com.tordevio.judiciarypracticeset;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import c.d.a.AdManager;
import c.d.a.AppConfig;
import c.d.a.BaseActivity;
import c.d.a.PageTimerCallback;
import c.d.a.Question;
import c.d.a.QuestionFragment;
import c.d.a.QuestionSet;
import c.d.a.ResultWithQuestions;
import c.d.a.Teacher;
import c.d.a.TransitionPageTransformer;
import c.d.a.UserAnswer;
import c.d.a.UserProfile;
import c.d.a.k0.ActivityQuestionPagerBinding;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Pages through one question set, times each page, and on the last page turns the bottom button
 * into a "see result" button. That button builds and saves a ResultWithQuestions, then opens ResultActivity.
 */
public class QuestionPagerActivity extends BaseActivity implements QuestionFragment.AnswerCallback {

    /**
     * Stays null until the questions LiveData emits; onOptionsItemSelected checks for that before
     * using it.
     */
    public List<Question> mQuestions;
    /**
     * Answers in question order; setupResult writes each page's timed duration into the entry at
     * the same index.
     */
    public List<UserAnswer> mUserAnswer;
    public ViewPager2 vpQsPager;
    public Button btnSeeResult;
    public QuestionSet mQuestionSet;
    public ResultWithQuestions result;
    /**
     * Null until the interstitial finishes loading; setupResult shows the ad only when this is
     * set.
     */
    public InterstitialAd interstitialAd;
    /**
     * One animator is reused for several effects: the page callback and passAnswer change its
     * property, values and repeat count in place, so each start plays whatever was set last.
     */
    public ObjectAnimator objectAnimator;
    /**
     * Index of the page last handled by the page callback; it starts at 0, the pager's first page.
     */
    public int currentPos;
    /**
     * Read from the "trueFalse" extra; in test mode an answer moves to the next page at once.
     */
    public Boolean isTestMode;
    public PageTimerCallback pageChangeCallback;
    public ViewPager2.OnPageChangeCallback vpPageChangeCallback;
    public ActivityQuestionPagerBinding binding;
    public Date mDate;

    /**
     * Default effect bounces the button 100 px up and back: 500 ms each way with one reverse
     * repeat, 1000 ms in all. The button is blue while it runs and red when it ends.
     */
    private void setupAnimation() {
        objectAnimator = ObjectAnimator.ofFloat(btnSeeResult, "translationY", -100);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(1);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                btnSeeResult.setBackgroundColor(Color.BLUE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btnSeeResult.setBackgroundColor(Color.RED);
            }
        });
    }

    /**
     * When the intent is null neither field is set; a missing extra leaves mQuestionSet null.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            isTestMode = intent.getBooleanExtra("trueFalse", false);
            mQuestionSet = (QuestionSet) intent.getSerializableExtra("anyObject");
        }
    }

    /**
     * Puts the button in its "next question" state; used at setup and again when the user leaves
     * the last page for an earlier one.
     */
    private void btnNextInitializer() {
        btnSeeResult.setText(R.string.next_question);
        btnSeeResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionPagerActivity.this.nextVpItem();
            }
        });
    }

    private void nextVpItem() {
        vpQsPager.setCurrentItem(currentPos + 1);
    }

    /**
     * finish() removes the quiz, so Back from the result screen does not return to a finished
     * test.
     */
    public void launchResultActivity() {
        Intent intent = new Intent(QuestionPagerActivity.this, ResultActivity.class);
        intent.putExtra("anyobject2", result);
        startActivity(intent);
        finish();
    }

    /**
     * Must run only after mQuestions is set, because the adapter size, the timer and the tabs are
     * all sized from it.
     */
    private void setupAdapter() {

        vpQsPager.setAdapter(new FragmentStateAdapter(QuestionPagerActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return QuestionFragment.newInstance(position, null, null, isTestMode);
            }

            @Override
            public int getItemCount() {
                return mQuestions.size();
            }
        });

// Observe the pages of the ViewPager one-by-one, and run the fancy animation
        pageChangeCallback = myViewModel.getPageChangeCallback(mQuestions.size());
        // Selecting the last page sets the shared animator to scale Y to 1.5 with no repeat and
        // makes the button open the result. Going back to an earlier page restores the 100 px
        // bounce and the next-question handler. For example, with 5 questions, selecting page 4
        // sets lastPage, and a later selection of page 2 takes the else-if branch once and clears
        // it.
        vpPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            // Remembers that the last page was left, so the next-button state is restored only
            // once on the way back.
            private boolean lastPage = false;

            @Override
            public void onPageSelected(final int pos) {
                // A one-question set opens on its last page, so page 0 is handled too.
                if (currentPos != pos || mQuestions.size() == 1) {
                    pageChangeCallback.onPageSelected(pos);
                    currentPos = pos;
                    // Hidden on every page change; on a page that is not the last one, it comes
                    // back only when passAnswer reports an answer.
                    btnSeeResult.setVisibility(View.INVISIBLE);

                    if (pos == mQuestions.size() - 1) {//reached at end
                        lastPage = true;
                        btnSeeResult.setVisibility(View.VISIBLE);
                        objectAnimator.setPropertyName("scaleY");
                        objectAnimator.setFloatValues(1.5f);
                        objectAnimator.setRepeatCount(0);
                        objectAnimator.start();
                        btnSeeResult.setText(R.string.see_result);

                        // Replaces the next-question listener, so a click from now on builds and
                        // saves the result.
                        btnSeeResult.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                QuestionPagerActivity.this.setupResult();
                            }
                        });
                    } else if (lastPage) {
                        objectAnimator.setPropertyName("translationY");
                        objectAnimator.setFloatValues(-100);
                        objectAnimator.setRepeatCount(1);
                        btnNextInitializer();
                        lastPage = false;
                    }
                }
            }
        };

        vpQsPager.registerOnPageChangeCallback(vpPageChangeCallback);
        // Page 0 of a longer set gets no onPageSelected call here (see the guard above), so its
        // timer is started explicitly.
        pageChangeCallback.setInitialPageStartTimeifNotRunning();
        // A TRANSITION of 0 falls back to transformer 1; any other value is used as it is.
        int transform = (AppConfig.TRANSITION == 0) ? 1 : AppConfig.TRANSITION;
        vpQsPager.setPageTransformer(new TransitionPageTransformer(transform));
        //loading tablayout
        new TabLayoutMediator(binding.vpQsTab, vpQsPager, true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Tabs are labelled from 1, so position 0 shows "1".
                        tab.setText((position + 1) + "");
                    }
                }).attach();
        btnNextInitializer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuestionPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        vpQsPager = binding.vpQsPager;
        btnSeeResult = binding.btnSeeResult;

        handleIntent(getIntent());
        // The current time's text form is parsed with this pattern; if parsing fails, the catch
        // stores the current time instead.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmZ");
        try {
            mDate = simpleDateFormat.parse((new Date()).toString());
        } catch (ParseException e) {
            mDate = new Date();
        }
        loadQuestionsOnClick(mQuestionSet);
        setupAnimation();

        // Ads load only when PAGEVIG is set, and the banner only when HOMEVIG is off.
        if (AppConfig.PAGEVIG) {
            mVigloader = new AdManager(false, this);
            mVigloader.isLarge = false;
            mVigloader.loadAdvert(AdManager.N, AdManager.NATIVEPAGE);
            if (!AppConfig.HOMEVIG) {
                mVigloader.loadAdvert(AdManager.B, AdManager.BANNER);
            }
            // When the interstitial shown by setupResult is closed, the result screen opens from
            // here instead.
            mVigloader.loadInterStitial(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    launchResultActivity();
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    interstitialAd = mVigloader.getmIntersitialAd();
                }
            }, AdManager.INTER);
        }
    }

    /**
     * Calls itself again once the teacher arrives, since the question query needs a teacher that
     * has an id.
     */
    public void loadQuestionsOnClick(final QuestionSet set) {
        if (mHelper.getmTeacher().getId() == null) {//not recieved teacher for any reason, load again
            final LiveData<Teacher> data = mHelper.getTeacher(mHelper.getmTeacher());
            data.observe(this, new Observer<Teacher>() {
                @Override
                public void onChanged(Teacher teacher) {
                    mHelper.setmTeacher(teacher);
                    loadQuestionsOnClick(set);
                }
            });
            return;
        }
        LiveData<List<Question>> data = myViewModel.getQuestionsBySet(mHelper.getmTeacher(), set);
        data.observe(this, new Observer<List<Question>>() {
            @Override
            public void onChanged(List<Question> questions) {
                binding.progressbar.progress.hide();
                mHelper.setmQuestions(questions);
                mQuestions = mHelper.getmQuestions();
                // Stored answers are cleared before a list for these questions is requested from
                // mHelper.
                mHelper.setmUserAnswer(null);
                mUserAnswer = mHelper.getmUserAnswer(mQuestions);
                setupAdapter();
                // A one-question set has no next step, so the button is shown from the start.
                if (mQuestions.size() == 1) btnSeeResult.setVisibility(View.VISIBLE);//in only 1 question
                myViewModel.getElapsedTime().observe(QuestionPagerActivity.this, new Observer<String>() {
                    @Override
                    public void onChanged(String time) {
                        if (time != null) {
                            Objects.requireNonNull(getSupportActionBar()).setSubtitle(time + " seconds");
                        }
                    }
                });
                // Rebuilds the menu now that questions exist, so the timer item's title matches
                // the timer state.
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * The timer list needs an entry for every question index, because durations are copied by
     * index.
     */
    public void setupResult() {
        // Closes the current page's timing first, so its time is counted.
        pageChangeCallback.setLastPageEndTimeifRunning();
        for (int i = 0; i < mQuestions.size(); i++) {
            mUserAnswer.get(i).setDuration(pageChangeCallback.getMyTimerList().get(i).getDuration());
        }
        result = new ResultWithQuestions(); // creating result and adding to DB
        if (mHelper.getmStudent() != null) {
            result.setStudentId(mHelper.getmStudent().getId());
        } else {
            UserProfile student = new UserProfile();
            student.setId("Anonymous");
            student.setName("Guest");
            mHelper.setmStudent(student);
            result.setStudentId(student.getId());
            mHelper.initializeUsedIds(student.getId());
        }
        result.setTeacherId(mHelper.getmTeacher().getId());
        result.checkAnswers(mQuestions, mUserAnswer);
        result.setTestName(this.mQuestionSet.getSetNo() + "~" + this.mQuestionSet.getSetTitle());
        result.setTestAppearDate(mDate);
        // A set without an id takes its timestamp's string form as its id. That id then goes to
        // the result, the student's last set and local storage.
        if (mQuestionSet.getSetId() == null) {
            mQuestionSet.setSetId(mQuestionSet.getTimestamp().toString());
        }
        result.setSetID(mQuestionSet.getSetId());
        mHelper.getmStudent().setLastSetId(mQuestionSet.getSetId());
        mHelper.saveResultIdLocal(mQuestionSet.getSetId());
        // The result is saved remotely only when signed in; the local id and the event log are
        // written either way.
        if (mHelper.isSignedIn()) myViewModel.saveResult(result);
        mHelper.loglangEvent("result_seen");
        // With a loaded ad, the result screen opens from onAdClosed; otherwise it opens now.
        if (interstitialAd != null) interstitialAd.show();
        else launchResultActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qspager_activity, menu);
        // A null timer gets the resume title, so the item offers to start it again.
        if (myViewModel != null && myViewModel.getTimer() == null)
            menu.findItem(R.id.menu_timer).setTitle(R.string.menu_timer_resume);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Menu "next" moves forward, or on the last page finishes the test like the see-result
        // button. For example, with 3 questions at page 2, 2 + 1 is not below 3, so setupResult
        // runs.
        if (item.getItemId() == R.id.menu_next) {
            if (mQuestions != null) {
                if (currentPos + 1 < mQuestions.size()) {
                    nextVpItem();
                } else {
                    setupResult();
                }
            } else {
                Toast.makeText(QuestionPagerActivity.this, "loading questions, plz wait", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.menu_timer) {
            // Pausing also ends the current page's timing and resuming starts it again, so
            // per-page durations follow the visible clock.
            if (QuestionPagerActivity.this.mQuestions != null) {
                if (myViewModel.isTimerStarted()) {
                    myViewModel.manageTImer(true);
                    if (pageChangeCallback != null)
                        pageChangeCallback.setLastPageEndTimeifRunning();
                    item.setTitle(R.string.menu_timer_resume);
                } else {
                    myViewModel.manageTImer(false);
                    if (pageChangeCallback != null)
                        pageChangeCallback.setInitialPageStartTimeifNotRunning();
                    item.setTitle(R.string.menu_timer);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only when more is true. Before the last page, test mode moves on at once, feedback true
     * moves on after 700 ms, and otherwise a long-press haptic and the bounce animation play. On
     * the last page the animator scales X to 1.5 instead.
     */
    @Override
    public void passAnswer(UserAnswer answer, boolean feedback, boolean more) {
        if (more) {
            getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            // Shown on any answered page, undoing the hide done by onPageSelected.
            btnSeeResult.setVisibility(View.VISIBLE);
            if ((currentPos + 1) != mQuestions.size()) {
                if (isTestMode) {
                    nextVpItem();
                } else if (feedback) {
                    getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextVpItem();
                        }
                    }, 700);

                } else {//wrong answers
                    getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    objectAnimator.start();
                }
            } else {
                objectAnimator.setPropertyName("scaleX");
                objectAnimator.setFloatValues(1.5f);
                objectAnimator.start();
            }
        }
    }


}
