/*
 * Acts as the app-wide shared entry point that ties Firebase sign-in state, shared preferences,
 * remote config flags, a notification channel, a delayed background worker and a per-student store
 * of used question-set ids to the screens. The constructor runs the setup steps in a fixed order:
 * mPref is assigned before setupRemoteConfig, because initializeRemoteConfig reads it
 * synchronously. Most data methods create a MutableLiveData, hand it to FirebaseFetcher to fill
 * later, and return it at once, so callers must observe rather than read a value. Shared mutable
 * state includes mFirebaseUser (refreshed by isSignedIn), mTeacher, mStudent, usedIds and
 * mLocalWriter (kept per student id).
 */
package c.d.a;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.tordevio.judiciarypracticeset.InspireWorker;
import com.tordevio.judiciarypracticeset.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One instance lives in the static helper field, created lazily by getInstance from the
 * application context, so the Context it keeps is not tied to any one activity.
 */
@SuppressWarnings("ALL")
public class AppHelper {

    public static AppHelper helper;
    /**
     * signinAsUser sets this to false; no method in this class sets it back to true.
     */
    public static boolean isGuest = true;
    public static String[] strings;

    public static boolean isTeacher = false;
    /**
     * Serves as the notification channel id and name, and also as the unique work name for the
     * scheduled worker.
     */
    public static final String CHANNEL_FID = "Important_Announcement";

    public Context mContext;
    /**
     * Gets a value in the constructor only if a user already exists; otherwise signinAsGuest fills
     * it after the anonymous sign-in completes.
     */
    public MutableLiveData<FirebaseUser> firebaseUserLiveData;
    public FirebaseUser mFirebaseUser;
    public UserProfile mStudent;
    /**
     * Created lazily by getOrSetStudent and reset to null by signOut, so the next profile load
     * starts a fresh fetch.
     */
    public MutableLiveData<UserProfile> studentMutableLiveData;
    public List<Question> mQuestions;
    public List<UserAnswer> mUserAnswer;
    public MutableLiveData<Teacher> teacherMutableLiveData;
    public FirebaseFetcher mFirebaseFetcher;
    public FirebaseAnalytics mFirebaseAnalytics;
    public Teacher mTeacher;
    public SharedPreferences mPref;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Receives set ids that are found to be already attempted, from local checks and from
     * checkOnlineUsedIds, and from saveResultIdLocal.
     */
    public MutableLiveData<String> mUsedSetId;

    /**
     * Ids of question sets the current student has already attempted; initializeUsedIds replaces
     * the whole list from a background read.
     */
    public List<String> usedIds;
    public ResultStore mLocalWriter;

    /**
     * When non-null, results and teacher lookups are scoped to this one teacher, and
     * createPreLoadedTeacher builds an email-only Teacher from it.
     */
    public String singleTeacherMail = "teacher@mail.example";

    /**
     * Copies remote config values into AppConfig static fields; it runs once directly and again
     * after defaults are set and after a successful fetch, so later runs overwrite earlier values.
     */
    private void initializeRemoteConfig() {
        AppConfig.VIG = mFirebaseRemoteConfig.getBoolean("vig");
        AppConfig.PAGEVIG = mFirebaseRemoteConfig.getBoolean("pagevig");
        AppConfig.RESULTVIG = mFirebaseRemoteConfig.getBoolean("resultvig");
        AppConfig.TOPUSERS = mFirebaseRemoteConfig.getBoolean("topusers");
        AppConfig.ANIMATION = mFirebaseRemoteConfig.getBoolean("animation");
        AppConfig.UPDATE = mFirebaseRemoteConfig.getBoolean("update");
        AppConfig.HOMEVIG = mFirebaseRemoteConfig.getBoolean("homevig");
        AppConfig.BANNERVIG = mFirebaseRemoteConfig.getBoolean("bannervig");
        AppConfig.NEWS = mFirebaseRemoteConfig.getString("news");
        // News has the form "key~text"; if a preference already exists under the key part,
        // setPref_news has marked it as seen and NEWS is cleared. For example, "n1~Hello" is
        // hidden after setPref_news(["n1","Hello"]). parseNews needs at least one "~" in the
        // value.
        if (AppConfig.NEWS != null && !AppConfig.NEWS.isEmpty() && mPref.getString(parseNews(AppConfig.NEWS)[0], null) != null
        )
            AppConfig.NEWS = null;
        // Tips follow the same "key~text" rule as news and share the same preferences for the seen
        // marker.
        AppConfig.TIPS = mFirebaseRemoteConfig.getString("tips");
        if (AppConfig.TIPS != null && !AppConfig.TIPS.isEmpty() && mPref.getString(parseNews(AppConfig.TIPS)[0], null) != null
        )
            AppConfig.TIPS = null;
        try {
            // The long values are narrowed to int, so any value outside the int range keeps only
            // its low 32 bits.
            AppConfig.TRANSITION = (int) mFirebaseRemoteConfig.getLong("transition");
            AppConfig.TOPTODAY = (int) mFirebaseRemoteConfig.getLong("toptoday");
        } catch (ClassCastException e) {
        }

    }

