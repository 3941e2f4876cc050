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
import android.util.Log;

import androidx.lifecycle.LiveData;

import c.b.b.b.g.a.ic1;
import c.b.b.b.h.b.d6;
import c.b.d.i.b0.l0;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonIOException;
import com.tordevio.judiciarypracticeset.InspireWorker;
import com.tordevio.judiciarypracticeset.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("ALL")
public class AppHelper {

    public static AppHelper helper;
    public static boolean isGuest = true;
    public static String[] strings;

    public static boolean isTeacher = false;
    public static final String CHANNEL_FID = "Important_Announcement";

    public Context mContext;
    public b.p.r<c.b.d.i.i_2> firebaseUserLiveData;
    public c.b.d.i.i_2 mFirebaseUser;
    public b0 mStudent;
    public b.p.r<b0> studentMutableLiveData;
    public List<s> mQuestions;
    public List<c_2> mUserAnswer;
    public b.p.r<e0> teacherMutableLiveData;
    public h_2 mFirebaseFetcher;
    public FirebaseAnalytics mFirebaseAnalytics;
    public e0 mTeacher;
    public SharedPreferences mPref;
    public c.b.d.x.g_2 mFirebaseRemoteConfig;
    public b.p.r<String> mUsedSetId;

    public List<String> usedIds;
    public m mLocalWriter;

    public String singleTeacherMail = "teacher@mail.example";

    private void initializeRemoteConfig() {
        g_2.VIG = mFirebaseRemoteConfig.a("vig");
        g_2.PAGEVIG = mFirebaseRemoteConfig.a("pagevig");
        g_2.RESULTVIG = mFirebaseRemoteConfig.a("resultvig");
        g_2.TOPUSERS = mFirebaseRemoteConfig.a("topusers");
        g_2.ANIMATION = mFirebaseRemoteConfig.a("animation");
        g_2.UPDATE = mFirebaseRemoteConfig.a("update");
        g_2.HOMEVIG = mFirebaseRemoteConfig.a("homevig");
        g_2.BANNERVIG = mFirebaseRemoteConfig.a("bannervig");
        g_2.NEWS = mFirebaseRemoteConfig.c("news");
        // A news value is "key~link". Once setPref_news has stored its key, the same news is
        // cleared on every later load, so it is shown only until it has been saved.
        if (g_2.NEWS != null && !g_2.NEWS.isEmpty() && mPref.getString(parseNews(g_2.NEWS)[0], null) != null
        )
            g_2.NEWS = null;
        // Tips use the same "key~link" form and the same rule: a key already stored in mPref
        // clears the tip.
        g_2.TIPS = mFirebaseRemoteConfig.c("tips");
        if (g_2.TIPS != null && !g_2.TIPS.isEmpty() && mPref.getString(parseNews(g_2.TIPS)[0], null) != null
        )
            g_2.TIPS = null;
        // If either value throws ClassCastException, the remaining fields keep their earlier
        // values. A failure on "toptoday" still keeps the TRANSITION just assigned.
        try {
            g_2.TRANSITION = (int) mFirebaseRemoteConfig.b("transition");
            g_2.TOPTODAY = (int) mFirebaseRemoteConfig.b("toptoday");
        } catch (ClassCastException e) {
        }

    }

