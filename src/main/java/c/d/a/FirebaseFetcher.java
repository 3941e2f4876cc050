/*
 * Reads and writes a coaching app's Firestore data: teachers with their question sets and
 * questions, student profiles, test results with answers, and per-teacher leaderboard statistics.
 * Path methods build document and collection references from the "coaching", "users" and
 * "statistics" roots, and the save and fetch methods call them, so each storage path is defined in
 * one place. addQuestion, saveQuestions and saveResult group their main writes in a WriteBatch,
 * which commits them together or not at all. Reads are asynchronous, and results reach callers
 * through a MutableLiveData set in Firestore's success callbacks rather than through return
 * values. Questions and answers can be stored as one map document or as one document per item, and
 * getQuestionsBySet and getResultWithQsAns try the map form first and fall back to the per-item
 * form.
 */
package c.d.a;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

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

public class FirebaseFetcher {
    /**
     * Shared instance, created lazily by getInstance; every caller that goes through getInstance
     * reuses it and its Firestore handle.
     */
    public static FirebaseFetcher firebaseFetcher;
    /**
     * Root collection names: teacher documents live under "coaching", and student profiles and
     * their results live under "users".
     */
    public static final String coachingref="coaching";
    public static final String usersref="users";
    public static final String resultScore ="score";
    /**
     * Every reference built below comes from this one Firestore handle, so all of them share its
     * offline persistence setting.
     */
    public final FirebaseFirestore db;
    public final CollectionReference coachingCR;
    public final CollectionReference useresCR;

