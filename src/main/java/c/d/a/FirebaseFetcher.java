package c.d.a;

import c.b.b.b.g.a.ic1;

import com.google.firebase.iid.FirebaseInstanceId;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the one shared instance and the root references "coaching" (teachers) and "users"
 * (students). Every document path below starts from one of these two roots or from "statistics".
 */
public class FirebaseFetcher {
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    public static FirebaseFetcher firebaseFetcher;
    public static final String coachingref="coaching";
    public static final String usersref="users";
    public static final String resultScore ="score";
    public final c.b.d.p.m db;
    public final c.b.d.p.b_2 coachingCR;
    public final c.b.d.p.b_2 useresCR;

    public FirebaseFetcher() {
        c.b.d.c_2 app = c.b.d.c_2.g();
        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        ic1.d(app, "Provided FirebaseApp must not be null.");
        app.a();
        c.b.d.p.o firestoreComponent = app.d.a(c.b.d.p.o.class);
        ic1.d(firestoreComponent, "Firestore component is not present.");
        this.db = firestoreComponent.a("(default)");
        c.b.d.p.n.b_2 settings = new c.b.d.p.n.b_2();
        settings.c = true;
        db.a(settings.a());
        coachingCR = db.a(coachingref);
        useresCR = db.a(usersref);

    }

    /**
     * The first call runs the constructor, so the Firebase app must already be initialised by
     * then. Otherwise the constructor throws IllegalStateException and no instance is kept.
     */
    public static FirebaseFetcher getInstance() {
        if (firebaseFetcher == null){
            firebaseFetcher = new FirebaseFetcher();
        }
        return firebaseFetcher;
    }

