/*
 * Serves as the home screen and decides which main fragment to show. AppHelper.isTeacher picks
 * dual mode, where a stored preference chooses intro, teacher or student screens, or single mode,
 * where the signed-in account's email decides between teacher and student. The student path builds
 * a UserProfile, syncs it through myViewModel and, for a returning student with no last set, seeds
 * local result ids from the first teacher's results. Sign-in, sign-out and the teacher sign-in
 * result return through the menu and onActivityResult, and these run the mode logic again.
 */
package com.tordevio.judiciarypracticeset;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import c.d.a.AdManager;
import c.d.a.AppConfig;
import c.d.a.AppHelper;
import c.d.a.BaseActivity;
import c.d.a.IntroFragment;
import c.d.a.Resource;
import c.d.a.SetListFragment;
import c.d.a.Teacher;
import c.d.a.TeacherFragment;
import c.d.a.TestResult;
import c.d.a.ThemeDialogFragment;
import c.d.a.UpdateChecker;
import c.d.a.UserProfile;
import c.d.a.k0.ActivityMainBinding;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity
        implements TeacherFragment.Callback {

    public ActivityMainBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without keeping a reference; the UpdateChecker is given this activity and
        // AppConfig.UPDATE.
        new UpdateChecker(this, AppConfig.UPDATE);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (AppHelper.isTeacher) {
            launchDualMode();
        }
        else {
            launchSingleMode();
        }
        // The sign-in sticker stays visible only for a user who is not signed in; its button hides
        // it and starts sign-in.
        if(mHelper.isSignedIn())
            binding.rlSignInSticker.setVisibility(View.GONE);
        else {
            binding.btnSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.rlSignInSticker.setVisibility(View.GONE);
                    // Signs out through mHelper before starting the user sign-in with request code
                    // 13, which onActivityResult handles.
                    mHelper.signOut();
                    mHelper.signinAsUser(MainActivity.this, 13);
                }
            });
        }
        // When AppConfig.VIG is set, ads load: a native advert by default, or a banner when
        // AppConfig.BANNERVIG is true.
        if(AppConfig.VIG) {
            mVigloader = new AdManager(false, this);
            if (!AppConfig.BANNERVIG) {
                mVigloader.loadAdvert(AdManager.N, AdManager.NATIVE);
            }else mVigloader.loadAdvert(AdManager.B, AdManager.BANNER);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        // The single sign-in item doubles as sign-out, so its title follows the current state.
        if(mHelper.isSignedIn()){
            MenuItem item = menu.findItem(R.id.menu_signin);
            item.setTitle("Sign Out");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.menu_signin){
            // Signing out recreates the activity so onCreate runs the mode choice again as signed
            // out; otherwise sign-in starts with request code 13.
            if(mHelper.isSignedIn()) {
                mHelper.signOut();
                invalidateOptionsMenu();
                recreate();
            }  else {
                mHelper.signinAsUser(this, 13);
            }
        } else if(id == R.id.menu_theme) {
            ThemeDialogFragment.showNewInstance(this);
        }
        return super.onOptionsItemSelected(item);
    }

    private void launchDualMode() {
        // A null preferred mode means no choice has been stored yet, so the intro screen is shown.
        // "Teacher" opens the teacher screen and any other value opens the student screen.
        if(mHelper.getPrefMode() == null){
            launchIntroFragment();
        } else  if(mHelper.getPrefMode().equals("Teacher")){
            launchTeacherFragment();
        } else {
            launchStudentFragment();
        }
    }

    private void launchIntroFragment() {
        binding.progressbar.progress.hide();
        launchFragment(new IntroFragment());
    }

    private void launchSingleMode() {
        if(mHelper.isSignedIn()){
            // The configured teacher account gets the teacher view, everyone else is a student
            if(mHelper.getmFirebaseUser().getEmail() != null && mHelper.getmFirebaseUser().getEmail().equals(mHelper.getSingleTeacherMail())){
                launchTeacherFragment();
            } else {
                // Missing name and email get fixed fallback values; the photo is set only when a
                // URL exists.
                UserProfile student = new UserProfile();
                student.setId(mHelper.getmFirebaseUser().getUid());
                if(mHelper.getmFirebaseUser().getDisplayName() != null){
                    student.setName(mHelper.getmFirebaseUser().getDisplayName());
                } else {
                    student.setName("Gumnaam Hai Koi");
                }
                if(mHelper.getmFirebaseUser().getEmail() != null){
                    student.setEmail(mHelper.getmFirebaseUser().getEmail());
                }else {
                    student.setEmail("test@test.example");
                }
                if(mHelper.getmFirebaseUser().getPhotoUrl() != null){
                    student.setPhotoUri(mHelper.getmFirebaseUser().getPhotoUrl().toString());
                }
                mHelper.setmStudent(student);
                // Once the profile returned by getOrSetStudent arrives it replaces the local one.
                // A null result, or being signed out by then, shows a restart hint instead of the
                // student screen.
                myViewModel.getOrSetStudent(student).observe(this, new Observer<UserProfile>() {
                    @Override
                    public void onChanged(UserProfile student) {
                        if(student != null && mHelper.isSignedIn()){
                            mHelper.setPrefToken(student);
                            mHelper.setmStudent(student);
                            mHelper.initializeUsedIds(student.getId());
                            // Runs only for a student with no last set id and at least one
                            // teacher; results are fetched for the first teacher in the list.
                            if(mHelper.getmStudent().getLastSetId() == null && mHelper.getmStudent().getTeachers().size()>0){
                                mHelper.getAllResults(mHelper.getmStudent(), mHelper.getmStudent().getTeachers().get(0)).observe(MainActivity.this, new Observer<Resource<List<TestResult>>>() {
                                    @Override
                                    public void onChanged(Resource<List<TestResult>> listResource) {
                                        if(listResource.getData() != null && listResource.getData().size()>0){
                                            ArrayList<String> resultIds = new ArrayList<>();
                                            for (TestResult  item: listResource.getData()
                                            ) {
                                                // Results without a set id are skipped, so the saved
                                                // list holds only real ids.
                                                if(item.getSetID() != null)
                                                    resultIds.add(item.getSetID());
                                            }
                                            mHelper.saveResultIdsLocal(resultIds);
                                            // Checked again because this observer can fire more
                                            // than once. The first delivery sets the id from the
                                            // first result and saves the student; later deliveries
                                            // skip that step.
                                            if(mHelper.getmStudent().getLastSetId() == null){
                                                mHelper.getmStudent().setLastSetId(listResource.getData().get(0).getSetID());
                                                mHelper.saveStudent(mHelper.getmStudent());
                                            }
                                        }
                                    }
                                });
                            }
                            launchStudentFragment();
                        } else {
                            Toast.makeText(MainActivity.this, "Restart App, network issue",Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        } else {
            // A user who is not signed in gets a local guest profile with id "anonymous" and goes
            // straight to the student screen.
            UserProfile student = new UserProfile();
            student.setId("anonymous");
            student.setName("Guest");
            mHelper.setmStudent(student);
            launchStudentFragment();
        }
    }

    private void launchStudentFragment() {
        // The set list waits for signInAsGuest to deliver a user.
        myViewModel.signInAsGuest().observe(this, new Observer<FirebaseUser>() {
            @Override
            public void onChanged(FirebaseUser firebaseUser) {
                // A null user is ignored, so the set list appears only after a non-null user.
                if(firebaseUser == null) return;
                binding.progressbar.progress.hide();
                // The set list is built from the teacher held by mHelper.
                launchFragment(SetListFragment.newInstance(mHelper.getmTeacher()));
            }
        });
    }

    private void launchTeacherFragment() {
        // Teacher sign-in is started through mHelper before the teacher screen is shown.
        mHelper.signinAsTeacher(this);
        binding.progressbar.progress.hide();
        launchFragment(new TeacherFragment());
    }

    @Override
    public void launchEditMode(Teacher teacher) {
        launchFragment(SetListFragment.newInstance(teacher, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntroFragment.REQUEST_TEACHER_SIGN_IN) {
            IdpResponse.fromResultIntent(data);

            // A successful teacher sign-in records the current user, shows the teacher screen,
            // refreshes the menu and hides the sticker; any other result finishes the activity.
            if (resultCode == RESULT_OK) {
                mHelper.setmFirebaseUser(FirebaseAuth.getInstance().getCurrentUser());
                launchTeacherFragment();
                invalidateOptionsMenu();
                binding.rlSignInSticker.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else if(requestCode == 13) {
            // A cancelled sign-in goes back to the guest's home, with the sign-in sticker shown.
            mHelper.setmFirebaseUser(FirebaseAuth.getInstance().getCurrentUser());
            // launchSingleMode runs for either result and rebuilds the home from whatever user
            // FirebaseAuth now reports.
            launchSingleMode();
            invalidateOptionsMenu();
            binding.rlSignInSticker.setVisibility(resultCode == RESULT_OK ? View.GONE : View.VISIBLE);
        }
    }

}