    /**
     * Settings are applied before any reference is taken, because Firestore accepts settings only
     * before the instance is otherwise used. With persistence on, reads can be served from the
     * local cache and writes are queued while offline.
     */
    public FirebaseFetcher() {
        this.db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings.Builder settings = new FirebaseFirestoreSettings.Builder();
        settings.setPersistenceEnabled(true);
        db.setFirestoreSettings(settings.build());
        coachingCR = db.collection(coachingref);
        useresCR = db.collection(usersref);

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static FirebaseFetcher getInstance() {
        if (firebaseFetcher == null){
            firebaseFetcher = new FirebaseFetcher();
        }
        return firebaseFetcher;
    }

    /**
     * Stores one question in two places within one batch: as an entry keyed by its question number
     * in the set's map document, and as its own document in the set's question collection. For
     * question 3 of set 2 in subject Math, these are the field questionsMap.3 of
     * coaching/{teacher}/Math/2/qscol/qs and the document coaching/{teacher}/Math/2/questionset/3.
     */
    public void addQuestion(final Question question, final String teacher){
        WriteBatch batch = db.batch();
        Map<String,Object> map = new HashMap<>();
        Map<String,Question> qmap = new HashMap<>();
        qmap.put(""+question.getAnswer().getqNo(),question);
        map.put("questionsMap",qmap);
        // mergeFields limits this write to the one map entry, so the entries for the set's other
        // questions stay as they are.
        batch.set(
                getQuestionsDR(teacher,question.getAnswer().getSubject(),
                        ""+question.getAnswer().getSetNo()),
                map, SetOptions.mergeFields("questionsMap."+question.getAnswer().getqNo())
        );
        // Merge keeps any fields of an existing question document that the new object does not
        // map.
        batch.set(
                getQuestionDR(teacher,question.getAnswer().getSubject(),
                        ""+question.getAnswer().getSetNo(),
                        ""+question.getAnswer().getqNo()),
                question, SetOptions.merge());
        batch.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

            }
        });
    }

    /**
     * Merges the teacher document first and then replaces the set document whole, because set
     * without merge options overwrites every field. These are two separate writes and are not
     * batched.
     */
    public void addQuestionSet(QuestionSet questionset, Teacher teacher){
        addTeacher(teacher);
        getSetDR(teacher.getId(),questionset.getSubject(),""+questionset.getSetNo())
                .set(questionset);
    }

    public void addTeacher( Teacher teacher){
        getTeacherDR(teacher.getId()).set(teacher, SetOptions.merge());
    }

    /**
     * Fetches this device's messaging token on a new thread and stores it on the given profile.
     * When the profile has an id, it also writes the token to the fToken field of users/{id}.
     * update fails if that document does not exist yet, so the profile must already be saved for
     * the token to persist.
     */
    public void generateToken( UserProfile student){
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                // On failure nothing is stored and nothing is reported to the
                                // caller.
                                if(task.isSuccessful()){
                                    String token = task.getResult().getToken();
                                    student.setfToken(token);
                                    if (student.getId()!=null){
                                        getStudentDR(student.getId()).update("fToken",token);
                                    }
                                }
                            }
                        });
                    }
                }
        ).start();

    }

    /**
     * Per-question documents of a set, one per question number:
     * coaching/{teacher}/{subject}/{setNo}/questionset.
     */
    public CollectionReference getQuestionsCr(String teacherId, String subject, String setno){
        return getSetDR(teacherId,subject,setno).collection("questionset");
    }


    public DocumentReference getQuestionDR( String teacherId, String subject, String setno, String qno){
        return getQuestionsCr(teacherId,subject,setno).document(qno);
    }

    public DocumentReference getTeacherDR(String userId) {
        return coachingCR.document(userId);
    }

    /**
     * Finds teacher documents by their email field; the callers in this class pass 1 to get at
     * most one match.
     */
    public Query getTeacherQr(String email , int limit) {
        return coachingCR.whereEqualTo("email", email).limit(limit);
    }

    /**
     * The single map document that holds all questions of a set under questionsMap, keyed by
     * question number. It sits at .../{setNo}/qscol/qs, beside the per-question collection.
     */
    public DocumentReference getQuestionsDR( String teacherId, String subject, String setno){
        return getSetDR(teacherId,subject,setno).collection("qscol").document("qs");
    }

    /**
     * A limit of 0 means no limit; any other value caps the number of question documents returned.
     */
    public Query getQuestionsQr( String teacherId, String subject, String setno, int limit){
        if (limit == 0)
            return getQuestionsCr(teacherId,subject,setno);
        return getQuestionsCr(teacherId,subject,setno).limit(limit);
    }

    /**
     * Writes a whole set in one batch: it merges the teacher, replaces the set document, merges
     * the map of all questions, and replaces each per-question document. Because the map document
     * is merged, entries for question numbers that are absent from the list stay in it.
     */
    public void saveQuestions( List<Question> questions, Teacher teacher, QuestionSet set){
        WriteBatch batch = db.batch();
        batch.set(
                getTeacherDR(teacher.getId()),
                teacher,
                SetOptions.merge()
        );
        batch.set(
                getSetDR(teacher.getId(),set.getSubject(),""+set.getSetNo()),
                set
        );
        batch.set(
                getQuestionsDR(teacher.getId(),set.getSubject(),""+set.getSetNo()),
                QuestionMapHolder.fromList(questions),
                SetOptions.merge()
        );
        // Each question document is keyed by its answer's question number, which matches the keys
        // used in the map document.
        for (Question question : questions) {
            batch.set(
                    getQuestionDR(teacher.getId(),set.getSubject(),
                            ""+set.getSetNo(),
                            ""+question.getAnswer().getqNo()),
                    question);
        }
        batch.commit().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Results of one student for one teacher live at users/{studentId}/{teacherId}, one document
     * per test, keyed by the string form of the appear date.
     */
    public CollectionReference getResultCR( String studentId, String teacherId){
        return getStudentDR(studentId).collection(teacherId);
    }

    public DocumentReference getResultDR( String studentId, String teacherId, String testAppearDate){
        return getResultCR(studentId,teacherId).document(testAppearDate);
    }

    /**
     * Per-answer documents in a collection named after the test, numbered from 1;
     * getResultWithQsAnsNoList reads them back.
     */
    public CollectionReference getResultWithAnsCR( String studentId, String teacherId, String testName, String testAppearDate){
        return getResultDR(studentId,teacherId, testAppearDate).collection(testName);
    }

    /**
     * The single map document that holds all answers of one result, at
     * .../{testAppearDate}/rsacol/rsadoc. testName is not part of this path.
     */
    public DocumentReference getResultWithAnsDR( String studentId, String teacherId, String testName, String testAppearDate){
        return getResultDR(studentId,teacherId,testAppearDate).collection("rsacol").document("rsadoc");
    }


    /**
     * Saves a finished test in two parts that run independently. First, it updates the leaderboard
     * row with a read-then-write. Second, in one batch, it merges the student profile, replaces
     * the result document and replaces the result's answers map document.
     */
    public void saveResult(AnsweredResult result, UserProfile student){
        // Set before the batch below writes the student, so the new last set id is stored with the
        // profile.
        student.setLastSetId(result.getSetID());


            final TopUser statistics = new TopUser();

            statistics.setStudentId(student.getId());
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            // Day key for today's counters: the year followed by the day of year. It is only ever
            // compared for equality with a stored key.
            final String lastStringDate = "" + calendar.get(Calendar.YEAR)+ calendar.get(Calendar.DAY_OF_YEAR);
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT,new Locale("IN"));
            Date date;
            // If parsing throws, lastAttempted falls back to the current time.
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
            // Today's counters start from this result alone; they are added to the stored ones
            // only when the stored day key matches.
            statistics.setTodayNumOfCorrect(result.getNumOfCorrect());
            statistics.setTodayNumofQs(result.getNumOfAnswers());
            if (student.getPhotoUri() != null){
                statistics.setPhotoUri(student.getPhotoUri());
            }

        final DocumentReference stDr = getStatisticsDR(student.getId(),result.getTeacherId());
        // Read-modify-write: the totals of an existing row are added to this result's numbers. For
        // a stored 10 questions with 6 correct and a result of 5 answers with 4 correct, the row
        // becomes 15 questions and 10 correct.
        stDr.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()){
                    TopUser existing = documentSnapshot.toObject(TopUser.class);
                    statistics.setNumOfqs(statistics.getNumOfqs()+existing.getNumOfqs());
                    statistics.setCorrectAns(statistics.getCorrectAns()+existing.getCorrectAns());

                    // When the stored row is from another day, today's counters are not added, so
                    // they restart from this result's numbers.
                    if(existing.getLastStringDate().equals(statistics.getLastStringDate())){
                        statistics.setTodayNumofQs(statistics.getTodayNumofQs()+existing.getTodayNumofQs());
                        statistics.setTodayNumOfCorrect(statistics.getTodayNumOfCorrect()+existing.getTodayNumOfCorrect());
                    }
                    stDr.set(statistics,SetOptions.merge());
                }else {
                    // A student's first result for this teacher creates the row as it is.
                    stDr.set(statistics);
                }

            }
        });

        WriteBatch batch = db.batch();
        batch.set(getStudentDR(student.getId()),student, SetOptions.merge());
        // The result document is keyed by testAppearDate.toString(), so a second save with the
        // same date replaces the first.
        batch.set(
                getResultDR(result.getStudentId(),result.getTeacherId(),result.getTestAppearDate().toString()),
                result.toResult()
        );
        // All answers go into one map document, which getResultWithQsAns reads back.
        batch.set(
                getResultWithAnsDR(result.getStudentId(),result.getTeacherId(),result.getTestName(),result.getTestAppearDate().toString()),
                AnswerMapHolder.fromList(result.getUserAnswers()));
        batch.commit();
    }

    /**
     * Merges the profile into users/{id}, keeping stored fields that the UserProfile class does
     * not map.
     */
    public void saveStudent(UserProfile student){
        getStudentDR(student.getId()).set(student, SetOptions.merge());
    }

    /**
     * A teacher's sets for one subject form a subcollection named after that subject:
     * coaching/{teacherId}/{subject}, with one document per set number.
     */
    public CollectionReference getSetCR(String userId, String subject){
        return getTeacherDR(userId).collection(subject);
    }

    public DocumentReference getSetDR(String userId, String subject, String sno){
        return getSetCR(userId,subject).document(sno);
    }

    /**
     * Orders the sets by setNo, and a limit of 0 means no limit. getCurrentSetNo uses descending
     * order with limit 1 to read the highest set number.
     */
    public Query getSetQR(String userId, String subject, boolean ascending,int limit){
        Query coll = getSetCR(userId,subject).orderBy("setNo",ascending? Query.Direction.ASCENDING: Query.Direction.DESCENDING);
        if (limit == 0)
            return coll;
        else
            return coll.limit(limit);
    }

    /**
     * Leaderboard rows live at statistics/{teacherId}/students/{studentId}, with one row per
     * student per teacher.
     */
    public CollectionReference getStatisticsCR( String teacherId){
        return db.collection("statistics").document(teacherId).collection("students");
    }

    public DocumentReference getStatisticsDR( String sId, String teacherId){
        return getStatisticsCR(teacherId).document(sId);
    }

    public DocumentReference getStudentDR(String uId){
        return useresCR.document(uId);
    }

    /**
     * Posts the stored teacher if the document exists. Otherwise it creates the document from the
     * given object and posts that object only after the write succeeds. On a failed read or write,
     * nothing is posted.
     */
    public void getOrAddTeacher( final MutableLiveData<Teacher> oTeacher, final Teacher teacher){
        final DocumentReference teacherDR = getTeacherDR(teacher.getId());
        teacherDR.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshot) {
                if (snapshot.exists()){
                    oTeacher.setValue(snapshot.toObject(Teacher.class));
                }else {
                    teacherDR.set(teacher).addOnSuccessListener(new OnSuccessListener<Void>() {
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
     * Posts the first teacher whose email matches. Nothing is posted when there is no match or
     * when the query fails.
     */
    public void getTeacherByEmail(final MutableLiveData<Teacher> oTeacher, String email){
        getTeacherQr(email,1).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();
                if (list.size() > 0){
                    oTeacher.setValue(list.get(0).toObject(Teacher.class));
                }
            }
        });
    }

    /**
     * Tries the set's map document first. When it exists, the questions are converted to a list
     * and sorted by Question's natural order, because map entries carry no order. The limit
     * applies only on the fallback path.
     */
    public void getQuestionsBySet(final Teacher teacher, final QuestionSet set, final int limit, final MutableLiveData<List<Question>> questions){
        final DocumentReference dr = getQuestionsDR(teacher.getId(),set.getSubject(),set.getSetNo()+"");
        dr.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()){
                    QuestionMapHolder list = documentSnapshot.toObject(QuestionMapHolder.class);

                    List<Question> questionList = QuestionMapHolder.toList(list);
                    Collections.sort(questionList);
                    questions.setValue(questionList);
                }else {
                    // There is no map document, so the per-question collection is read instead.
                    getQuestionsBySetNoList(teacher,set,limit,questions);
                }
            }
        });
    }

    /**
     * Reads the per-question documents, sorts them and posts the list. An empty set or a failed
     * query posts nothing, so observers keep their previous value.
     */
    public void getQuestionsBySetNoList(final Teacher teacher, final QuestionSet set, final int limit, final MutableLiveData<List<Question>> questions){
        getQuestionsQr(teacher.getId(),set.getSubject(),set.getSetNo()+"",limit).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                List<DocumentSnapshot> querySnapshots = queryDocumentSnapshots.getDocuments();
                if (querySnapshots.size() > 0) {
                    List<Question> qs = new ArrayList<>();
                    for (DocumentSnapshot docsnaps : querySnapshots){
                        qs.add(docsnaps.toObject(Question.class));
                    }
                    Collections.sort(qs);
                    questions.setValue(qs);
                }
            }
        });
    }

    /**
     * Rebuilds a result from per-answer documents numbered 1 to numOfAnswers. All reads are issued
     * at once and complete in any order, so each callback appends its item and checks a count.
     * When all answers are in, one question read is issued per answer; when all questions are in,
     * both lists are sorted and posted. With 0 answers, or if any read fails, the counts are never
     * reached and nothing is posted.
     */
    public void getResultWithQsAnsNoList(final TestResult result, final MutableLiveData<ResultWithQuestions> resultWithQsAnsData){

        final List<UserAnswer> answers = new ArrayList<>();
        final List<Question> questions = new ArrayList<>();

        for (int i = 0; i < result.getNumOfAnswers(); i++) {
            final int answerNo = i+1;
            getResultWithAnsCR(result.getStudentId(),result.getTeacherId(),result.getTestName(),result.getTestAppearDate().toString()).document(answerNo+"").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    UserAnswer answerCard = documentSnapshot.toObject(UserAnswer.class);
                    answers.add(answerCard);
                    // Only the callback that brings the count up to the total starts the question
                    // reads, so they are issued once.
                    if (answers.size() == result.getNumOfAnswers()){
                        for (UserAnswer answer:answers) {
                            getQuestionDR(result.getTeacherId(),answer.getSubject(),answer.getSetNo()+"",answer.getqNo()+"").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                @Override
                                public void onSuccess(DocumentSnapshot documentSnapshot) {
                                    Question question = documentSnapshot.toObject(Question.class);
                                    questions.add(question);
                                    // Both lists are sorted before posting, because the callbacks
                                    // add items in arrival order.
                                    if (questions.size() == answers.size()){
                                        ResultWithQuestions qsAnsResult = new ResultWithQuestions();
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
     * If a profile is stored, fills its photo uri and email from the given profile where the
     * stored values are null, saves it only if something changed, and posts it. If no profile is
     * stored, it creates one from the given object and posts it after the write. A failed read
     * posts null.
     */
    public void getOrSetStudent(final MutableLiveData<UserProfile> oStudent, final UserProfile student){
        final DocumentReference studentDR = getStudentDR(student.getId());
        studentDR.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()){
                    UserProfile existing = documentSnapshot.toObject(UserProfile.class);
                    // change is only tested for being above 0; its value records which fill ran
                    // last.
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
                    studentDR.set(student).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            oStudent.setValue(student);
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                oStudent.setValue(null);
            }
        });
    }

    /**
     * Loads a result's answers from the map document, then the questions of their set, and posts a
     * ResultWithQuestions with both lists sorted. The set is taken from the first answer, so all
     * answers are looked up in that one set. A missing answers document falls back to
     * getResultWithQsAnsNoList, and an empty answer list posts nothing.
     */
    public void getResultWithQsAns(final TestResult result, final MutableLiveData<ResultWithQuestions> resultWithQsAnsData){

        final List<UserAnswer> answers = new ArrayList<>();
        final List<Question> questions = new ArrayList<>();

        getResultWithAnsDR(result.getStudentId(), result.getTeacherId(), result.getTestName(), result.getTestAppearDate().toString()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    AnswerMapHolder ansList = documentSnapshot.toObject(AnswerMapHolder.class);
                    List<UserAnswer> answerCards = AnswerMapHolder.toList(ansList);
                    if (answerCards.size() > 0) {
                        final UserAnswer an = answerCards.get(0);
                        answers.addAll(answerCards);
                        // Questions come from the set's map document when it exists, and otherwise
                        // from the per-question collection.
                        getQuestionsDR(result.getTeacherId(), an.getSubject(),
                                an.getSetNo() + "").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot questionsnapshot) {
                                if (questionsnapshot.exists()){
                                    QuestionMapHolder list = questionsnapshot.toObject(QuestionMapHolder.class);
                                    questions.addAll(QuestionMapHolder.toList(list));
                                    ResultWithQuestions qsAnsResult = new ResultWithQuestions();
                                    Collections.sort(answers);
                                    qsAnsResult.setUserAnswers(answers);
                                    Collections.sort(questions);
                                    qsAnsResult.setQuestionList(questions);
                                    qsAnsResult.fromResult(result);
                                    resultWithQsAnsData.setValue(qsAnsResult);
                                }else {
                                    // questions stored one document each
                                    getQuestionsCr(result.getTeacherId(),an.getSubject(),an.getSetNo()+"").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                        @Override
                                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                            List<DocumentSnapshot> querySnapshot = queryDocumentSnapshots.getDocuments();
                                            for (DocumentSnapshot questionsSnapshot : querySnapshot) {
                                                Question question = questionsSnapshot.toObject(Question.class);
                                                questions.add(question);
                                            }
                                            // This is posted even when the collection is empty,
                                            // with an empty question list.
                                            ResultWithQuestions qsAnsResult = new ResultWithQuestions();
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
     * Posts the top rows by total correct answers, highest first. An empty result or a failed
     * query posts nothing.
     */
    public void getTopUsersByTeacher(final String teacherId, final MutableLiveData<List<TopUser>> statsTop, int limit) {
        getStatisticsCR(teacherId).orderBy("correctAns", Query.Direction.DESCENDING).limit(limit).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    List<TopUser> leaders = new ArrayList<>();
                    List<DocumentSnapshot> documents = queryDocumentSnapshots.getDocuments();
                    for (DocumentSnapshot document : documents) {
                        TopUser leader = document.toObject(TopUser.class);
                        leaders.add(leader);
                    }
                    statsTop.setValue(leaders);

                }
            }
        });
    }

    /**
     * The day key is built from the local calendar exactly as saveResult builds it. A row
     * therefore matches only when both keys were computed on the same day.
     */
    public void getTopUsersOfDay(String teacherId , final MutableLiveData<List<TopUser>> statsTop, int limit) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        String lsDate = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR);
        // Only today's day string matches: it is not padded, so it does not keep the order of the
        // days, and a range on it would let earlier days in. todayNumOfCorrect ranks the rows.
        getStatisticsCR(teacherId).whereEqualTo("lastStringDate", lsDate).orderBy("lastStringDate",Query.Direction.DESCENDING).orderBy("todayNumOfCorrect",Query.Direction.DESCENDING).limit(limit).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    List<TopUser> leaders = new ArrayList<>();
                    List<DocumentSnapshot> documents = queryDocumentSnapshots.getDocuments();
                    for (DocumentSnapshot document : documents) {
                        TopUser leader = document.toObject(TopUser.class);
                        leaders.add(leader);
                    }
                    statsTop.setValue(leaders);

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures are only printed, and statsTop is left unchanged.
                e.printStackTrace();
            }
        });
    }

    /**
     * Starts one query per teacher of the student. Each query posts its own page into the same
     * LiveData, so observers receive one value per teacher, in completion order.
     */
    public void getStudentResults(UserProfile student, final MutableLiveData<Resource<List<TestResult>>> resultList, int limit) {
        for (String teacherId : student.getTeachers()) {
            getStudentResultsByTeacher(student,teacherId,resultList,limit,null);
        }
    }

    /**
     * Pages a student's results for one teacher, newest appear date first. A limit of 0 means no
     * limit, and lastDocSnapshot from the previous page's Resource makes the query continue after
     * it. Missing ids post a failure at once, and an empty page posts a failure with a message.
     */
    public void getStudentResultsByTeacher(UserProfile student, String teacherId, final MutableLiveData<Resource<List<TestResult>>> resultList, int limit, DocumentSnapshot lastDocSnapshot) {
        if (teacherId == null || student.getId() == null){
            resultList.setValue(new Resource<List<TestResult>>().setFail());
            return;
        }
        Query coll;
        if (limit == 0)
            coll = getResultCR(student.getId(),teacherId).orderBy("testAppearDate",Query.Direction.DESCENDING);
        else
            coll = getResultCR(student.getId(),teacherId).limit(limit).orderBy("testAppearDate",Query.Direction.DESCENDING);
        if (lastDocSnapshot != null)
            coll = coll.startAfter(lastDocSnapshot);
        coll.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                if (!querySnapshot.isEmpty()){
                    List<TestResult> results = new ArrayList<>();
                    List<DocumentSnapshot> documentSnapshots = querySnapshot.getDocuments();
                    for (DocumentSnapshot doc : documentSnapshots) {
                        results.add(doc.toObject(TestResult.class));
                    }
                    // The last snapshot of the page is kept in the Resource so the caller can pass
                    // it back as lastDocSnapshot.
                    Resource<List<TestResult>> page = new Resource<>(results).setLastItem(documentSnapshots.get(documentSnapshots.size()-1));
                    resultList.setValue(page);
                }else {
                    resultList.setValue(new Resource<List<TestResult>>().setFail("No Results yet saved"));
                }
            }
        });
    }

    /**
     * Posts the highest setNo for a teacher's subject, or 0 when the subject has no sets. A failed
     * query posts nothing.
     */
    public void getCurrentSetNo(final Teacher teacher, String subject, final MutableLiveData<Integer> setNum) {
        getSetQR(teacher.getId(),subject,false,1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                QuerySnapshot querySnapshot = task.getResult();
                if (!querySnapshot.isEmpty()){
                    DocumentSnapshot questionset = querySnapshot.getDocuments().get(0);
                    // read the raw "setNo" field of the newest set
                    Object setNo = questionset.get("setNo");
                    // Parsing the string form accepts a setNo stored either as a number or as
                    // text: a stored 7 becomes "7" and then 7.
                    setNum.setValue(Integer.parseInt(setNo.toString()));

                }else {
                    setNum.setValue(0);
                }
            }
        });

    }

    /**
     * arrayUnion adds the subject only when the array lacks it, so repeated calls leave a single
     * copy. update requires the teacher document to exist.
     */
    public void updateTeacherSubjects(String subjects, Teacher teacher){
        getTeacherDR(teacher.getId()).update("subjects",FieldValue.arrayUnion(subjects));
    }

    /**
     * Looks up the teacher by email, copies the stored subjects, id and name into the given
     * object, then loads the sets for each subject. The caller's Teacher object is changed in
     * place.
     */
    public void getQuestionSetsByTeacherEmail(final Teacher teacher, final int size, final MutableLiveData<Resource<List<QuestionSet>>> sets){
        getTeacherQr(teacher.getEmail(),1).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                List<DocumentSnapshot> snaps = queryDocumentSnapshots.getDocuments();
                if (snaps.size() > 0){
                    DocumentSnapshot teacherSnapshot = snaps.get(0);
                    Teacher teach = teacherSnapshot.toObject(Teacher.class);

                    teacher.setSubjects(teach.getSubjects());
                    teacher.setId(teach.getId());
                    teacher.setName(teach.getName());
                    getQuestionSetsByTeacher(teacher,size,sets);
                }else {
                    // No teacher has this email, so a failure is reported instead of loading sets.
                    sets.setValue(new Resource<List<QuestionSet>>().setFail("No Questions Set Added yet"));
                    return;
                }

            }
        });

    }

    /**
     * Runs one paged query per subject; all the pages post into the same LiveData as they
     * complete.
     */
    public void getQuestionSetsByTeacher( Teacher teacher, final int limit, final MutableLiveData<Resource<List<QuestionSet>>> sets){
        for (String subject : teacher.getSubjects()) {
            getQuestionSetsBySubject(teacher,subject,limit,sets,null);
        }
    }



    /**
     * Pages the sets of one subject, highest set number first. A limit of 0 means no limit, and
     * lastSet makes the query continue after the previous page. An empty page posts a failure with
     * the message "Loading Complete", which marks the end of paging.
     */
    public void getQuestionSetsBySubject( final Teacher teacher, String subject, final int limit, final MutableLiveData<Resource<List<QuestionSet>>> sets, DocumentSnapshot lastSet){
        Query sq = getSetQR(teacher.getId(),subject,false,limit);
        if (lastSet != null)
            sq = sq.startAfter(lastSet);
        sq.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                List<DocumentSnapshot> snapshots = queryDocumentSnapshots.getDocuments();
                if (snapshots.size() > 0){
                    List<QuestionSet> qsets = new ArrayList<>();
                    for (DocumentSnapshot docSnap : snapshots){
                        qsets.add(docSnap.toObject(QuestionSet.class));
                    }
                    sets.setValue(new Resource<>(qsets).setLastItem(snapshots.get(snapshots.size()-1)));
                }else {
                    sets.setValue(new Resource<List<QuestionSet>>().setFail("Loading Complete"));
                }

            }
        });
    }

    /**
     * For each set that has an id, queries this teacher's results for the student whose setID
     * equals that id. When a set has a result, the writer records it, its id is posted, and the
     * in-memory profile's last set id is updated. The queries run concurrently, so with several
     * matching sets, the last one to complete is the value that remains.
     */
    public void getStudentResultByTeachnSets(final UserProfile student, String teacherId, final MutableLiveData<String> resultList, List<QuestionSet> sets, final ResultStore writer){
        for (final QuestionSet set:
             sets) {
            if (set.getSetId() == null)
                continue;
            getResultCR(student.getId(),teacherId).whereEqualTo("setID", set.getSetId().toString()).get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()){

                                List<DocumentSnapshot> results = task.getResult().getDocuments();
                                for (DocumentSnapshot result:results) {
                                    // return leaves only this callback, after the first existing
                                    // document; the queries for other sets keep running.
                                    if (result.exists()){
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
     * Same as the UserProfile version. The token is written under the "users" root at this object's id.
     */
    public void generateToken( Teacher teacher){
        // Same flow as the UserProfile version: the thread only starts the request, and the token
        // arrives later in the listener.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                if(task.isSuccessful()){
                                    String token = task.getResult().getToken();
                                    teacher.setfToken(token);
                                    if (teacher.getId()!=null){
                                        getStudentDR(teacher.getId()).update("fToken",token);
                                    }
                                }
                            }
                        });
                    }
                }
        ).start();

    }
}