    /**
     * The request is enqueued off the calling thread under the unique name CHANNEL_FID with the
     * KEEP policy. Each time AppHelper is built, a pending request with that name stays in place
     * instead of being replaced.
     */
    private void scheduleWorker() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                b.d0.u.a_2 builder = new b.d0.n.a_2(InspireWorker.class);
                // initial delay of the work request
                builder.c.g = TimeUnit.HOURS.toMillis(8L);
                b.d0.n request = (b.d0.n) builder.a();
                b.d0.w.k.a(mContext).a(CHANNEL_FID, b.d0.f_2.KEEP, request);
            }
        }).start();
    }

    private void setupRemoteConfig() {
        c.b.d.c_2 firebaseApp = c.b.d.c_2.g();
        firebaseApp.a();
        mFirebaseRemoteConfig = firebaseApp.d.a(c.b.d.x.k.class).a("firebase");

        // minimum fetch interval of one hour
        c.b.d.x.h_2.b_2 settingsBuilder = new c.b.d.x.h_2.b_2();
        settingsBuilder.c_4 = 3600L;
        c.b.d.x.h_2 settings = new c.b.d.x.h_2(settingsBuilder, null);
        // The one-hour interval is 3600 seconds.
        ic1.a(mFirebaseRemoteConfig.c_4, new c.b.d.x.f_2(mFirebaseRemoteConfig, settings));

        // read the default values from the key/value entries of R.xml.frc
        Context configContext = mFirebaseRemoteConfig.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.frc);
                String tagName = null;
                String key = null;
                String value = null;
                // The XML holds entry elements, each with key and value children. tagName is set
                // on a start tag and cleared on any end tag. Text is captured only while directly
                // inside key or value, so whitespace between elements is ignored.
                for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry without both key and value is logged and skipped. A
                            // repeated key keeps the value of its last entry, because HashMap.put
                            // overwrites.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Both are reset after every entry, so an entry's key can never pair
                            // with the next entry's value.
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
            }
        } catch (XmlPullParserException | IOException e) {
            // Entries read before the parse error stay in defaults and are still applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        try {
            c.b.d.x.m.f_2.b_2 defaultsBuilder = c.b.d.x.m.f_2.a();
            defaultsBuilder.a = new JSONObject(defaults);
            c.b.d.x.m.f_2 defaultsContainer = defaultsBuilder.a();
            mFirebaseRemoteConfig.f.a(defaultsContainer).a(c.b.d.x.a_2.a);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            ic1.d((Object) null);
        }

        // This runs before the fetch completes, so the g_2 fields hold defaults or earlier values
        // from the start. The listener below sets them again once the fetch succeeds.
        initializeRemoteConfig();

        // fetch and activate, honouring the stored minimum fetch interval
        c.b.d.x.g_2 remoteConfig = this.mFirebaseRemoteConfig;
        c.b.d.x.m.k fetchHandler = remoteConfig.g;
        long interval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", c.b.d.x.m.k.j);
        // With developer mode on, the interval is 0, so every call fetches. Otherwise the stored
        // interval applies, falling back to k.j when none is stored.
        long fetchInterval = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : interval;
        c.b.b.b.l.g_2 fetchTask = fetchHandler.f.b()
                .b(fetchHandler.c_4, task -> c.b.d.x.m.k.a(fetchHandler, fetchInterval, task))
                .a(c.b.d.x.e_2.a)
                .a(remoteConfig.c_4, new c.b.d.x.c_2(remoteConfig));
        c.b.b.b.l.c_2<Boolean> onCompleteListener = new c.b.b.b.l.c_2<Boolean>() {
            @Override
            public void onComplete(c.b.b.b.l.g_2<Boolean> task) {
                // Only a successful task re-reads the values. A failed fetch leaves the values
                // from the first pass.
                if (task.d()) {
                    initializeRemoteConfig();
                }
            }
        };
        ((c.b.b.b.l.d0) fetchTask).a(c.b.b.b.l.i_2.a, onCompleteListener);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26. Earlier versions create nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id also serves as its user-visible name.
            CharSequence name = CHANNEL_FID;
            String description = "Important news, announcement from Developer";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_FID, name, importance);
            channel.setDescription(description);
            // requireNonNull throws NullPointerException if the system returns no
            // NotificationManager.
            NotificationManager notificationManager = Objects.requireNonNull(mContext.getSystemService(NotificationManager.class));
            notificationManager.createNotificationChannel(channel);
        }

    }

    /**
     * The order matters. mPref must be set before setupRemoteConfig, because
     * initializeRemoteConfig reads it. usedIds and mLocalWriter must exist before
     * initializeUsedIds reads them.
     */
    public AppHelper(Context context) {
        mContext = context;
        mFirebaseFetcher = h_2.getInstance();
        mFirebaseUser = FirebaseAuth.getInstance().f;
        firebaseUserLiveData = new b.p.r<>();
        if (mFirebaseUser != null)
            firebaseUserLiveData.setValue(mFirebaseUser);
        createPreLoadedTeacher();
        mPref = mContext.getSharedPreferences("sscgkpref", Context.MODE_PRIVATE);
        setupRemoteConfig();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        createNotificationChannel();
        scheduleWorker();
        usedIds = new ArrayList<>();
        mLocalWriter = new m(mContext, "Anonymous");
        if (!isSignedIn())
            initializeUsedIds("Anonymous");

    }

    private void createPreLoadedTeacher() {
        if (singleTeacherMail != null) {
            mTeacher = new e0();
            mTeacher.setEmail(singleTeacherMail);
        }
    }

    /**
     * Only the first call's context is kept, as its application context. Later calls return the
     * same instance whatever they pass.
     */
    public static AppHelper getInstance(Context context) {
        if (helper == null)
            helper = new AppHelper(context.getApplicationContext());
        return helper;
    }


    /**
     * The student falls back to id "Anonymous" named "Guest". Dropping studentMutableLiveData
     * makes the next getOrSetStudent create and fill a fresh one. isGuest is left unchanged.
     */
    public void signOut() {
        FirebaseAuth.getInstance().c();
        mFirebaseUser = null;
        mStudent = new b0();
        mStudent.setId("Anonymous");
        mStudent.setName("Guest");
        studentMutableLiveData = null;
        initializeUsedIds(mStudent.getId());
    }

    public void signinAsTeacher(b.b.k.i_2 activity) {
        // This takes effect only when no view mode is stored yet.
        setPrefTeacher(true);
        // 12 is the request code the activity receives in onActivityResult.
        signinAsUser(activity, 12);
        mTeacher = new e0();
        mTeacher.setId(((l0) mFirebaseUser).c_4.b_4);
        mTeacher.setName(((l0) mFirebaseUser).c_4.d);
        mTeacher.setEmail(((l0) mFirebaseUser).c_4.g);
    }

    public void signinAsUser(final b.b.k.i_2 activity, int id) {
        isGuest = false;
        FirebaseAuth authIns = FirebaseAuth.getInstance();
        mFirebaseUser = authIns.f;
        // The sign-in UI opens under the same condition isSignedIn treats as not signed in.
        // Otherwise nothing is launched.
        if (mFirebaseUser == null || mFirebaseUser.j()) {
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

    public boolean isSignedIn() {
        mFirebaseUser = FirebaseAuth.getInstance().f;
        return mFirebaseUser != null && !mFirebaseUser.j();
    }

    public LiveData<c.b.d.i.i_2> signinAsGuest() {
        // An existing user is published at once, without a new sign-in.
        if (mFirebaseUser != null) {
            firebaseUserLiveData.setValue(mFirebaseUser);
            return firebaseUserLiveData;
        }

        FirebaseAuth authIns = FirebaseAuth.getInstance();

        c.b.b.b.l.d0<c.b.d.i.e_2> authTask = (c.b.b.b.l.d0<c.b.d.i.e_2>) authIns.b();
        c.b.b.b.l.c_2<c.b.d.i.e_2> onCompleteListener = new c.b.b.b.l.c_2<c.b.d.i.e_2>() {
            @Override
            public void onComplete(c.b.b.b.l.g_2<c.b.d.i.e_2> task) {
                // A missing uid falls back to "Anonymous", so mStudent always has an id.
                if (task.d() && task.b().getUser() != null) {
                    mFirebaseUser = FirebaseAuth.getInstance().f;
                    mStudent = new b0();
                    if (((l0) mFirebaseUser).c_4.b_4 != null)
                        mStudent.setId(((l0) mFirebaseUser).c_4.b_4);
                    else
                        mStudent.setId("Anonymous");
                    mStudent.setName("Guest");
                    firebaseUserLiveData.setValue(mFirebaseUser);

                } else {
                    // retry the anonymous sign-in
                    signinAsGuest();

                }
            }
        };

        authTask.a(c.b.b.b.l.i_2.a, onCompleteListener);


        // The LiveData is returned before the task completes. Its value is set later on the main
        // thread.
        return firebaseUserLiveData;
    }

    public void saveQuestion(s question, String setId) {
        mFirebaseFetcher.addQuestion(question, setId);
    }

    /**
     * Duplicates by equals are not added, so mQuestions holds each question at most once.
     */
    public void addQuestion(s question) {
        if (mQuestions == null) {
            mQuestions = new ArrayList<>();
            mQuestions.add(question);
        } else {
            if (!findQuestion(question))
                mQuestions.add(question);
        }
    }

    public boolean findQuestion(s question) {
        if (mQuestions == null) return false;
        int index = mQuestions.indexOf(question);
        if (index >= 0) {
            return true;
        } else
            return false;
    }

    public void removeQuestion(s question) {
        if (findQuestion(question))
            mQuestions.remove(question);
    }

    public void saveQuestionSet(u set, e0 mTeacher) {
        mFirebaseFetcher.addQuestionSet(set, mTeacher);
    }

    public void saveQuestions(List<s> questions, u set, e0 teacher) {
        mFirebaseFetcher.saveQuestions(questions, teacher, set);
    }

    public b.p.r<List<s>> getQuestionsBySet(e0 teacher, u qSet) {
        b.p.r<List<s>> liveData = new b.p.r<>();
        mFirebaseFetcher.getQuestionsBySet(teacher, qSet, 0, liveData);
        return liveData;

    }

    public c.b.d.i.i_2 getmFirebaseUser() {
        return mFirebaseUser;
    }

    public void setmFirebaseUser(c.b.d.i.i_2 mFirebaseUser) {
        this.mFirebaseUser = mFirebaseUser;
    }


    public void saveStudent(b0 student) {
        mFirebaseFetcher.saveStudent(student);

    }

    public void saveResult(z results) {
        // Results are saved only with a student set and a signed-in user. Guests' results are
        // dropped.
        if (getmStudent() != null && isSignedIn()) {
            mFirebaseFetcher.saveResult(results, getmStudent());
        }
    }

    public b.p.r<n<List<v>>> getResults(b0 student) {

        // With a single teacher configured, results come from that teacher's id in pages of 10,
        // starting from the first document.
        if (singleTeacherMail != null)
            return getResultsByTeacher(student, getmTeacher().getId(), null);
        else {
            b.p.r<n<List<v>>> resultList = new b.p.r<>();
            mFirebaseFetcher.getStudentResults(student, resultList, 10);
            return resultList;
        }

    }

    public b.p.r<n<List<v>>> getAllResults(b0 student, String teacherid) {


        b.p.r<n<List<v>>> resultList = new b.p.r<>();
        if (singleTeacherMail != null)
            mFirebaseFetcher.getStudentResultsByTeacher(student, teacherid, resultList, 0, null);
        else
            mFirebaseFetcher.getStudentResults(student, resultList, 0);


        return resultList;
    }

    public b.p.r<List<a0>> getTopUsersOfApp(String teacherId, int limit) {

        b.p.r<List<a0>> toppers = new b.p.r<>();
        mFirebaseFetcher.getTopUsersByTeacher(teacherId, toppers, limit);
        return toppers;


    }

    public b.p.r<List<a0>> getTopUsersOfDay(String teacherId, int limit) {

        b.p.r<List<a0>> toppers = new b.p.r<>();
        mFirebaseFetcher.getTopUsersOfDay(teacherId, toppers, limit);
        return toppers;


    }

    /**
     * The fetch runs only while the LiveData has no value. Once filled, later calls ignore their
     * argument and return the cached student.
     */
    public LiveData<b0> getOrSetStudent(b0 student) {
        if (studentMutableLiveData == null)
            studentMutableLiveData = new b.p.r<>();

        if (studentMutableLiveData.getValue() == null)
            mFirebaseFetcher.getOrSetStudent(studentMutableLiveData, student);
        return studentMutableLiveData;
    }

    public b.p.r<n<List<u>>> getQuestionSetsByTeacher(e0 teacher) {
        b.p.r<n<List<u>>> questionSets = new b.p.r<>();
        mTeacher = teacher;
        // A teacher without an id is looked up by email instead. Both calls ask for 10 sets.
        if (teacher.getId() != null)
            mFirebaseFetcher.getQuestionSetsByTeacher(teacher, 10, questionSets);
        else
            mFirebaseFetcher.getQuestionSetsByTeacherEmail(teacher, 10, questionSets);

        return questionSets;
    }

    public b.p.r<e0> getTeacher(e0 teacher) {
        if (teacherMutableLiveData == null) {
            teacherMutableLiveData = new b.p.r<>();

        }
        // Lookup is by id first, then by email. With neither, the shared LiveData is returned
        // unchanged. Every call returns the same instance.
        if (teacher.getId() != null)
            mFirebaseFetcher.getOrAddTeacher(teacherMutableLiveData, teacher);
        else if (teacher.getEmail() != null)
            mFirebaseFetcher.getTeacherByEmail(teacherMutableLiveData, teacher.getEmail());
        return teacherMutableLiveData;

    }

    public List<s> getmQuestions() {
        if (mQuestions != null)
            return mQuestions;
        mQuestions = new ArrayList<>();
        return mQuestions;
    }

    public void setmQuestions(List<s> mQuestions) {
        this.mQuestions = mQuestions;
    }

    public b0 getmStudent() {
        return mStudent;
    }

    public void setmStudent(b0 mStudent) {
        this.mStudent = mStudent;
    }

    public e0 getmTeacher() {
        return mTeacher;
    }

    public void setmTeacher(e0 mTeacher) {
        this.mTeacher = mTeacher;
    }

    public b.p.r<e0> getTeacherMutableLiveData() {
        if (teacherMutableLiveData == null) {
            teacherMutableLiveData = new b.p.r<>();
            teacherMutableLiveData.setValue(getmTeacher());
        }
        // A missing teacher, or one with no id, such as the preloaded email-only teacher, is
        // reloaded by singleTeacherMail.
        if (teacherMutableLiveData.getValue() == null && singleTeacherMail != null) {
            mFirebaseFetcher.getTeacherByEmail(teacherMutableLiveData, singleTeacherMail);
        } else if (teacherMutableLiveData.getValue() != null && teacherMutableLiveData.getValue().getId() == null) {
            if (singleTeacherMail != null)
                mFirebaseFetcher.getTeacherByEmail(teacherMutableLiveData, singleTeacherMail);
        }
        return teacherMutableLiveData;
    }

    public void setTeacherMutableLiveData(b.p.r<e0> teacherMutableLiveData) {
        this.teacherMutableLiveData = teacherMutableLiveData;
    }

    public void saveQuestionsToDisk(List<s> questions, u qSet, e0 teacher) {
        r map = new r(teacher, questions, qSet);
        c.b.f.j gson = new c.b.f.j();
        // "Maths" set 3 is saved as "Maths~3". Saving the same subject and set number again
        // overwrites the file.
        String fileName = qSet.getSubject() + "~" + qSet.getSetNo();
        StringWriter stringWriter = new StringWriter();
        try {
            gson.a(map, r.class, gson.a(stringWriter));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        String json = stringWriter.toString();

        File path = mContext.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path, fileName);
        try (FileOutputStream fileout = new FileOutputStream(file)) {
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write(json);
            // Closing the writer flushes it before try-with-resources closes the stream. Write
            // errors are silently ignored.
            outputWriter.close();

        } catch (IOException e) {
        }

    }

    /**
     * Every file in the app's Downloads directory is parsed as an r. mTeacher must be non-null,
     * because each file's subject is added to it before upload.
     */
    public void uploadQuestionsFromDisk() {
        File path = mContext.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS);
        File[] dirFiles = path.listFiles();
        for (File f : dirFiles) {
            try (FileInputStream fin = new FileInputStream(f)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Line breaks are dropped while reading. JSON written by saveQuestionsToDisk keeps
                // newlines inside strings escaped, so it still parses.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                c.b.f.j gson = new c.b.f.j();
                r data = gson.a(sb.toString(), r.class);
                mTeacher.addSubject(data.set.getSubject());
                saveQuestions(data.questionList, data.set, mTeacher);


            } catch (IOException e) {
            }
        }
    }

    public String[] parseNews(String str) {
        String[] strings = str.split("~");
        String val = strings[1];
        if (val.startsWith("!")) {
            val = val.substring(1);
            strings[1] = "https://play.app.goo.gl/?link=https://play.google.com/store/apps/details?id=" + val;
        }
        return strings;
    }

    public void setPref_news(String[] str) {
        // Storing the key marks this news or tip as seen, which makes initializeRemoteConfig clear
        // it from then on.
        mPref.edit().putString(str[0], str[1]).apply();
    }

    public void setPrefTeacher(boolean isTeacher) {
        String key = "viewMode";
        // The first stored mode is kept. Later calls never change it.
        if (mPref.getString(key, null) == null)
            if (isTeacher)
                mPref.edit().putString(key, "Teacher").apply();

            else
                mPref.edit().putString(key, "Student").apply();
    }

    public String getPrefMode() {
        return mPref.getString("viewMode", null);
    }

    public void showAd() {
        boolean action;
        // Either branch yields !g_2.NOVIG.
        if (g_2.NOVIG)
            action = !g_2.NOVIG;
        else
            action = true;
        // commit writes synchronously, so the flag is on disk before the config fields are
        // re-read.
        mPref.edit().putBoolean("isAd", action).commit();
        initializeRemoteConfig();
    }

    public String getSingleTeacherMail() {
        return singleTeacherMail;
    }

    public void setSingleTeacherMail(String singleTeacherMail) {
        this.singleTeacherMail = singleTeacherMail;
    }

    public void loglangEvent(String lang) {

/** app achievement for unlocking any language**/
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, lang);
        FirebaseAnalytics analytics = mFirebaseAnalytics;
        if (analytics.c_4) {
            analytics.b_4.a(null, "unlock_achievement", params, false, true, null);
        } else {
            d6 eventLogger = analytics.a.o();
            eventLogger.a("app", "unlock_achievement", params, false, true, eventLogger.a.n.a());
        }

    }

    public void loadMoreResults(b0 student, String teacherId, b.p.r<n<List<v>>> data, int limit, c.b.d.p.h_2 lastDocument) {
        mFirebaseFetcher.getStudentResultsByTeacher(student, teacherId, data, limit, lastDocument);
    }

    public LiveData<z> getResultWithQsAns(v result) {
        b.p.r<z> liveData = new b.p.r<>();
        mFirebaseFetcher.getResultWithQsAns(result, liveData);
        return liveData;
    }

    public b.p.r<n<List<v>>> getResultsByTeacher(b0 student, String teacherid, c.b.d.p.h_2 lastDocument) {
        b.p.r<n<List<v>>> resultList = new b.p.r<>();
        mFirebaseFetcher.getStudentResultsByTeacher(student, teacherid, resultList, 10, lastDocument);
        return resultList;
    }

    public void loadMoreSet(e0 teacher, String selectedSubject, int limit, c.b.d.p.h_2 lastDocument, b.p.r<n<List<u>>> liveData) {
        mFirebaseFetcher.getQuestionSetsBySubject(teacher, selectedSubject, limit, liveData, lastDocument);
    }

    public b.p.r<Integer> getLatestSetNo(String teacher) {
        b.p.r<Integer> liveData = new b.p.r<>();
        mFirebaseFetcher.getCurrentSetNo(mTeacher, teacher, liveData);
        return liveData;
    }

    public void setPrefToken(b0 student) {
        String key = "tokenstring";
        String tokenSharedRef = mPref.getString(key, null);
        String tokenValue = student.getfToken();
        // When they differ, the stored token wins over the object's. generateToken runs whenever
        // the object's token was missing or differed. When both match, nothing happens.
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

    public void setPrefToken(e0 teacher) {
        String key = "tokenstring";
        String tokenSharedRef = mPref.getString(key, null);
        String tokenValue = teacher.getfToken();
        // The same rule as the student overload: the stored token wins, and generateToken runs
        // when the object's token was missing or differed.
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

    public void saveResultIdLocal(String setId) {
        // The in-memory list is updated at once. The file write runs on a separate thread.
        // setValue needs the main thread.
        usedIds.add(setId);
        if (mUsedSetId == null)
            mUsedSetId = new b.p.r<>();
        mUsedSetId.setValue(setId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLocalWriter.writeResultSet(setId);
            }
        }).start();
    }

    public void saveResultIdsLocal(List<String> ids) {
        usedIds.addAll(ids);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLocalWriter.writeResultSets(ids);
            }
        }).start();
    }


    public void initializeUsedIds(final String id) {
        // Reload when the id changes or nothing has been loaded yet. The read replaces usedIds on
        // a background thread, so checkLocalUsedId sees the old list until it finishes.
        if (mLocalWriter == null || !mLocalWriter.teacherid.equals(id) || usedIds.size() <= 0) {
            mLocalWriter = new m(mContext, id);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    usedIds = mLocalWriter.readResultSet();

                }
            }).start();
        }
    }

    public boolean checkLocalUsedId(String setId) {
        for (String usedId : usedIds) {
            if (usedId.equals(setId))
                return true;
        }
        return false;
    }

    public void checkOnlineUsedIds(b0 student, String teacherId, List<u> questionSets) {
        if (isSignedIn()) {
            mFirebaseFetcher.getStudentResultByTeachnSets(student, teacherId, mUsedSetId, questionSets, mLocalWriter);
        }
    }

    public b.p.r<String> getUsedSetIds(b0 student, String teacherId, List<u> set) {
        ArrayList<u> toChk = new ArrayList<>();
        if (mUsedSetId == null)
            mUsedSetId = new b.p.r<>();
        // With no local ids, every set is checked online. Otherwise local matches are emitted one
        // by one, and an observer that subscribes later sees only the last. The unmatched sets are
        // checked online only when the student's last set id is not known locally.
        if (usedIds == null || usedIds.size() <= 0) {
            checkOnlineUsedIds(student, teacherId, set);
        } else {
            for (u s : set) {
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

    public s findQuestionByNo(int qNo, List<s> list) {
        for (s q : list) {
            // The first question with a matching number wins. No match returns null.
            if (q.getAnswer().getqNo() == qNo) {
                return q;
            }
        }
        return null;
    }

    public s getQuestionFromList(int qNo, List<s> list) {
        if (list == null) {
            list = new ArrayList<>();
            s q = new s();
            q.getAnswer().setqNo(qNo);
            list.add(q);
            return q;
        } else {
            // A number that is not in the list gets a new question appended to that same list.
            s question = findQuestionByNo(qNo, list);
            if (question != null)
                return question;
            else {
                question = new s();
                question.getAnswer().setqNo(qNo);
                list.add(question);
                return question;
            }
        }

    }

    public List<c_2> getmUserAnswer(List<s> sList) {
        // The list is built once. Later calls ignore sList until setmUserAnswer(null) clears it.
        if (mUserAnswer == null) {
            mUserAnswer = new ArrayList<>();
            for (s q : sList) {
                mUserAnswer.add(new c_2().convertToUserAnswer(q));
            }
        }
        return mUserAnswer;
    }

    public void setmUserAnswer(List<c_2> mUserAnswer) {
        this.mUserAnswer = mUserAnswer;
    }
}
