/*
 * Maps one JSON object holding an id, student and test counts, a name, an image path and a nested
 * L3 list, with each field bound by its @SerializedName key. The class is Serializable, so the
 * nested L3 items must be serializable for the whole object to serialize.
 */
package com.app.edugorillatestseries.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class L3Obj implements Serializable {

    /**
     * Numbers are boxed Integers, so a key missing from the JSON leaves null rather than 0, and
     * unboxing such a value into an int throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("students")
    @Expose
    private Integer students;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tests_taken")
    @Expose
    private Integer testsTaken;
    /**
     * Null when the L3 key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("L3")
    @Expose
    private ArrayList<L3> l3 = null;
    @SerializedName("tests_available")
    @Expose
    private Integer testsAvailable;
    /**
     * Bound to the JSON key l0_image and stored exactly as received, with no prefixing or
     * checking.
     */
    @SerializedName("l0_image")
    @Expose
    private String l0Image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStudents() {
        return students;
    }

    public void setStudents(Integer students) {
        this.students = students;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTestsTaken() {
        return testsTaken;
    }

    public void setTestsTaken(Integer testsTaken) {
        this.testsTaken = testsTaken;
    }

    public ArrayList<L3> getL3() {
        return l3;
    }

    public void setL3(ArrayList<L3> l3) {
        this.l3 = l3;
    }

    public Integer getTestsAvailable() {
        return testsAvailable;
    }

    public void setTestsAvailable(Integer testsAvailable) {
        this.testsAvailable = testsAvailable;
    }

    public String getL0Image() {
        return l0Image;
    }

    public void setL0Image(String l0Image) {
        this.l0Image = l0Image;
    }

}
