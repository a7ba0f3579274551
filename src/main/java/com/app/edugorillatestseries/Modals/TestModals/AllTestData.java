/*
 * Holds one test's loaded data as a single serializable object: a TreeMap of LanguageModalFull
 * entries, an Answers object and the four ArrayItem parts, each set and read through plain
 * accessors. Callers fill it through the setters and read the parts back through the getters, with
 * no checks or derived values in between. clone() gives a shallow copy, so a clone shares every
 * part object with the object it came from.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import com.app.edugorillatestseries.Modals.Answers.Answers;

import java.io.Serializable;
import java.util.TreeMap;

public class AllTestData implements Serializable , Cloneable {

    /**
     * A TreeMap iterates in ascending Integer key order, so languages come back sorted by key
     * whatever order they were put in; null until set.
     */
    private TreeMap<Integer,LanguageModalFull> languageModalFullHashMap;
    private Answers answers;
    private ArrayItemOne arrayItemOne;
    private ArrayItemTwo arrayItemTwo;
    private ArrayItemThree arrayItemThree;
    private ArrayItemFour arrayItemFour;

    public TreeMap<Integer,LanguageModalFull> getLanguageModalFullHashMap() {
        return languageModalFullHashMap;
    }

    public void setLanguageModalFullHashMap(TreeMap<Integer,LanguageModalFull> languageModalFullHashMap) {
        this.languageModalFullHashMap = languageModalFullHashMap;
    }

    public Answers getAnswers() {
        return answers;
    }

    public void setAnswers(Answers answers) {
        this.answers = answers;
    }

    public ArrayItemOne getArrayItemOne() {
        return arrayItemOne;
    }

    public void setArrayItemOne(ArrayItemOne arrayItemOne) {
        this.arrayItemOne = arrayItemOne;
    }

    public ArrayItemTwo getArrayItemTwo() {
        return arrayItemTwo;
    }

    public void setArrayItemTwo(ArrayItemTwo arrayItemTwo) {
        this.arrayItemTwo = arrayItemTwo;
    }

    public ArrayItemThree getArrayItemThree() {
        return arrayItemThree;
    }

    public void setArrayItemThree(ArrayItemThree arrayItemThree) {
        this.arrayItemThree = arrayItemThree;
    }

    public ArrayItemFour getArrayItemFour() {
        return arrayItemFour;
    }

    public void setArrayItemFour(ArrayItemFour arrayItemFour) {
        this.arrayItemFour = arrayItemFour;
    }

    /**
     * Object.clone copies only the field references, so the map, Answers and ArrayItem objects are
     * shared; changing one through the clone also changes the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