    /**
     * Enqueues a one-time InspireWorker on a new thread; WorkManager.getInstance needs only the
     * stored context.
     */
    private void scheduleWorker() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(InspireWorker.class);
                // initial delay of the work request
                builder.setInitialDelay(TimeUnit.HOURS.toMillis(8L), TimeUnit.MILLISECONDS);
                OneTimeWorkRequest request = builder.build();
                // With KEEP, a pending request under the same unique name is left alone, so
                // building the helper again does not restart the 8-hour delay.
                WorkManager.getInstance(mContext).enqueueUniqueWork(CHANNEL_FID, ExistingWorkPolicy.KEEP, request);
            }
        }).start();
    }

    /**
     * Sets fetch settings, loads defaults from an XML resource, applies current values at once,
     * then fetches and applies them again once the fetch completes.
     */
    private void setupRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // minimum fetch interval of one hour
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(settings);

        // read the default values from the key/value entries of R.xml.frc
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = mContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                // The resource is read as entry elements, each holding a key and a value child
                // whose text becomes one default.
                XmlResourceParser xml = resources.getXml(R.xml.frc);
                String tagName = null;
                String key = null;
                String value = null;
                // tagName holds the most recent start tag and is cleared on every end tag, so text
                // is only assigned to key or value while that element is open.
                for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry is stored only when both its key and its value were seen;
                        // otherwise it is logged and skipped.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Resetting here keeps one entry's key or value from carrying over
                            // into the next entry.
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
                xml.close();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // The defaults are read again once they are in place.
        mFirebaseRemoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaults))
                .addOnSuccessListener(unused -> initializeRemoteConfig());

        // This runs before the fetch completes, so the AppConfig fields hold defaults or earlier
        // values from the start. The listener below sets them again once the fetch succeeds.
        initializeRemoteConfig();

        // fetch and activate, honouring the stored minimum fetch interval
        Task<Boolean> fetchTask = mFirebaseRemoteConfig.fetchAndActivate();
        // fetchAndActivate succeeds both when new values were activated and when none were, so the
        // flags are re-read on any successful completion.
        OnCompleteListener<Boolean> onCompleteListener = new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    initializeRemoteConfig();
                }
            }
        };
        fetchTask.addOnCompleteListener(onCompleteListener);
    }

    /**
     * Notification channels exist only from API 26; on older versions nothing is created and
     * notifications use no channel.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = CHANNEL_FID;
            String description = "Important news, announcement from Developer";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_FID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = Objects.requireNonNull(mContext.getSystemService(NotificationManager.class));
            notificationManager.createNotificationChannel(channel);
        }

    }

    /**
     * Runs once per process through getInstance; setValue on LiveData requires the main thread, so
     * the first getInstance call must come from it.
     */
    public AppHelper(Context context) {
        mContext = context;
        mFirebaseFetcher = FirebaseFetcher.getInstance();
        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        firebaseUserLiveData = new MutableLiveData<>();
        // With no current user, the LiveData stays empty until signinAsGuest sets it.
        if (mFirebaseUser != null)
            firebaseUserLiveData.setValue(mFirebaseUser);
        // The field initializer for singleTeacherMail has already run, so the preloaded teacher is
        // created whenever that mail is non-null.
        createPreLoadedTeacher();
        mPref = mContext.getSharedPreferences("sscgkpref", Context.MODE_PRIVATE);
        setupRemoteConfig();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        createNotificationChannel();
        scheduleWorker();
        usedIds = new ArrayList<>();
        // The first store is for "Anonymous"; since usedIds is still empty, initializeUsedIds
        // below replaces it and starts the background read.
        mLocalWriter = new ResultStore(mContext, "Anonymous");
        if (!isSignedIn())
            initializeUsedIds("Anonymous");

    }

    /**
     * The teacher gets only an email and no id, which makes getTeacherMutableLiveData look it up
     * by that email.
     */
    private void createPreLoadedTeacher() {
        if (singleTeacherMail != null) {
            mTeacher = new Teacher();
            mTeacher.setEmail(singleTeacherMail);
        }
    }

    /**
     * Using the application context keeps the singleton from holding on to the activity that first
     * asked for it.
     */
    public static AppHelper getInstance(Context context) {
        if (helper == null)
            helper = new AppHelper(context.getApplicationContext());
        return helper;
    }


    /**
     * Replaces the student with a local guest profile under the id "Anonymous" and reloads the
     * used set ids stored for that id.
     */
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        mFirebaseUser = null;
        mStudent = new UserProfile();
        mStudent.setId("Anonymous");
        mStudent.setName("Guest");
        // Nulling the LiveData makes the next getOrSetStudent create a new one and fetch again
        // instead of returning the old profile.
        studentMutableLiveData = null;
        initializeUsedIds(mStudent.getId());
    }

    /**
     * setPrefTeacher records the mode only if none is stored yet. If a non-anonymous user is
     * already signed in, signinAsUser starts nothing and the teacher is built at once from that
     * user.
     */
    public void signinAsTeacher(AppCompatActivity activity) {
        setPrefTeacher(true);
        signinAsUser(activity, IntroFragment.REQUEST_TEACHER_SIGN_IN);
        // Until the sign-in returns (request 12, which calls this again) there is no teacher.
        if (!isSignedIn()) return;
        mTeacher = new Teacher();
        mTeacher.setId(mFirebaseUser.getUid());
        mTeacher.setName(mFirebaseUser.getDisplayName());
        mTeacher.setEmail(mFirebaseUser.getEmail());
    }

    /**
     * Starts the FirebaseUI sign-in screen with email and Google providers only when there is no
     * user or the user is anonymous; the result comes back to the activity's onActivityResult
     * under request code id. A signed-in user leads to no action.
     */
    public void signinAsUser(final AppCompatActivity activity, int id) {
        isGuest = false;
        FirebaseAuth authIns = FirebaseAuth.getInstance();
        mFirebaseUser = authIns.getCurrentUser();
        if (mFirebaseUser == null || mFirebaseUser.isAnonymous()) {
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.EmailBuilder().build(),
                    new AuthUI.IdpConfig.GoogleBuilder().build());

            activity.startActivityForResult(
                    AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setAvailableProviders(providers)
                            .build(),
                    id);


        }

    }

    /**
     * Also refreshes mFirebaseUser from FirebaseAuth; an anonymous user counts as not signed in.
     */
    public boolean isSignedIn() {
        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        return mFirebaseUser != null && !mFirebaseUser.isAnonymous();
    }

    /**
     * An existing mFirebaseUser, anonymous or not, is reused directly. Otherwise the same LiveData
     * is returned at once and gets its value when the anonymous sign-in completes.
     */
    public LiveData<FirebaseUser> signinAsGuest() {
        if (mFirebaseUser != null) {
            firebaseUserLiveData.setValue(mFirebaseUser);
            return firebaseUserLiveData;
        }

        FirebaseAuth authIns = FirebaseAuth.getInstance();

        Task<AuthResult> authTask = authIns.signInAnonymously();
        OnCompleteListener<AuthResult> onCompleteListener = new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful() && task.getResult().getUser() != null) {
                    mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    // The guest profile uses the Firebase uid as its id, with "Anonymous" only as
                    // a fallback.
                    mStudent = new UserProfile();
                    if (mFirebaseUser.getUid() != null)
                        mStudent.setId(mFirebaseUser.getUid());
                    else
                        mStudent.setId("Anonymous");
                    mStudent.setName("Guest");
                    firebaseUserLiveData.setValue(mFirebaseUser);

                } else {
                    // retry the anonymous sign-in after a pause, so that an offline device does
                    // not send request after request
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each failed attempt schedules another after 5000 ms on the main
                            // thread, so retries continue until one succeeds.
                            signinAsGuest();
                        }
                    }, 5000);

                }
            }
        };

        authTask.addOnCompleteListener(onCompleteListener);


        return firebaseUserLiveData;
    }

    public void saveQuestion(Question question, String teacherId) {
        mFirebaseFetcher.addQuestion(question, teacherId);
    }

    /**
     * Duplicates are skipped by findQuestion, which uses List.contains and so Question.equals.
     */
    public void addQuestion(Question question) {
        if (mQuestions == null) {
            mQuestions = new ArrayList<>();
            mQuestions.add(question);
        } else {
            if (!findQuestion(question))
                mQuestions.add(question);
        }
    }

    public boolean findQuestion(Question question) {
        if (mQuestions == null) return false;
        return mQuestions.contains(question);
    }

    /**
     * Removes at most one equal element, and does nothing while mQuestions is null.
     */
    public void removeQuestion(Question question) {
        if (findQuestion(question))
            mQuestions.remove(question);
    }

    public void saveQuestionSet(QuestionSet set, Teacher mTeacher) {
        mFirebaseFetcher.addQuestionSet(set, mTeacher);
    }

    public void saveQuestions(List<Question> questions, QuestionSet set, Teacher teacher) {
        mFirebaseFetcher.saveQuestions(questions, teacher, set);
    }

    /**
     * The returned LiveData is empty until FirebaseFetcher fills it.
     */
    public MutableLiveData<List<Question>> getQuestionsBySet(Teacher teacher, QuestionSet qSet) {
        MutableLiveData<List<Question>> liveData = new MutableLiveData<>();
        mFirebaseFetcher.getQuestionsBySet(teacher, qSet, 0, liveData);
        return liveData;

    }

    public FirebaseUser getmFirebaseUser() {
        return mFirebaseUser;
    }

    public void setmFirebaseUser(FirebaseUser mFirebaseUser) {
        this.mFirebaseUser = mFirebaseUser;
    }


    public void saveStudent(UserProfile student) {
        mFirebaseFetcher.saveStudent(student);

    }

    /**
     * Results are uploaded only for a non-anonymous signed-in user with a profile, so guest
     * results are not saved here.
     */
    public void saveResult(ResultWithQuestions results) {
        if (getmStudent() != null && isSignedIn()) {
            mFirebaseFetcher.saveResult(results, getmStudent());
        }
    }

    /**
     * With singleTeacherMail set, mTeacher must be non-null; its id may still be null if the
     * teacher has not been fetched. The 10 is the same slot that loadMoreResults fills with its
     * limit.
     */
    public MutableLiveData<Resource<List<TestResult>>> getResults(UserProfile student) {

        if (singleTeacherMail != null)
            return getResultsByTeacher(student, getmTeacher().getId(), null);
        else {
            MutableLiveData<Resource<List<TestResult>>> resultList = new MutableLiveData<>();
            mFirebaseFetcher.getStudentResults(student, resultList, 10);
            return resultList;
        }

    }

    /**
     * Uses the teacher-scoped query whenever singleTeacherMail is set, otherwise the query over
     * all of the student's results.
     */
    public MutableLiveData<Resource<List<TestResult>>> getAllResults(UserProfile student, String teacherid) {


        MutableLiveData<Resource<List<TestResult>>> resultList = new MutableLiveData<>();
        if (singleTeacherMail != null)
            mFirebaseFetcher.getStudentResultsByTeacher(student, teacherid, resultList, 0, null);
        else
            mFirebaseFetcher.getStudentResults(student, resultList, 0);


        return resultList;
    }

    public MutableLiveData<List<TopUser>> getTopUsersOfApp(String teacherId, int limit) {

        MutableLiveData<List<TopUser>> toppers = new MutableLiveData<>();
        mFirebaseFetcher.getTopUsersByTeacher(teacherId, toppers, limit);
        return toppers;


    }

    public MutableLiveData<List<TopUser>> getTopUsersOfDay(String teacherId, int limit) {

        MutableLiveData<List<TopUser>> toppers = new MutableLiveData<>();
        mFirebaseFetcher.getTopUsersOfDay(teacherId, toppers, limit);
        return toppers;


    }

    /**
     * The fetch runs only while the LiveData holds no value; after that the cached profile is
     * returned and the student argument is not used until signOut resets the LiveData.
     */
    public LiveData<UserProfile> getOrSetStudent(UserProfile student) {
        if (studentMutableLiveData == null)
            studentMutableLiveData = new MutableLiveData<>();

        if (studentMutableLiveData.getValue() == null)
            mFirebaseFetcher.getOrSetStudent(studentMutableLiveData, student);
        return studentMutableLiveData;
    }

    /**
     * Also makes this teacher the current mTeacher; a teacher without an id is looked up by email
     * instead.
     */
    public MutableLiveData<Resource<List<QuestionSet>>> getQuestionSetsByTeacher(Teacher teacher) {
        MutableLiveData<Resource<List<QuestionSet>>> questionSets = new MutableLiveData<>();
        mTeacher = teacher;
        if (teacher.getId() != null)
            mFirebaseFetcher.getQuestionSetsByTeacher(teacher, 10, questionSets);
        else
            mFirebaseFetcher.getQuestionSetsByTeacherEmail(teacher, 10, questionSets);

        return questionSets;
    }

    /**
     * All calls share one LiveData; if the teacher has neither id nor email, no fetch starts and
     * the current value is returned.
     */
    public MutableLiveData<Teacher> getTeacher(Teacher teacher) {
        if (teacherMutableLiveData == null) {
            teacherMutableLiveData = new MutableLiveData<>();

        }
        if (teacher.getId() != null)
            mFirebaseFetcher.getOrAddTeacher(teacherMutableLiveData, teacher);
        else if (teacher.getEmail() != null)
            mFirebaseFetcher.getTeacherByEmail(teacherMutableLiveData, teacher.getEmail());
        return teacherMutableLiveData;

    }

    /**
     * Never returns null: the list is created on first use and the same list is returned
     * afterwards.
     */
    public List<Question> getmQuestions() {
        if (mQuestions != null)
            return mQuestions;
        mQuestions = new ArrayList<>();
        return mQuestions;
    }

    public void setmQuestions(List<Question> mQuestions) {
        this.mQuestions = mQuestions;
    }

    public UserProfile getmStudent() {
        return mStudent;
    }

    public void setmStudent(UserProfile mStudent) {
        this.mStudent = mStudent;
    }

    public Teacher getmTeacher() {
        return mTeacher;
    }

    public void setmTeacher(Teacher mTeacher) {
        this.mTeacher = mTeacher;
    }

    /**
     * The first call seeds the LiveData with mTeacher. A lookup by singleTeacherMail follows when
     * the value is null or has no id; the preloaded email-only teacher takes the second branch.
     * Nothing is fetched while singleTeacherMail is null.
     */
    public MutableLiveData<Teacher> getTeacherMutableLiveData() {
        if (teacherMutableLiveData == null) {
            teacherMutableLiveData = new MutableLiveData<>();
            teacherMutableLiveData.setValue(getmTeacher());
        }
        if (teacherMutableLiveData.getValue() == null && singleTeacherMail != null) {
            mFirebaseFetcher.getTeacherByEmail(teacherMutableLiveData, singleTeacherMail);
        } else if (teacherMutableLiveData.getValue() != null && teacherMutableLiveData.getValue().getId() == null) {
            if (singleTeacherMail != null)
                mFirebaseFetcher.getTeacherByEmail(teacherMutableLiveData, singleTeacherMail);
        }
        return teacherMutableLiveData;
    }

    public void setTeacherMutableLiveData(MutableLiveData<Teacher> teacherMutableLiveData) {
        this.teacherMutableLiveData = teacherMutableLiveData;
    }

    /**
     * Writes the set as JSON into the app's external Downloads directory, named subject~setNo, so
     * subject "History" set 3 becomes "History~3" and a later save of the same set overwrites it.
     */
    public void saveQuestionsToDisk(List<Question> questions, QuestionSet qSet, Teacher teacher) {
        QuestionSetInfo map = new QuestionSetInfo(teacher, questions, qSet);
        Gson gson = new Gson();
        String fileName = qSet.getSubject() + "~" + qSet.getSetNo();
        String json = gson.toJson(map, QuestionSetInfo.class);

        File path = mContext.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path, fileName);
        try (FileOutputStream fileout = new FileOutputStream(file)) {
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write(json);
            outputWriter.close();

        } catch (IOException e) {
        }

    }

    /**
     * Every file in the app's Downloads directory is parsed as a QuestionSetInfo. mTeacher must be
     * non-null, because each file's subject is added to it before upload.
     */
    public void uploadQuestionsFromDisk() {
        // Each file is read line by line and the lines are joined without separators, which keeps
        // the single-line JSON written by saveQuestionsToDisk intact.
        File path = mContext.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS);
        File[] dirFiles = path.listFiles();
        for (File f : dirFiles) {
            try (FileInputStream fin = new FileInputStream(f)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                Gson gson = new Gson();
                QuestionSetInfo data = gson.fromJson(sb.toString(), QuestionSetInfo.class);
                // The file's subject is added to mTeacher before upload, and the questions are
                // saved under the set stored in the file.
                mTeacher.addSubject(data.set.getSubject());
                saveQuestions(data.questionList, data.set, mTeacher);


            } catch (IOException e) {
            }
        }
    }

    /**
     * Splits on "~"; if the second part starts with "!", the rest is taken as an app id and
     * replaced by a store link built from a fixed prefix. So "k1~!pkg" gives ["k1", prefix +
     * "pkg"]; input without "~" has no second part.
     */
    public String[] parseNews(String str) {
        String[] strings = str.split("~");
        String val = strings[1];
        if (val.startsWith("!")) {
            val = val.substring(1);
            strings[1] = "https://play.app.goo.gl/?link=https://play.google.com/store/apps/details?id=" + val;
        }
        return strings;
    }

    /**
     * Storing under the news key marks it as seen, which makes initializeRemoteConfig clear that
     * news or tip on its next run.
     */
    public void setPref_news(String[] str) {
        mPref.edit().putString(str[0], str[1]).apply();
    }

    /**
     * Only the first call stores a mode; later calls leave it alone. For example, after a student
     * choice, signinAsTeacher still leaves "Student".
     */
    public void setPrefTeacher(boolean isTeacher) {
        String key = "viewMode";
        if (mPref.getString(key, null) == null)
            if (isTeacher)
                mPref.edit().putString(key, "Teacher").apply();

            else
                mPref.edit().putString(key, "Student").apply();
    }

    public String getPrefMode() {
        return mPref.getString("viewMode", null);
    }

    /**
     * commit writes synchronously before the remote config values are copied into AppConfig again.
     */
    public void showAd() {
        boolean action = !AppConfig.NOVIG;
        mPref.edit().putBoolean("isAd", action).commit();
        initializeRemoteConfig();
    }

    public String getSingleTeacherMail() {
        return singleTeacherMail;
    }

    public void setSingleTeacherMail(String singleTeacherMail) {
        this.singleTeacherMail = singleTeacherMail;
    }

    /**
     * Logs an unlock_achievement analytics event carrying the language as the item name.
     */
    public void loglangEvent(String lang) {

/** app achievement for unlocking any language**/
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, lang);
        mFirebaseAnalytics.logEvent("unlock_achievement", params);

    }

    /**
     * Passes the caller's LiveData, page size and last document straight through, so results for a
     * further page go into the caller's existing LiveData.
     */
    public void loadMoreResults(UserProfile student, String teacherId, MutableLiveData<Resource<List<TestResult>>> data, int limit, DocumentSnapshot lastDocument) {
        mFirebaseFetcher.getStudentResultsByTeacher(student, teacherId, data, limit, lastDocument);
    }

    public LiveData<ResultWithQuestions> getResultWithQsAns(TestResult result) {
        MutableLiveData<ResultWithQuestions> liveData = new MutableLiveData<>();
        mFirebaseFetcher.getResultWithQsAns(result, liveData);
        return liveData;
    }

    public MutableLiveData<Resource<List<TestResult>>> getResultsByTeacher(UserProfile student, String teacherid, DocumentSnapshot lastDocument) {
        MutableLiveData<Resource<List<TestResult>>> resultList = new MutableLiveData<>();
        mFirebaseFetcher.getStudentResultsByTeacher(student, teacherid, resultList, 10, lastDocument);
        return resultList;
    }

    public void loadMoreSet(Teacher teacher, String selectedSubject, int limit, DocumentSnapshot lastDocument, MutableLiveData<Resource<List<QuestionSet>>> liveData) {
        mFirebaseFetcher.getQuestionSetsBySubject(teacher, selectedSubject, limit, liveData, lastDocument);
    }

    /**
     * Queries for the current mTeacher rather than a teacher argument, so mTeacher must be set
     * first.
     */
    public MutableLiveData<Integer> getLatestSetNo(String subject) {
        MutableLiveData<Integer> liveData = new MutableLiveData<>();
        mFirebaseFetcher.getCurrentSetNo(mTeacher, subject, liveData);
        return liveData;
    }

    /**
     * Compares the stored token with the profile's. If none is stored, a profile token is saved,
     * or a token is generated when both are missing. If one is stored and the profile's is missing
     * or different, the profile takes the stored one and generateToken is called; equal tokens
     * lead to no action.
     */
    public void setPrefToken(UserProfile student) {
        String key = "tokenstring";
        String tokenSharedRef = mPref.getString(key, null);
        String tokenValue = student.getfToken();
        if (tokenSharedRef == null) {
            if (tokenValue != null) {
                mPref.edit().putString(key, student.getfToken()).apply();
            } else {
                mFirebaseFetcher.generateToken(student);
            }
        } else {
            if (tokenValue == null) {
                student.setfToken(tokenSharedRef);
                mFirebaseFetcher.generateToken(student);
            } else if (!tokenSharedRef.equals(tokenValue)) {
                student.setfToken(tokenSharedRef);
                mFirebaseFetcher.generateToken(student);
            }
        }
    }

    /**
     * Applies the same token rules as the student version, and both use the same preference key.
     */
    public void setPrefToken(Teacher teacher) {
        String key = "tokenstring";
        String tokenSharedRef = mPref.getString(key, null);
        String tokenValue = teacher.getfToken();
        if (tokenSharedRef == null) {
            if (tokenValue != null) {
                mPref.edit().putString(key, teacher.getfToken()).apply();
            } else {
                mFirebaseFetcher.generateToken(teacher);
            }
        } else {
            if (tokenValue == null) {
                teacher.setfToken(tokenSharedRef);
                mFirebaseFetcher.generateToken(teacher);
            } else if (!tokenSharedRef.equals(tokenValue)) {
                teacher.setfToken(tokenSharedRef);
                mFirebaseFetcher.generateToken(teacher);
            }
        }
    }

    /**
     * The list and LiveData are updated right away on the calling thread, which must be the main
     * thread for setValue, while the disk write runs on a new thread.
     */
    public void saveResultIdLocal(String setId) {
        usedIds.add(setId);
        if (mUsedSetId == null)
            mUsedSetId = new MutableLiveData<>();
        mUsedSetId.setValue(setId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLocalWriter.writeResultSet(setId);
            }
        }).start();
    }

    /**
     * Unlike saveResultIdLocal, this adds ids without sending any of them to mUsedSetId.
     */
    public void saveResultIdsLocal(List<String> ids) {
        usedIds.addAll(ids);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLocalWriter.writeResultSets(ids);
            }
        }).start();
    }


    /**
     * Reloads when there is no store, the store belongs to another student, or the list is empty.
     * For example, switching from "Anonymous" to a uid creates a new store; until its read
     * finishes, usedIds still holds the old list.
     */
    public void initializeUsedIds(final String id) {
        if (mLocalWriter == null || !mLocalWriter.studentId.equals(id) || usedIds.size() <= 0) {
            mLocalWriter = new ResultStore(mContext, id);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    usedIds = mLocalWriter.readResultSet();

                }
            }).start();
        }
    }

    /**
     * Linear scan using String.equals, so setId may be null but no entry in usedIds may be.
     */
    public boolean checkLocalUsedId(String setId) {
        for (String usedId : usedIds) {
            if (usedId.equals(setId))
                return true;
        }
        return false;
    }

    /**
     * Only for a non-anonymous signed-in user; found ids go to mUsedSetId and the local store.
     */
    public void checkOnlineUsedIds(UserProfile student, String teacherId, List<QuestionSet> questionSets) {
        if (isSignedIn()) {
            mFirebaseFetcher.getStudentResultByTeachnSets(student, teacherId, mUsedSetId, questionSets, mLocalWriter);
        }
    }

    /**
     * With no local ids, every set is checked online. Otherwise locally known ids are sent at once
     * and the rest go to toChk, which is checked online only when the student's last set id is not
     * in the local list. For example, with last set "s9" missing locally, unknown sets are
     * queried.
     */
    public MutableLiveData<String> getUsedSetIds(UserProfile student, String teacherId, List<QuestionSet> set) {
        ArrayList<QuestionSet> toChk = new ArrayList<>();
        if (mUsedSetId == null)
            mUsedSetId = new MutableLiveData<>();
        if (usedIds == null || usedIds.size() <= 0) {
            checkOnlineUsedIds(student, teacherId, set);
        } else {
            for (QuestionSet s : set) {
                if (checkLocalUsedId(s.getSetId()))
                    mUsedSetId.setValue(s.getSetId());
                else
                    toChk.add(s);
            }
            if (student.getLastSetId() != null && !checkLocalUsedId(student.getLastSetId())) {
                checkOnlineUsedIds(student, teacherId, toChk);
            }
        }
        return mUsedSetId;
    }

    /**
     * Matches on the number held in each question's answer and returns the first match, or null.
     */
    public Question findQuestionByNo(int qNo, List<Question> list) {
        for (Question q : list) {
            if (q.getAnswer().getqNo() == qNo) {
                return q;
            }
        }
        return null;
    }

    /**
     * With a non-null list, a missing number gets a new question appended, so a later lookup for
     * the same number finds it. With a null list, the new question goes into a new local list.
     */
    public Question getQuestionFromList(int qNo, List<Question> list) {
        if (list == null) {
            list = new ArrayList<>();
            Question q = new Question();
            q.getAnswer().setqNo(qNo);
            list.add(q);
            return q;
        } else {
            Question question = findQuestionByNo(qNo, list);
            if (question != null)
                return question;
            else {
                question = new Question();
                question.getAnswer().setqNo(qNo);
                list.add(question);
                return question;
            }
        }

    }

    /**
     * The answers are built only on the first call; later calls return that list whatever sList
     * is, until setmUserAnswer replaces it.
     */
    public List<UserAnswer> getmUserAnswer(List<Question> sList) {
        if (mUserAnswer == null) {
            mUserAnswer = new ArrayList<>();
            for (Question q : sList) {
                mUserAnswer.add(new UserAnswer().convertToUserAnswer(q));
            }
        }
        return mUserAnswer;
    }

    public void setmUserAnswer(List<UserAnswer> mUserAnswer) {
        this.mUserAnswer = mUserAnswer;
    }
}
