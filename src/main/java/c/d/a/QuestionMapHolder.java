/*
 * Converts between a list of Question and a map keyed by each question's answer number as text.
 * Every question needs a non-null answer because its getqNo supplies the key. Questions with the
 * same number keep only the last one, and toList follows HashMap order, not the order of the
 * input.
 */
package c.d.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionMapHolder {

    public Map<String, Question> questionsMap;

    public static QuestionMapHolder fromList(List<Question> list){
        QuestionMapHolder questionMapHolder = new QuestionMapHolder();
        questionMapHolder.setQuestionsMap(new HashMap<>());
        for (Question question:list) {
            questionMapHolder.getQuestionsMap().put(question.getAnswer().getqNo()+"",question);
        }
        return questionMapHolder;
    }

    public static List<Question> toList(QuestionMapHolder questionMapHolder){
        List<Question> questions = new ArrayList<>();
        questions.addAll(questionMapHolder.getQuestionsMap().values());
        return questions;
    }

    /**
     * Created lazily, so callers never get null.
     */
    public Map<String, Question> getQuestionsMap() {
        if(questionsMap==null) {
            questionsMap = new HashMap<>();
        }
        return questionsMap;
    }

    public void setQuestionsMap(Map<String, Question> questionsMap){
        this.questionsMap = questionsMap;
    }
}
