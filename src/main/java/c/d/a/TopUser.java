/*
 * Holds one student's running totals with one teacher, plus counts for a single day. The public
 * empty constructor and getter/setter pairs let Firestore map documents to and from it, as
 * DataRulesTest writes one with set and reads it back.
 */
package c.d.a;

import java.util.Date;

/**
 * A student's statistics with one teacher: the totals and the counts of the day in lastStringDate.
 */
public class TopUser {

    public String studentId;
    public String studentName;
    public String photoUri;
    public Date lastAttempted;
    /**
     * Day key for the today counters. DataRulesTest shows that a result saved on another day
     * restarts the today counts from that result, not from the old day's totals.
     */
    public String lastStringDate;
    /**
     * Totals over every saved result. For example, 30 right of 40 earlier plus 6 of 8 gives 36 of
     * 48.
     */
    public int correctAns;
    public int numOfqs;
    /**
     * The counts for the day in lastStringDate only.
     */
    public int todayNumOfCorrect;
    public int todayNumofQs;

    public TopUser(){

    }

    public String getStudentId() { return studentId; }
    public String getStudentName() { return studentName; }
    public String getPhotoUri() { return photoUri; }
    public Date getLastAttempted() { return lastAttempted; }
    public String getLastStringDate() { return lastStringDate; }
    public int getCorrectAns() { return correctAns; }
    public int getNumOfqs() { return numOfqs; }
    public int getTodayNumOfCorrect() { return todayNumOfCorrect; }
    public int getTodayNumofQs() { return todayNumofQs; }

    public void setStudentId(String studentId) { this.studentId = studentId; }
    public void setStudentName(String studentName) { this.studentName = studentName; }
    public void setPhotoUri(String photoUri) { this.photoUri = photoUri; }
    public void setLastAttempted(Date lastAttempted) { this.lastAttempted = lastAttempted; }
    public void setLastStringDate(String lastStringDate) { this.lastStringDate = lastStringDate; }
    public void setCorrectAns(int correctAns) { this.correctAns = correctAns; }
    public void setNumOfqs(int numOfqs) { this.numOfqs = numOfqs; }
    public void setTodayNumOfCorrect(int todayNumOfCorrect) { this.todayNumOfCorrect = todayNumOfCorrect; }
    public void setTodayNumofQs(int todayNumofQs) { this.todayNumofQs = todayNumofQs; }
}
