/*
 * Converts between a list of UserAnswer and a map keyed by each answer's question number as text.
 * toList returns the HashMap's values in its own iteration order, not the order of the original
 * list.
 */
package c.d.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerMapHolder {

    public Map<String, UserAnswer> answersMap;

    public static AnswerMapHolder fromList(List<UserAnswer> list){
        AnswerMapHolder answerMapHolder = new AnswerMapHolder();
        answerMapHolder.setAnswersMap(new HashMap<>());
        for (UserAnswer answer:
             list) {
            // Answers with the same qNo share a key, so the later one replaces the earlier one.
            answerMapHolder.getAnswersMap().put(answer.getqNo() + "", answer);
        }
        return answerMapHolder;
    }

    public static List<UserAnswer> toList(AnswerMapHolder answerMapHolder){
        List<UserAnswer> answers = new ArrayList<>();
        answers.addAll(answerMapHolder.getAnswersMap().values());
        return answers;
    }

    /**
     * Created lazily, so callers never get null.
     */
    public Map<String, UserAnswer> getAnswersMap() {
        if(answersMap==null) {
            answersMap = new HashMap<>();
        }
        return answersMap;
    }


    public void setAnswersMap(Map<String, UserAnswer> source){
        this.answersMap = source;
    }
}
