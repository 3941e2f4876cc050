/*
 * Holds a teacher record with an id, name, email, push token and the subjects the teacher has sets
 * in. It has a public empty constructor and getter/setter pairs, so the record can be filled field
 * by field.
 */
package c.d.a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Teacher implements Serializable {

    public String id;
    public String name;
    public String email;
    public String fToken;
    public List<String> subjects;

    public Teacher(){

    }

    /**
     * A subject already in the list is not added again.
     */
    public void addSubject(String subject){
        // Goes through the getter, not the field, so a record read with no subjects gets an empty
        // list first. Comparison uses String.equals, so "Civil" and "civil" are kept as two
        // subjects.
        if(!getSubjects().contains(subject))
            getSubjects().add(subject);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getfToken() {
        return fToken;
    }

    /**
     * Never returns null: a missing list is replaced by a new ArrayList, and later additions go
     * into it.
     */
    public List<String> getSubjects() {
        if(subjects == null)
            subjects = new ArrayList<>();
        return subjects;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * AppHelper.setPrefToken can overwrite this with the stored push token, as DataRulesTest shows
     * for a teacher.
     */
    public void setfToken(String fToken) {
        this.fToken = fToken;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }
}
