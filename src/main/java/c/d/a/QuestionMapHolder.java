package c.d.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keys questions by their answer's getqNo() as text, so every question needs a non-null answer.
 * Duplicates keep the last entry.
 */
public class QuestionMapHolder {

    public Map<String, s> questionsMap;

    public static QuestionMapHolder fromList(List<s> list){
        QuestionMapHolder questionMapHolder = new QuestionMapHolder();
        questionMapHolder.setQuestionsMap(new HashMap<>());
        for (s question:list) {
            questionMapHolder.getQuestionsMap().put(question.getAnswer().getqNo()+"",question);
        }
        return questionMapHolder;
    }

    public static List<s> toList(QuestionMapHolder questionMapHolder){
        List<s> questions = new ArrayList<>();
        // Order follows HashMap iteration, not the order given to fromList.
        questions.addAll(questionMapHolder.getQuestionsMap().values());
        return questions;
    }

    public Map<String, s> getQuestionsMap() {
        if(questionsMap==null) {
            questionsMap = new HashMap<>();
        }
        return questionsMap;
    }

    public void setQuestionsMap(Map<String, s> questionsMap){
        this.questionsMap = questionsMap;
    }
}
