package c.d.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keys entries by getqNo() as text. With duplicate numbers the later entry wins, so toList can
 * return fewer items, in HashMap order rather than list order.
 */
public class AnswerMapHolder {

    public Map<String, c_2> answersMap;

    public static AnswerMapHolder fromList(List<c_2> list){
        AnswerMapHolder questionMapHolder = new AnswerMapHolder();
        questionMapHolder.setAnswersMap(new HashMap<>());
        for (c_2 question:
             list) {
            questionMapHolder.getAnswersMap().put(question.getqNo() + "", question);
        }
        return questionMapHolder;
    }

    public static List<c_2> toList(AnswerMapHolder answerMapHolder){
        List<c_2> questions = new ArrayList<>();
        questions.addAll(answerMapHolder.getAnswersMap().values());
        return questions;
    }

    public Map<String, c_2> getAnswersMap() {
        // Created lazily, so this getter never returns null.
        if(answersMap==null) {
            answersMap = new HashMap<>();
        }
        return answersMap;
    }


    public void setAnswersMap(Map<String, c_2> source){
        this.answersMap = source;
    }
}
