/*
 * A serializable record describing one question set: title, description, subject, language,
 * question count, set number, timestamp, publish flag and a string id. sortBySubject groups a list
 * of sets into per-subject lists.
 */
package c.d.a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class QuestionSet implements Serializable {
	public String setTitle;
	public Date timestamp;
	public String description;
	public int numOfQs;
	public String language;
	public String subject;
	public int setNo;
	public boolean isNotPublished;
	/**
	 * Every new instance gets the current time's Date.toString() as its id. That string has
	 * one-second resolution, so two sets created in the same second get the same id unless it is
	 * replaced.
	 */
	public String setId = new Date().toString();

	public QuestionSet() {
	}

	/**
	 * The timestamp stays null, and setId keeps its creation-time default.
	 */
	public QuestionSet(int setNo, String title, String description, int numOfQs, String language, String subject) {
		this.setNo = setNo;
		this.setTitle = title;
		this.description = description;
		this.numOfQs = numOfQs;
		this.language = language;
		this.subject = subject;
	}

	/**
	 * Groups sets by subject and keeps each group in input order. For example, [A:GK, B:Math,
	 * C:GK] gives {GK:[A,C], Math:[B]}. A null subject forms its own group under the null key, and
	 * the map's key order is not defined.
	 */
	public static HashMap<String, List<QuestionSet>> sortBySubject(List<QuestionSet> questionSetList) {
		HashMap<String, List<QuestionSet>> map = new HashMap<>();
		for (QuestionSet questionSet : questionSetList) {
			String subject = questionSet.getSubject();
			if (map.containsKey(subject)) {
				map.get(subject).add(questionSet);
			} else {
				List<QuestionSet> sets = new ArrayList<>();
				sets.add(questionSet);
				map.put(subject, sets);
			}
		}
		return map;
	}

	public String getDescription() {
		return description;
	}

	public String getLanguage() {
		return language;
	}

	public int getNumOfQs() {
		return numOfQs;
	}

	public String getSetId() {
		return setId;
	}

	public int getSetNo() {
		return setNo;
	}

	public String getSetTitle() {
		return setTitle;
	}

	public String getSubject() {
		return subject;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public boolean isNotPublished() {
		return isNotPublished;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setNotPublished(boolean notPublished) {
		isNotPublished = notPublished;
	}

	public void setNumOfQs(int numOfQs) {
		this.numOfQs = numOfQs;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public void setSetNo(int setNo) {
		this.setNo = setNo;
	}

	public void setSetTitle(String setTitle) {
		this.setTitle = setTitle;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
