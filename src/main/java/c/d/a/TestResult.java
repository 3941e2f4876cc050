/*
 * Holds the summary of one test attempt: the counts of answers, correct, incorrect and skipped,
 * the student and teacher ids, the test name, the set id and the date. toResult copies exactly
 * these fields into a fresh base-class instance. Called on a subclass, it drops the extra data
 * such as the answer list and the questions.
 */
package c.d.a;

import java.io.Serializable;
import java.util.Date;

/**
 * Being Serializable lets results travel in a Bundle. Subclass fields, including the lists in
 * ResultWithQuestions, are serialized with it, so their elements must be Serializable as well.
 */
public class TestResult implements Serializable {
    // number of questions answered
    public int numOfAnswers;
    // number of correct and wrong answer
    public int numOfCorrect, numOfIncorrect;
    // number of questions return empty
    public int numOfSkipped;
    // test result userId
    public String studentId;
    // test result teacher's id
    public String teacherId;
    // test result name
    public String testName;
    // Id of the test set for which the result is about
    public String setID;

    public int getNumOfAnswers(){ return this.numOfAnswers;}
    public int getNumOfCorrect(){ return this.numOfCorrect;}
    public int getNumOfIncorrect(){ return this.numOfIncorrect;}
    public int getNumOfSkipped(){ return this.numOfSkipped;}
    public String getSetID() { return this.setID;}
    public String getStudentId() { return this.studentId; }
    public String getTeacherId() { return this.teacherId; }

    public Date getTestAppearDate() {
        return testAppearDate;
    }

    // test result set date
    public Date testAppearDate;

    public String getTestName() {
        return this.testName;
    }

    public void setNumOfAnswers(int numOfAnswers) { this.numOfAnswers = numOfAnswers; }

    public void setNumOfCorrect(int numOfCorrect) { this.numOfCorrect = numOfCorrect; }

    public void setNumOfIncorrect(int numOfIncorrect) { this.numOfIncorrect = numOfIncorrect; }

    public void setNumOfSkipped(int numOfSkipped) { this.numOfSkipped = numOfSkipped; }

    public void setSetID(String setID) {
        this.setID = setID;
    }

    public void setStudentId(String userId) { this.studentId = userId; }

    public void setTeacherId(String teacherId) { this.teacherId = teacherId; }

    public void setTestAppearDate(Date testAppearDate) { this.testAppearDate = testAppearDate; }

    public void setTestName(String testName) { this.testName = testName; }

    /**
     * Copies field by field. The Date reference is shared, not cloned, so changing that Date
     * through one object also changes it in the other.
     */
    public TestResult toResult(){
        TestResult testResult = new TestResult();
        testResult.setNumOfAnswers(this.getNumOfAnswers());
        testResult.setNumOfCorrect(this.getNumOfCorrect());
        testResult.setNumOfIncorrect(this.getNumOfIncorrect());
        testResult.setNumOfSkipped(this.getNumOfSkipped());
        testResult.setTeacherId(this.getTeacherId());
        testResult.setTestName(this.getTestName());
        testResult.setTestAppearDate(this.getTestAppearDate());
        testResult.setStudentId(this.getStudentId());
        testResult.setSetID(this.getSetID());
        return testResult;
    }
}
