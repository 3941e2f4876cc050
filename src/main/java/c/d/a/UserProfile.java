/*
 * Holds a serializable user profile: identity, contact details, a token, the last set id and a
 * list of teacher emails. getTeachers creates the list on first use, so addTeacher and other
 * callers never receive null even after the no-argument constructor or setTeachers(null).
 * addTeacher keeps that list free of duplicates.
 */
package c.d.a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserProfile implements Serializable {

    public String id;
    public String name;
    public String email;
    public List<String> teachers;
    public int mobile;
    public String photoUri;
    public String fToken;
    public String lastSetId;

    public UserProfile(){

    }

    public UserProfile(String id, String name, List<String> teachers) {
        this.id = id;
        this.name = name;
        this.teachers = teachers;
    }

    /**
     * Scans the list with case-sensitive equals. It returns false without changing anything when
     * the email is already present, otherwise it appends the email and returns true.
     */
    public boolean addTeacher(String email){
        for (String teacher : getTeachers()) {
            if(teacher.equals(email)) {
                return false;
            }
        }
        getTeachers().add(email);
        return true;
    }



    public String getfToken() {
        return fToken;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getLastSetId() {
        return lastSetId;
    }

    public int getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    /**
     * A null list is replaced with an empty ArrayList that is kept in the field, so later
     * additions persist.
     */
    public List<String> getTeachers() {
        if(teachers == null){
            teachers = new ArrayList<>();
        }
        return teachers;
    }

    public void setfToken(String fToken) {
        this.fToken = fToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastSetId(String lastSetId) {
        this.lastSetId = lastSetId;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUri(String photoUrl) {
        this.photoUri = photoUrl;
    }

    public void setTeachers(List<String> teachers) {
        this.teachers = teachers;
    }
}
