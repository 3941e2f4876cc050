/*
 * Extends the stored result with the user's per-question answers and a total time that is summed
 * lazily from those answers on first read.
 */
package c.d.a;

import java.util.List;

public class AnsweredResult extends TestResult{
    // keep the total time spend on questions
    public long totalDuration;
    // list of all the user answers
    public List<UserAnswer> userAnswers;

    public long getTotalDuration(){
        // A zero total counts as not yet computed, so the sum runs again on each call while it
        // stays zero. It needs userAnswers to be set first.
        if (totalDuration == 0){
            for (UserAnswer answer : userAnswers){
                totalDuration += answer.getDuration();
            }
        }
        return totalDuration;
    }

    public List<UserAnswer> getUserAnswers(){return this.userAnswers; }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setUserAnswers(List<UserAnswer> userAnswers) {
        this.userAnswers = userAnswers;
    }
}