    /**
     * Writes one question into both layouts in a single batch. Question 3 goes in as key "3" of
     * questionsMap in the list document, and as document "3" under "questionset". Both writes are
     * committed together.
     */
    public void addQuestion(final s question, final String teacher){
        c.b.d.p.h0 batch = db.a();
        Map<String,Object> map = new HashMap<>();
        Map<String,s> qmap = new HashMap<>();
        qmap.put(""+question.getAnswer().getqNo(),question);
        map.put("questionsMap",qmap);
        // The path passed with this write is "questionsMap." plus the question number, for example
        // "questionsMap.3". It names only this question's entry.
        batch.a(
                getQuestionsDR(teacher,question.getAnswer().getSubject(),
                        ""+question.getAnswer().getSetNo()),
                map, c.b.d.p.b0.a("questionsMap."+question.getAnswer().getqNo())
        );
        batch.a(
                getQuestionDR(teacher,question.getAnswer().getSubject(),
                        ""+question.getAnswer().getSetNo(),
                        ""+question.getAnswer().getqNo()),
                question, c.b.d.p.b0.d);
        batch.a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.c_2<Void>() {
            @Override
            public void onComplete(c.b.b.b.l.g_2<Void> task) {

            }
        });
    }

    /**
     * The teacher and the set are written separately, not in one batch.
     */
    public void addQuestionSet(u questionset, e0 teacher){
        addTeacher(teacher);
        getSetDR(teacher.getId(),questionset.getSubject(),""+questionset.getSetNo())
                .a(questionset);
    }

    public void addTeacher( e0 teacher){
        getTeacherDR(teacher.getId()).a(teacher, c.b.d.p.b0.d);
    }

    /**
     * The token is always put on the student object, but written to users/{id} only when the id is
     * not null. The callback runs later, after this method has returned.
     */
    public void generateToken( b0 student){
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        FirebaseInstanceId.i().b().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.c_2<c.b.d.r.a_2>() {
                            @Override
                            public void onComplete(c.b.b.b.l.g_2<c.b.d.r.a_2> task) {
                                if(task.d()){
                                    String token = task.b().a();
                                    student.setfToken(token);
                                    if (student.getId()!=null){
                                        getStudentDR(student.getId()).a("fToken",token);
                                    }
                                }
                            }
                        });
                    }
                }
        ).start();

    }

    /**
     * Questions of a set are stored in two layouts. This collection, "questionset", holds one
     * document per question, keyed by its question number. getQuestionsDR points at a single
     * document that holds the whole list. Readers try the single document first and fall back to
     * this collection.
     */
    public c.b.d.p.b_2 getQuestionsCr(String teacherId, String subject, String setno){
        return getSetDR(teacherId,subject,setno).a("questionset");
    }


    public c.b.d.p.g_2 getQuestionDR( String teacherId, String subject, String setno, String qno){
        return getQuestionsCr(teacherId,subject,setno).a(qno);
    }

    public c.b.d.p.g_2 getTeacherDR(String userId) {
        return coachingCR.a(userId);
    }

    /**
     * Exact email match. Callers pass 1, so with duplicate emails only one document comes back.
     */
    public c.b.d.p.x getTeacherQr(String email , int limit) {
        return coachingCR.a(c.b.d.p.k.a("email"), c.b.d.p.j0.s.a_2.EQUAL, email).a(limit);
    }

    /**
     * Single-document layout at coaching/{teacherId}/{subject}/{setNo}/qscol/qs. It holds the
     * whole question list of one set.
     */
    public c.b.d.p.g_2 getQuestionsDR( String teacherId, String subject, String setno){
        return getSetDR(teacherId,subject,setno).a("qscol").a("qs");
    }

    /**
     * A limit of 0 means no limit.
     */
    public c.b.d.p.x getQuestionsQr( String teacherId, String subject, String setno, int limit){
        if (limit == 0)
            return getQuestionsCr(teacherId,subject,setno);
        return getQuestionsCr(teacherId,subject,setno).a(limit);
    }

    /**
     * Teacher, set, whole-list document and every per-question document are written in one batch,
     * so either reader layout finds the same questions. Two questions with the same number share
     * one per-question document.
     */
    public void saveQuestions( List<s> questions, e0 teacher, u set){
        c.b.d.p.h0 batch = db.a();
        batch.a(
                getTeacherDR(teacher.getId()),
                teacher,
                c.b.d.p.b0.d
        );
        batch.a(
                getSetDR(teacher.getId(),set.getSubject(),""+set.getSetNo()),
                set,
                c.b.d.p.b0.c_4
        );
        batch.a(
                getQuestionsDR(teacher.getId(),set.getSubject(),""+set.getSetNo()),
                l.fromList(questions),
                c.b.d.p.b0.d
        );
        for (s question : questions) {
            batch.a(
                    getQuestionDR(teacher.getId(),set.getSubject(),
                            ""+set.getSetNo(),
                            ""+question.getAnswer().getqNo()),
                    question, c.b.d.p.b0.c_4);
        }
        batch.a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        }).a(c.b.b.b.l.i_2.a, new c.b.b.b.l.d_2() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Results live at users/{studentId}/{teacherId}/{testAppearDate}. The teacher id serves as a
     * subcollection name under the student.
     */
    public c.b.d.p.b_2 getResultCR( String studentId, String teacherId){
        return getStudentDR(studentId).a(teacherId);
    }

    public c.b.d.p.g_2 getResultDR( String studentId, String teacherId, String testAppearDate){
        return getResultCR(studentId,teacherId).a(testAppearDate);
    }

    /**
     * Per-answer layout: a collection named after the test, with one document per answer.
     */
    public c.b.d.p.b_2 getResultWithAnsCR( String studentId, String teacherId, String testName, String testAppearDate){
        return getResultDR(studentId,teacherId, testAppearDate).a(testName);
    }

    /**
     * Whole answer list of one result, stored at .../{testAppearDate}/rsacol/rsadoc.
     */
    public c.b.d.p.g_2 getResultWithAnsDR( String studentId, String teacherId, String testName, String testAppearDate){
        return getResultDR(studentId,teacherId,testAppearDate).a("rsacol").a("rsadoc");
    }


    public void saveResult(y result, b0 student){
        student.setLastSetId(result.getSetID());


            final a0 statistics = new a0();

            statistics.setStudentId(student.getId());
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            // Year digits followed by day-of-year digits, without padding. Day 45 gives a string
            // ending in "45", day 7 one ending in "7". The string is used only to tell whether two
            // saves fall on the same day.
            final String lastStringDate = "" + calendar.get(Calendar.YEAR)+ calendar.get(Calendar.DAY_OF_YEAR);
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT,new Locale("IN"));
            Date date;
            // If parsing fails, lastAttempted falls back to the current time.
            try {
                date = format.parse(new Date().toString());
            } catch (ParseException e) {
                date = new Date();
            }
            statistics.setLastAttempted(date);

            statistics.setLastStringDate(lastStringDate);
            statistics.setCorrectAns(result.getNumOfCorrect());
            statistics.setNumOfqs(result.getNumOfAnswers());
            statistics.setStudentName(student.getName()!=null?student.getName():"Unknown");
            statistics.setTodayNumOfCorrect(result.getNumOfCorrect());
            statistics.setTodayNumofQs(result.getNumOfAnswers());
            if (student.getPhotoUri() != null){
                statistics.setPhotoUri(student.getPhotoUri());
            }

        // The statistics read and write run on their own. The batch below neither waits for them
        // nor includes them.
        final c.b.d.p.g_2 stDr = getStatisticsDR(student.getId(),result.getTeacherId());
        stDr.a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.h_2>() {
            @Override
            public void onSuccess(c.b.d.p.h_2 documentSnapshot) {
                if (documentSnapshot.a()){
                    a0 existing = documentSnapshot.a(a0.class);
                    statistics.setNumOfqs(statistics.getNumOfqs()+existing.getNumOfqs());
                    statistics.setCorrectAns(statistics.getCorrectAns()+existing.getCorrectAns());

                    // Today's counters are summed only when the stored day string equals today's.
                    // Otherwise they restart from this result alone. Totals always add up: stored
                    // numOfqs 40 plus 10 from this result gives 50.
                    if(existing.getLastStringDate().equals(statistics.getLastStringDate())){
                        statistics.setTodayNumofQs(statistics.getTodayNumofQs()+existing.getTodayNumofQs());
                        statistics.setTodayNumOfCorrect(statistics.getTodayNumOfCorrect()+existing.getTodayNumOfCorrect());
                    }
                    stDr.a(statistics,c.b.d.p.b0.d);
                }else {
                    stDr.a(statistics);
                }

            }
        });

        c.b.d.p.h0 batch = db.a();
        batch.a(getStudentDR(student.getId()),student, c.b.d.p.b0.d);
        // The result document id is testAppearDate.toString(). The readers build the same string,
        // so its format must stay the same between saving and reading.
        batch.a(
                getResultDR(result.getStudentId(),result.getTeacherId(),result.getTestAppearDate().toString()),
                result.toResult(),
                c.b.d.p.b0.c_4
        );
        batch.a(
                getResultWithAnsDR(result.getStudentId(),result.getTeacherId(),result.getTestName(),result.getTestAppearDate().toString()),
                k.fromList(result.getUserAnswers()),
                c.b.d.p.b0.c_4);
        batch.a();
    }

    public void saveStudent(b0 student){
        getStudentDR(student.getId()).a(student, c.b.d.p.b0.d);
    }

    public c.b.d.p.b_2 getSetCR(String userId, String subject){
        return getTeacherDR(userId).a(subject);
    }

    public c.b.d.p.g_2 getSetDR(String userId, String subject, String sno){
        return getSetCR(userId,subject).a(sno);
    }

    /**
     * A limit of 0 means no limit. Sets are ordered by setNo.
     */
    public c.b.d.p.x getSetQR(String userId, String subject, boolean ascending,int limit){
        c.b.d.p.x coll = getSetCR(userId,subject).a("setNo",ascending? c.b.d.p.x.a_2.ASCENDING: c.b.d.p.x.a_2.DESCENDING);
        if (limit == 0)
            return coll;
        else
            return coll.a(limit);
    }

    public c.b.d.p.b_2 getStatisticsCR( String teacherId){
        return db.a("statistics").a(teacherId).a("students");
    }

    public c.b.d.p.g_2 getStatisticsDR( String sId, String teacherId){
        return getStatisticsCR(teacherId).a(sId);
    }

    public c.b.d.p.g_2 getStudentDR(String uId){
        return useresCR.a(uId);
    }

    /**
     * An existing teacher document wins over the one passed in. A new teacher is posted only after
     * its write succeeds.
     */
    public void getOrAddTeacher( final b.p.r<e0> oTeacher, final e0 teacher){
        final c.b.d.p.g_2 teacherDR = getTeacherDR(teacher.getId());
        teacherDR.a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.h_2>() {
            @Override
            public void onSuccess(c.b.d.p.h_2 snapshot) {
                if (snapshot.a()){
                    oTeacher.setValue(snapshot.a(e0.class));
                }else {
                    teacherDR.a(teacher).a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            oTeacher.setValue(teacher);
                        }
                    });
                }
            }
        });

    }

    /**
     * Nothing is posted when no teacher has this email.
     */
    public void getTeacherByEmail(final b.p.r<e0> oTeacher, String email){
        getTeacherQr(email,1).a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.z>() {
            @Override
            public void onSuccess(c.b.d.p.z queryDocumentSnapshots) {
                List<c.b.d.p.h_2> list = queryDocumentSnapshots.c();
                if (list.size() > 0){
                    oTeacher.setValue(list.get(0).a(e0.class));
                }
            }
        });
    }

    /**
     * Tries the whole-list document first. If it does not exist, it falls back to reading one
     * document per question.
     */
    public void getQuestionsBySet(final e0 teacher, final u set, final int limit, final b.p.r<List<s>> questions){
        final c.b.d.p.g_2 dr = getQuestionsDR(teacher.getId(),set.getSubject(),set.getSetNo()+"");
        dr.a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.h_2>() {
            @Override
            public void onSuccess(c.b.d.p.h_2 documentSnapshot) {
                if (documentSnapshot.a()){
                    l list = documentSnapshot.a(l.class);

                    List<s> questionList = l.toList(list);
                    questions.setValue(questionList);
                }else {
                    getQuestionsBySetNoList(teacher,set,limit,questions);
                }
            }
        });
    }

    /**
     * Posts the questions sorted by their own ordering. When the set has none, nothing is posted.
     */
    public void getQuestionsBySetNoList(final e0 teacher, final u set, final int limit, final b.p.r<List<s>> questions){
        getQuestionsQr(teacher.getId(),set.getSubject(),set.getSetNo()+"",limit).a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.z>() {
            @Override
            public void onSuccess(c.b.d.p.z queryDocumentSnapshots) {
                List<c.b.d.p.h_2> querySnapshots = queryDocumentSnapshots.c();
                if (querySnapshots.size() > 0) {
                    List<s> qs = new ArrayList<>();
                    for (c.b.d.p.h_2 docsnaps : querySnapshots){
                        qs.add(docsnaps.a(s.class));
                    }
                    java.util.Collections.sort(qs);
                    questions.setValue(qs);
                }
            }
        });
    }

    /**
     * Reads answers stored one document each, named "1" to "N" under the test-name collection. The
     * reads finish in any order. Questions are fetched only once all N answers are in, and both
     * lists are sorted before posting. If N is 0, or any read never succeeds, nothing is posted.
     */
    public void getResultWithQsAnsNoList(final v result, final b.p.r<z> resultWithQsAnsData){

        final List<c_2> answers = new ArrayList<>();
        final List<s> questions = new ArrayList<>();

        for (int i = 0; i < result.getNumOfAnswers(); i++) {
            final int answerNo = i+1;
            getResultWithAnsCR(result.getStudentId(),result.getTeacherId(),result.getTestName(),result.getTestAppearDate().toString()).a(answerNo+"").a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.h_2>() {
                @Override
                public void onSuccess(c.b.d.p.h_2 documentSnapshot) {
                    c_2 answerCard = documentSnapshot.a(c_2.class);
                    answers.add(answerCard);
                    // Only the callback that brings the count up to N starts the question reads,
                    // so they start only once.
                    if (answers.size() == result.getNumOfAnswers()){
                        for (c_2 answer:answers) {
                            getQuestionDR(result.getTeacherId(),answer.getSubject(),answer.getSetNo()+"",answer.getqNo()+"").a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.h_2>() {
                                @Override
                                public void onSuccess(c.b.d.p.h_2 documentSnapshot) {
                                    s question = documentSnapshot.a(s.class);
                                    questions.add(question);
                                    // Posts once, when every answer has its question. Sorting here
                                    // restores order, because the reads arrive in any order.
                                    if (questions.size() == answers.size()){
                                        z qsAnsResult = new z();
                                        Collections.sort(answers);
                                        qsAnsResult.setUserAnswers(answers);
                                        Collections.sort(questions);
                                        qsAnsResult.setQuestionList(questions);
                                        qsAnsResult.fromResult(result);
                                        resultWithQsAnsData.setValue(qsAnsResult);
                                    }
                                }
                            });
                        }

                    }
                }
            });
        }


    }

    /**
     * Keeps the stored student. It fills photo or email only where the stored value is null, and
     * saves back only if something was filled in. A failed read posts null. A new student is
     * posted only after its write succeeds.
     */
    public void getOrSetStudent(final b.p.r<b0> oStudent, final b0 student){
        final c.b.d.p.g_2 studentDR = getStudentDR(student.getId());
        studentDR.a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.h_2>() {
            @Override
            public void onSuccess(c.b.d.p.h_2 documentSnapshot) {
                if (documentSnapshot.a()){
                    b0 existing = documentSnapshot.a(b0.class);
                    // Any value above 0 means the stored student was changed.
                    int change = 0;
                    if (student.getPhotoUri() != null && existing.getPhotoUri() == null){
                        existing.setPhotoUri(student.getPhotoUri());
                        change = 1;
                    }
                    if (student.getEmail() != null&&existing.getEmail() == null){
                        existing.setEmail(student.getEmail());
                        change = 2;
                    }if(change > 0){
                        saveStudent(existing);
                    }
                    oStudent.setValue(existing);
                }else {
                    studentDR.a(student).a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            oStudent.setValue(student);
                        }
                    });
                }
            }
        }).a(c.b.b.b.l.i_2.a, new c.b.b.b.l.d_2() {
            @Override
            public void onFailure(Exception e) {
                oStudent.setValue(null);
            }
        });
    }

    /**
     * Tries the whole-list answer document first and falls back to one document per answer.
     * Subject and set number come from the first answer alone, so all answers are read against
     * that one set. An empty answer list posts nothing.
     */
    public void getResultWithQsAns(final v result, final b.p.r<z> resultWithQsAnsData){

        final List<c_2> answers = new ArrayList<>();
        final List<s> questions = new ArrayList<>();

        getResultWithAnsDR(result.getStudentId(), result.getTeacherId(), result.getTestName(), result.getTestAppearDate().toString()).a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.h_2>() {
            @Override
            public void onSuccess(c.b.d.p.h_2 documentSnapshot) {
                if (documentSnapshot.a()) {
                    k ansList = documentSnapshot.a(k.class);
                    List<c_2> answerCards = k.toList(ansList);
                    if (answerCards.size() > 0) {
                        final c_2 an = answerCards.get(0);
                        answers.addAll(answerCards);
                        getQuestionsDR(result.getTeacherId(), an.getSubject(),
                                an.getSetNo() + "").a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.h_2>() {
                            @Override
                            public void onSuccess(c.b.d.p.h_2 questionsnapshot) {
                                if (questionsnapshot.a()){
                                    l list = questionsnapshot.a(l.class);
                                    questions.addAll(l.toList(list));
                                    z qsAnsResult = new z();
                                    Collections.sort(answers);
                                    qsAnsResult.setUserAnswers(answers);
                                    Collections.sort(questions);
                                    qsAnsResult.setQuestionList(questions);
                                    qsAnsResult.fromResult(result);
                                    resultWithQsAnsData.setValue(qsAnsResult);
                                }else {
                                    // questions stored one document each
                                    getQuestionsCr(result.getTeacherId(),an.getSubject(),an.getSetNo()+"").a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.z>() {
                                        @Override
                                        public void onSuccess(c.b.d.p.z queryDocumentSnapshots) {
                                            List<c.b.d.p.h_2> querySnapshot = queryDocumentSnapshots.c();
                                            for (c.b.d.p.h_2 questionsSnapshot : querySnapshot) {
                                                s question = questionsSnapshot.a(s.class);
                                                questions.add(question);
                                            }
                                            z qsAnsResult = new z();
                                            Collections.sort(answers);
                                            qsAnsResult.setUserAnswers(answers);
                                            Collections.sort(questions);
                                            qsAnsResult.setQuestionList(questions);
                                            qsAnsResult.fromResult(result);
                                            resultWithQsAnsData.setValue(qsAnsResult);

                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    getResultWithQsAnsNoList(result,resultWithQsAnsData);
                }
            }
        });


    }

    /**
     * Ranks by correctAns, highest first. An empty result posts nothing.
     */
    public void getTopUsersByTeacher(final String teacherId, final b.p.r<List<a0>> statsTop, int limit) {
        getStatisticsCR(teacherId).a("correctAns", c.b.d.p.x.a_2.DESCENDING).a(limit).a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.z>() {
            @Override
            public void onSuccess(c.b.d.p.z queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    List<a0> leaders = new ArrayList<>();
                    List<c.b.d.p.h_2> documents = queryDocumentSnapshots.c();
                    for (c.b.d.p.h_2 document : documents) {
                        a0 leader = document.a(a0.class);
                        leaders.add(leader);
                    }
                    statsTop.setValue(leaders);

                }
            }
        });
    }

    public void getTopUsersOfDay(String teacherId , final b.p.r<List<a0>> statsTop, int limit) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        String lsDate = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR);
        // The range filter on lastStringDate compares strings. Firestore requires the field with
        // the range filter to be ordered first, so todayNumOfCorrect only ranks rows within the
        // same day string.
        getStatisticsCR(teacherId).a(c.b.d.p.k.a("lastStringDate"), c.b.d.p.j0.s.a_2.GREATER_THAN_OR_EQUAL, lsDate).a("lastStringDate",c.b.d.p.x.a_2.DESCENDING).a("todayNumOfCorrect",c.b.d.p.x.a_2.DESCENDING).a(limit).a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.z>() {
            @Override
            public void onSuccess(c.b.d.p.z queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    List<a0> leaders = new ArrayList<>();
                    List<c.b.d.p.h_2> documents = queryDocumentSnapshots.c();
                    for (c.b.d.p.h_2 document : documents) {
                        a0 leader = document.a(a0.class);
                        leaders.add(leader);
                    }
                    statsTop.setValue(leaders);

                }
            }
        }).a(c.b.b.b.l.i_2.a, new c.b.b.b.l.d_2() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends one query per teacher. Each answer is posted to the same resultList on its own, so
     * later pages replace earlier ones.
     */
    public void getStudentResults(b0 student, final b.p.r<n<List<v>>> resultList, int limit) {
        for (String teacherId : student.getTeachers()) {
            getStudentResultsByTeacher(student,teacherId,resultList,limit,null);
        }
    }

    /**
     * A null teacher id or student id posts a failed page at once, with no read. A non-null
     * lastDocSnapshot makes the query resume after that document. Each page carries its last
     * document for the next call.
     */
    public void getStudentResultsByTeacher(b0 student, String teacherId, final b.p.r<n<List<v>>> resultList, int limit, c.b.d.p.h_2 lastDocSnapshot) {
        if (teacherId == null || student.getId() == null){
            resultList.setValue(new n<List<v>>().setFail());
            return;
        }
        c.b.d.p.x coll;
        if (limit == 0)
            coll = getResultCR(student.getId(),teacherId).a("testAppearDate",c.b.d.p.x.a_2.DESCENDING);
        else
            coll = getResultCR(student.getId(),teacherId).a(limit).a("testAppearDate",c.b.d.p.x.a_2.DESCENDING);
        if (lastDocSnapshot != null)
            coll = coll.a(lastDocSnapshot);
        coll.a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.z>() {
            @Override
            public void onSuccess(c.b.d.p.z querySnapshot) {
                if (!querySnapshot.isEmpty()){
                    List<v> results = new ArrayList<>();
                    List<c.b.d.p.h_2> documentSnapshots = querySnapshot.c();
                    for (c.b.d.p.h_2 doc : documentSnapshots) {
                        results.add(doc.a(v.class));
                    }
                    n<List<v>> page = new n<>(results).setLastItem(documentSnapshots.get(documentSnapshots.size()-1));
                    resultList.setValue(page);
                }else {
                    // An empty page is posted as failed, and that is how the end of the results
                    // shows.
                    resultList.setValue(new n<List<v>>().setFail("No Results yet saved"));
                }
            }
        });
    }

    /**
     * Reads the highest setNo (descending, limit 1). Posts 0 when the subject has no sets. A
     * failed task posts nothing.
     */
    public void getCurrentSetNo(final e0 teacher, String subject, final b.p.r<Integer> setNum) {
        getSetQR(teacher.getId(),subject,false,1).a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.c_2<c.b.d.p.z>() {
            @Override
            public void onComplete(c.b.b.b.l.g_2<c.b.d.p.z> task) {
                if (!task.d()) {
                    return;
                }
                c.b.d.p.z querySnapshot = task.b();
                if (!querySnapshot.isEmpty()){
                    c.b.d.p.h_2 questionset = querySnapshot.c().get(0);
                    // read the raw "setNo" field of the newest set
                    c.b.d.p.k fieldPath = c.b.d.p.k.a("setNo");
                    c.b.d.p.h_2.a_2 timestampBehavior = c.b.d.p.h_2.a_2.e;
                    ic1.d(fieldPath, "Provided field path must not be null.");
                    ic1.d(timestampBehavior, "Provided serverTimestampBehavior value must not be null.");
                    Object setNo = null;
                    boolean timestampsInSnapshots = questionset.a.g.d;
                    c.b.d.p.l0.d_2 document = questionset.c_4;
                    if (document != null) {
                        c.b.e.a.h0 value = document.d.a(fieldPath.a);
                        if (value != null) {
                            setNo = new c.b.d.p.g0(questionset.a, timestampsInSnapshots, timestampBehavior).a(value);
                        }
                    }
                    // The stored number is parsed through its text: a stored 7 prints as "7" and
                    // parses back to 7.
                    setNum.setValue(Integer.parseInt(setNo.toString()));

                }else {
                    setNum.setValue(0);
                }
            }
        });

    }

    public void updateTeacherSubjects(String subjects, e0 teacher){
        getTeacherDR(teacher.getId()).a("subjects",c.b.d.p.l.a(subjects));
    }

    /**
     * Looks the teacher up by email. It copies the stored subjects, id and name onto the caller's
     * teacher object and then loads that teacher's sets.
     */
    public void getQuestionSetsByTeacherEmail(final e0 teacher, final int size, final b.p.r<n<List<u>>> sets){
        getTeacherQr(teacher.getEmail(),1).a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.z>() {
            @Override
            public void onSuccess(c.b.d.p.z queryDocumentSnapshots) {
                List<c.b.d.p.h_2> snaps = queryDocumentSnapshots.c();
                if (snaps.size() > 0){
                    c.b.d.p.h_2 teacherSnapshot = snaps.get(0);
                    e0 teach = teacherSnapshot.a(e0.class);

                    teacher.setSubjects(teach.getSubjects());
                    teacher.setId(teach.getId());
                    teacher.setName(teach.getName());
                    getQuestionSetsByTeacher(teacher,size,sets);
                }else {
                    sets.setValue(new n<List<u>>().setFail("No Questions Set Added yet"));
                    return;
                }

            }
        });

    }

    /**
     * One query per subject. Each one posts to the same sets holder on its own.
     */
    public void getQuestionSetsByTeacher( e0 teacher, final int limit, final b.p.r<n<List<u>>> sets){
        for (String subject : teacher.getSubjects()) {
            getQuestionSetsBySubject(teacher,subject,limit,sets,null);
        }
    }



    /**
     * Sets come newest first (descending setNo), limit 0 meaning no limit. A non-null lastSet
     * resumes after that set. An empty page posts a failure with "Loading Complete" to end the
     * paging.
     */
    public void getQuestionSetsBySubject( final e0 teacher, String subject, final int limit, final b.p.r<n<List<u>>> sets, c.b.d.p.h_2 lastSet){
        c.b.d.p.x sq = getSetQR(teacher.getId(),subject,false,limit);
        if (lastSet != null)
            sq = sq.a(lastSet);
        sq.a().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.e_2<c.b.d.p.z>() {
            @Override
            public void onSuccess(c.b.d.p.z queryDocumentSnapshots) {
                List<c.b.d.p.h_2> snapshots = queryDocumentSnapshots.c();
                if (snapshots.size() > 0){
                    List<u> qsets = new ArrayList<>();
                    for (c.b.d.p.h_2 docSnap : snapshots){
                        qsets.add(docSnap.a(u.class));
                    }
                    sets.setValue(new n<>(qsets).setLastItem(snapshots.get(snapshots.size()-1)));
                }else {
                    sets.setValue(new n<List<u>>().setFail("Loading Complete"));
                }

            }
        });
    }

    /**
     * For each set with an id, looks for a result whose setID matches. The first existing match is
     * written through writer, posted, and stored as the student's last set id. Sets without an id
     * are skipped. Several sets can each post.
     */
    public void getStudentResultByTeachnSets(final b0 student, String teacherId, final b.p.r<String> resultList, List<u> sets, final m writer){
        for (final u set:
             sets) {
            if (set.getSetId() == null)
                continue;
            getResultCR(student.getId(),teacherId).a(c.b.d.p.k.a("setID"), c.b.d.p.j0.s.a_2.EQUAL, set.getSetId().toString()).a()
                    .a(c.b.b.b.l.i_2.a, new c.b.b.b.l.c_2<c.b.d.p.z>() {
                        @Override
                        public void onComplete(c.b.b.b.l.g_2<c.b.d.p.z> task) {
                            if (task.d()){

                                List<c.b.d.p.h_2> results = task.b().c();
                                for (c.b.d.p.h_2 result:results) {
                                    if (result.a()){
                                        writer.writeResultSet(set.getSetId());
                                        resultList.setValue(set.getSetId());
                                        student.setLastSetId(set.getSetId());
                                        return;
                                    }
                                }

                            }
                        }
                    });
        }
    }

    /**
     * Same as the b0 version. The token is written under the "users" root at this object's id.
     */
    public void generateToken( e0 student){
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        FirebaseInstanceId.i().b().a(c.b.b.b.l.i_2.a, new c.b.b.b.l.c_2<c.b.d.r.a_2>() {
                            @Override
                            public void onComplete(c.b.b.b.l.g_2<c.b.d.r.a_2> task) {
                                if(task.d()){
                                    String token = task.b().a();
                                    student.setfToken(token);
                                    if (student.getId()!=null){
                                        getStudentDR(student.getId()).a("fToken",token);
                                    }
                                }
                            }
                        });
                    }
                }
        ).start();

    }
}
