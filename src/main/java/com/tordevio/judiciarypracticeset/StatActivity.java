/*
 * Shows two leaderboards for the current teacher: today's top users and the teacher's all-time top
 * users. Loading waits until mHelper's teacher LiveData gives a teacher with an id, and each such
 * emission stores the teacher and queries both lists again. Each non-empty list replaces its
 * section's rows with one row per user, showing a photo or a fixed drawable and a ranked line of
 * correct answers out of questions.
 */
package com.tordevio.judiciarypracticeset;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.squareup.picasso.Picasso;

import c.d.a.AppConfig;
import c.d.a.BaseActivity;
import c.d.a.Teacher;
import c.d.a.TopUser;
import c.d.a.k0.ActivityStatBinding;
import c.d.a.k0.ListStatisticsBinding;

import java.util.List;

public class StatActivity extends BaseActivity {


    public ActivityStatBinding binding;
    /**
     * Last non-empty list received; null or empty emissions leave it and the views unchanged.
     */
    public List<TopUser> topUsersToday;
    public List<TopUser> topUsersApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mHelper.getTeacherMutableLiveData()
                .observe(this, new Observer<Teacher>() {
                    @Override
                    public void onChanged(Teacher teacher) {
                        if (teacher != null && teacher.getId() != null) {
                            mHelper.setmTeacher(teacher);
                            loadTopUsers();
                        }//there should be id
                    }
                });
    }

    private void loadTopUsers() {

        // A TOPTODAY of 0 falls back to 3 entries; the teacher-wide list below always asks for 10.
        myViewModel.getTopUsersOfDay(mHelper.getmTeacher().getId(), (AppConfig.TOPTODAY == 0) ? 3 : AppConfig.TOPTODAY)
                .observe(this, new Observer<List<TopUser>>() {
                    @Override
                    public void onChanged(List<TopUser> topUsers) {
                        if (topUsers != null && topUsers.size() > 0) {
                            topUsersToday = topUsers;
                            initializeTopUsersDayViews(topUsersToday);
                        }
                    }
                });

        myViewModel.getTopUsersOfTeacher(mHelper.getmTeacher().getId(), 10)
                .observe(this, new Observer<List<TopUser>>() {
                    @Override
                    public void onChanged(List<TopUser> topUsers) {
                        if (topUsers != null && topUsers.size() > 0) {
                            topUsersApp = topUsers;
                            initializeTopUsersAppViews(topUsersApp);
                        }
                    }
                });
    }

    /**
     * Old rows are cleared first so that repeated emissions do not stack up. Ranks count from 1 in
     * list order; for example, the second user with 7 correct out of 10 shows "2. name - Correctly
     * answered 7/10".
     */
    private void initializeTopUsersDayViews(List<TopUser> topUsersToday) {
        binding.llTopUsersToday.setVisibility(View.VISIBLE);
        binding.llTopUsersToday.removeAllViews();
        int count = 1;
        for (TopUser topUser : topUsersToday) {
            ListStatisticsBinding itemBinding = ListStatisticsBinding.inflate(getLayoutInflater());
            // The check drawable is the placeholder while a photo loads, and the image itself when
            // the user has no photo.
            if (topUser.getPhotoUri() != null) {
                Picasso.get()
                        .load(Uri.parse(topUser.getPhotoUri()))
                        .placeholder(R.drawable.ic_check_black_24dp)
                        .into(itemBinding.ivStat, null);
            } else {
                Picasso.get().load
                        (R.drawable.ic_check_black_24dp)
                        .into(itemBinding.ivStat, null);
            }

            itemBinding.tvStatdes.setText(
                    String.format("%s. %s - Correctly answered %s/%s", count, topUser.getStudentName(),
                            topUser.getTodayNumOfCorrect(), topUser.getTodayNumofQs()));
            count++;
            binding.llTopUsersToday.addView(itemBinding.getRoot());
        }
    }

    /**
     * Same rows as the day list, but the counts are all-time totals instead of today's.
     */
    private void initializeTopUsersAppViews(List<TopUser> topUsersApp) {
        binding.llTopUsersApp.setVisibility(View.VISIBLE);
        binding.llTopUsersApp.removeAllViews();
        int count = 1;
        for (TopUser topUser : topUsersApp) {
            ListStatisticsBinding itemBinding = ListStatisticsBinding.inflate(getLayoutInflater());
            if (topUser.getPhotoUri() != null) {
                Picasso.get()
                        .load(Uri.parse(topUser.getPhotoUri()))
                        .placeholder(R.drawable.ic_check_black_24dp)
                        .into(itemBinding.ivStat, null);
            } else {
                Picasso.get().load
                        (R.drawable.ic_check_black_24dp)
                        .into(itemBinding.ivStat, null);
            }

            itemBinding.tvStatdes.setText(
                    String.format("%s. %s - Correctly answered %s/%s", count, topUser.getStudentName(),
                            topUser.getCorrectAns(), topUser.getNumOfqs()));
            count++;
            binding.llTopUsersApp.addView(itemBinding.getRoot());
        }
    }


}
