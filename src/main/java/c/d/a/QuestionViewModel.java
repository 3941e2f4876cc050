package c.d.a;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Caches most LiveData on first request, so arguments passed to later calls are ignored.
 */
public class QuestionViewModel extends b.p.a_2 {
	public b.p.r<Resource<List<v>>> mResultsList;
	public b.p.r<Resource<List<QuestionSet>>> mQuestionsSetList;
	public i_2 mHelper;
	public HashMap<String, c.b.d.p.h_2> lastDocuments;
	public b.p.r<List<Question>> mQuestionList;
	public Timer timer;
	public h0 timerLiveData;
	public Set<String> usedSets;
	public long startTime;
	public LiveData<List<a0>> topUsersOfDay;
	public LiveData<List<a0>> topUsersOfApp;
	public boolean isTimerStarted;
	public b.p.r<String> elapsedTime;
	public PageTimerCallback pageChangeCallback;
	public b.p.r<Integer> mLatestSetNo;

	public QuestionViewModel(Application application) {
		super(application);
		mHelper = i_2.getInstance(application);
	}

	public void addLastDocument(String subject, c.b.d.p.h_2 last) {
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
		// Returns false for a null id or before any set has been recorded.
		return setId != null && usedSets != null && usedSets.contains(setId);
	}

	public void generateSetId(List<QuestionSet> questionsSetList) {
		for (QuestionSet questionSet : questionsSetList) {
			if (questionSet.getSetId() == null) {
				// A set with no id takes its timestamp text as its id and is saved at once. The
				// timestamp must be non-null here.
				questionSet.setSetId(questionSet.getTimestamp().toString());
				saveQuestionSet(questionSet, mHelper.getmTeacher());
			}
		}
	}

	public LiveData<String> getElapsedTime() {
		if (elapsedTime == null) {
			elapsedTime = new b.p.r<>();
			// Only the first call marks the timer started. After manageTImer(true), it stays
			// stopped until manageTImer(false).
			isTimerStarted = true;
		}
		if (isTimerStarted && timer == null) {
			timer = new Timer();
			// Ticks once a second after a one-second delay, so startTime counts seconds rather
			// than holding a clock time. postValue is used because TimerTask runs off the main
			// thread.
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
		// A null subject falls back to "GK". The result is cached, so later subjects are ignored.
		if (sub == null)
			sub = "GK";
		if (mLatestSetNo == null)
			mLatestSetNo = mHelper.getLatestSetNo(sub);
		return mLatestSetNo;
	}

	public LiveData<b0> getOrSetStudent(b0 student) {
		return mHelper.getOrSetStudent(student);
	}

	public PageTimerCallback getPageChangeCallback(int count) {
		if (pageChangeCallback == null) {
			pageChangeCallback = new PageTimerCallback(count, 0);
		}

		return pageChangeCallback;
	}

	public LiveData<Resource<List<QuestionSet>>> getQuestionSets(e0 teacher) {
		if (mQuestionsSetList == null) {
			mQuestionsSetList = mHelper.getQuestionSetsByTeacher(teacher);
		}
		return mQuestionsSetList;
	}

	public LiveData<List<Question>> getQuestionsBySet(e0 teacher, QuestionSet questionSet) {
		if (mQuestionList == null) {
			mQuestionList = mHelper.getQuestionsBySet(teacher, questionSet);
		}
		return mQuestionList;
	}

	public LiveData<z> getResultWithQsAns(v result) {
		return mHelper.getResultWithQsAns(result);
	}

	public LiveData<Resource<List<v>>> getResults(b0 student) {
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

	public h0 getTimerLiveData() {
		if (timerLiveData == null)
			timerLiveData = new h0();
		return timerLiveData;
	}

	public LiveData<List<a0>> getTopUsersOfDay(String sub, int sendToAll) {

		// With sendToAll 1, the cache is bypassed and a new query is made on every call.
		if (sendToAll == 1) {
			return mHelper.getTopUsersOfDay(sub, sendToAll);

		}
		if (topUsersOfDay == null) {

			topUsersOfDay = mHelper.getTopUsersOfDay(sub, sendToAll);
		}
		return topUsersOfDay;

	}

	public LiveData<List<a0>> getTopUsersOfTeacher(String sub, int sendToAll) {
		if (sendToAll == 1)

			return mHelper.getTopUsersOfApp(sub, sendToAll);

		if (topUsersOfApp == null) {

			topUsersOfApp = mHelper.getTopUsersOfApp(sub, sendToAll);
		}
		return topUsersOfApp;
	}

	public b.p.r<String> getUsedSetIds(List<QuestionSet> list, b0 mStudent, String sub) {
		return mHelper.getUsedSetIds(mStudent, sub, list);
	}

	public Set<String> getUsedSets() {
		return usedSets;
	}

	public LiveData<e0> getorSetTeacher(e0 teacher) {

		return mHelper.getTeacher(teacher);
	}

	public boolean isTimerStarted() {
		return isTimerStarted;
	}

	public void loadMore(String subject) {
		// For "all", every subject with a stored cursor is paged, 10 at a time, into the same
		// list. lastDocuments must already hold at least one cursor.
		if (subject.equals("all")) {
			for (String sub : lastDocuments.keySet()) {
				mHelper.loadMoreSet(mHelper.getmTeacher(), sub, 10, lastDocuments.get(sub), mQuestionsSetList);
			}
		} else {
			mHelper.loadMoreSet(mHelper.getmTeacher(), subject, 10, lastDocuments.get(subject), mQuestionsSetList);
		}
	}

	public void loadMoreResults(b0 student, String subject) {
		if (subject.equals("all")) {
			for (String sub : lastDocuments.keySet()) {
				mHelper.loadMoreResults(student, sub, mResultsList, 10, lastDocuments.get(sub));
			}
		} else {
			mHelper.loadMoreResults(student, subject, mResultsList, 10, lastDocuments.get(subject));
		}
	}

	public void manageTImer(boolean flag) {
		// Cancelling and nulling the timer lets getElapsedTime build a new one. startTime is kept,
		// so the count resumes where it stopped.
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
		// Stops the timer thread so it does not keep posting after the ViewModel is gone.
		manageTImer(true);
		super.onCleared();
	}

	public void saveQuestion(Question question, String setId) {
		if (question.getTitle() == null)
			return;
		mHelper.saveQuestion(question, setId);
	}

	public void saveQuestionSet(QuestionSet questionSet, e0 teacher) {
		mHelper.saveQuestionSet(questionSet, teacher);
	}

	public void saveQuestions(List<Question> list, QuestionSet mQuestionSet, e0 mTeacher) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getTitle() == null) {
				list.remove(i);
				// After a removal the next item shifts into index i. Stepping back keeps it from
				// being skipped.
				i--;
			}
		}

		mHelper.saveQuestions(list, mQuestionSet, mTeacher);
	}

	public void saveResult(z result) {
		mHelper.saveResult(result);
	}

	public void setPageChangeCallback(PageTimerCallback pageChangeCallback) {
		this.pageChangeCallback = pageChangeCallback;
	}

	public LiveData<c.b.d.i.i_2> signInAsGuest() {
		return mHelper.signinAsGuest();
	}
}
