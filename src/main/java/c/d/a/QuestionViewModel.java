/*
 * Holds the state behind the question screens across configuration changes. Most getters ask
 * AppHelper for a LiveData once, cache it, and return the cached stream on later calls. The model
 * also keeps Firestore paging cursors in lastDocuments, the ids of sets already used, the shared
 * PageTimerCallback, and a seconds counter driven by a java.util.Timer. getElapsedTime and
 * manageTImer start and stop that counter, and onCleared stops it.
 */
package c.d.a;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class QuestionViewModel extends AndroidViewModel {
	public MutableLiveData<Resource<List<TestResult>>> mResultsList;
	public MutableLiveData<Resource<List<QuestionSet>>> mQuestionsSetList;
	public AppHelper mHelper;
	/**
	 * One map serves both kinds of paging: loadMore reads it by subject and loadMoreResults by
	 * teacher id.
	 */
	public HashMap<String, DocumentSnapshot> lastDocuments;
	public MutableLiveData<List<Question>> mQuestionList;
	public Timer timer;
	public ElapsedTimeLiveData timerLiveData;
	public Set<String> usedSets;
	/**
	 * A count of elapsed seconds advanced by the timer thread, not a clock reading. Stopping the
	 * timer does not reset it, so a restart continues from the last count.
	 */
	public long startTime;
	public LiveData<List<TopUser>> topUsersOfDay;
	public LiveData<List<TopUser>> topUsersOfApp;
	public boolean isTimerStarted;
	public MutableLiveData<String> elapsedTime;
	public PageTimerCallback pageChangeCallback;
	public MutableLiveData<Integer> mLatestSetNo;

	public QuestionViewModel(Application application) {
		super(application);
		mHelper = AppHelper.getInstance(application);
	}

	public void addLastDocument(String subject, DocumentSnapshot last) {
		if (lastDocuments == null)
			lastDocuments = new HashMap<>();
		lastDocuments.put(subject, last);
	}

	public void addUsedSetId(String setId) {
		if (usedSets == null)
			usedSets = new HashSet<>();
		usedSets.add(setId);
	}

	public boolean checkUsed(String setId) {
		// Returns false before any id has been recorded or when setId is null.
		return setId != null && usedSets != null && usedSets.contains(setId);
	}

	/**
	 * Sets without an id take their timestamp's string as id and are saved back. Such sets must
	 * have a non-null timestamp.
	 */
	public void generateSetId(List<QuestionSet> questionsSetList) {
		for (QuestionSet questionSet : questionsSetList) {
			if (questionSet.getSetId() == null) {
				questionSet.setSetId(questionSet.getTimestamp().toString());
				saveQuestionSet(questionSet, mHelper.getmTeacher());
			}
		}
	}

	/**
	 * The first call creates the LiveData and marks the timer started. A timer is created only
	 * while started and when none exists, so repeated calls do not stack timers. After a 1000 ms
	 * delay it adds 1 every 1000 ms: three ticks from 0 post "3". postValue is used because the
	 * task runs off the main thread.
	 */
	public LiveData<String> getElapsedTime() {
		if (elapsedTime == null) {
			elapsedTime = new MutableLiveData<>();
			isTimerStarted = true;
		}
		if (isTimerStarted && timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					startTime = startTime + 1;
					elapsedTime.postValue(startTime + "");
				}
			}, 1000, 1000);
		}
		return elapsedTime;
	}

	public LiveData<Integer> getLatestSetNo(String sub) {
		// A null subject means "GK". Only the first call's subject counts; later calls return the
		// cached stream whatever subject they pass.
		if (sub == null)
			sub = "GK";
		if (mLatestSetNo == null)
			mLatestSetNo = mHelper.getLatestSetNo(sub);
		return mLatestSetNo;
	}

	public LiveData<UserProfile> getOrSetStudent(UserProfile student) {
		return mHelper.getOrSetStudent(student);
	}

	/**
	 * count is used only on the first call, and the callback starts at page 0. Later calls return
	 * the same instance even if count differs.
	 */
	public PageTimerCallback getPageChangeCallback(int count) {
		if (pageChangeCallback == null) {
			pageChangeCallback = new PageTimerCallback(count, 0);
		}

		return pageChangeCallback;
	}

	/**
	 * Cached after the first call, so a different teacher passed later still gets the first
	 * teacher's list.
	 */
	public LiveData<Resource<List<QuestionSet>>> getQuestionSets(Teacher teacher) {
		if (mQuestionsSetList == null) {
			mQuestionsSetList = mHelper.getQuestionSetsByTeacher(teacher);
		}
		return mQuestionsSetList;
	}

	public LiveData<List<Question>> getQuestionsBySet(Teacher teacher, QuestionSet questionSet) {
		if (mQuestionList == null) {
			mQuestionList = mHelper.getQuestionsBySet(teacher, questionSet);
		}
		return mQuestionList;
	}

	public LiveData<ResultWithQuestions> getResultWithQsAns(TestResult result) {
		return mHelper.getResultWithQsAns(result);
	}

	public LiveData<Resource<List<TestResult>>> getResults(UserProfile student) {
		if (mResultsList == null) {
			mResultsList = mHelper.getResults(student);
		}
		return mResultsList;
	}

	public long getStartTime() {
		return startTime;
	}

	public Timer getTimer() {
		return timer;
	}

	public ElapsedTimeLiveData getTimerLiveData() {
		if (timerLiveData == null)
			timerLiveData = new ElapsedTimeLiveData();
		return timerLiveData;
	}

	public LiveData<List<TopUser>> getTopUsersOfDay(String teacherId, int limit) {

		// With a limit of 1, the cache is bypassed and a new query is made on every call.
		if (limit == 1) {
			return mHelper.getTopUsersOfDay(teacherId, limit);

		}
		// Limits other than 1 share one cached stream, so the first caller's teacherId and limit
		// decide its contents.
		if (topUsersOfDay == null) {

			topUsersOfDay = mHelper.getTopUsersOfDay(teacherId, limit);
		}
		return topUsersOfDay;

	}

	public LiveData<List<TopUser>> getTopUsersOfTeacher(String teacherId, int limit) {
		// Same caching rule as getTopUsersOfDay: a limit of 1 always queries again, and other
		// limits reuse the first result.
		if (limit == 1)

			return mHelper.getTopUsersOfApp(teacherId, limit);

		if (topUsersOfApp == null) {

			topUsersOfApp = mHelper.getTopUsersOfApp(teacherId, limit);
		}
		return topUsersOfApp;
	}

	public MutableLiveData<String> getUsedSetIds(List<QuestionSet> list, UserProfile mStudent, String teacherId) {
		return mHelper.getUsedSetIds(mStudent, teacherId, list);
	}

	public Set<String> getUsedSets() {
		return usedSets;
	}

	public LiveData<Teacher> getorSetTeacher(Teacher teacher) {

		return mHelper.getTeacher(teacher);
	}

	public boolean isTimerStarted() {
		return isTimerStarted;
	}

	public void loadMore(String subject) {
		// "all" requests 10 more sets for every subject that has a stored cursor, appending into
		// the cached set list. lastDocuments must be filled first, since it is read without a null
		// check.
		if (subject.equals("all")) {
			for (String sub : lastDocuments.keySet()) {
				mHelper.loadMoreSet(mHelper.getmTeacher(), sub, 10, lastDocuments.get(sub), mQuestionsSetList);
			}
		} else {
			mHelper.loadMoreSet(mHelper.getmTeacher(), subject, 10, lastDocuments.get(subject), mQuestionsSetList);
		}
	}

	public void loadMoreResults(UserProfile student, String teacherId) {
		// "all" pages the results of every key in lastDocuments, 10 at a time, into the cached
		// results list. lastDocuments must be filled first.
		if (teacherId.equals("all")) {
			for (String id : lastDocuments.keySet()) {
				mHelper.loadMoreResults(student, id, mResultsList, 10, lastDocuments.get(id));
			}
		} else {
			mHelper.loadMoreResults(student, teacherId, mResultsList, 10, lastDocuments.get(teacherId));
		}
	}

	public void manageTImer(boolean flag) {
		// true cancels and drops a running timer but keeps the count. false marks the timer
		// started and lets getElapsedTime create a new one. true with no timer does nothing.
		if (timer != null && flag) {
			timer.cancel();
			timer.purge();
			timer = null;
			isTimerStarted = false;
		} else if (!flag) {
			isTimerStarted = true;
			getElapsedTime();
		}
	}

	@Override
	public void onCleared() {
		// Stops the timer thread so it does not keep ticking after the model is gone.
		manageTImer(true);
		super.onCleared();
	}

	public void saveQuestion(Question question, String teacherId) {
		// Questions without a title are skipped silently.
		if (question.getTitle() == null)
			return;
		mHelper.saveQuestion(question, teacherId);
	}

	public void saveQuestionSet(QuestionSet questionSet, Teacher teacher) {
		mHelper.saveQuestionSet(questionSet, teacher);
	}

	public void saveQuestions(List<Question> list, QuestionSet mQuestionSet, Teacher mTeacher) {
		// Removes untitled questions from the caller's own list. The i-- makes the next element,
		// now shifted into slot i, get checked too. For [A, null, null, B], both untitled entries
		// go and [A, B] is saved.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getTitle() == null) {
				list.remove(i);
				i--;
			}
		}

		mHelper.saveQuestions(list, mQuestionSet, mTeacher);
	}

	public void saveResult(ResultWithQuestions result) {
		mHelper.saveResult(result);
	}

	public void setPageChangeCallback(PageTimerCallback pageChangeCallback) {
		this.pageChangeCallback = pageChangeCallback;
	}

	public LiveData<FirebaseUser> signInAsGuest() {
		return mHelper.signinAsGuest();
	}
}
