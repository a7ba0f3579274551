/*
 * Holds one entry of ArrayItemTwo: a question count and maximum marks as text, plus its DistNeg
 * and DistPos lists.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;

public class ArrayItemTwoItems implements Serializable {
    /**
     * Both are strings, so callers must parse them before any arithmetic; each is null until set.
     */
    private String q_count,max_marks;
    private DistNeg distNeg;
    private DistPos distPos;

    public String getQ_count() {
        return q_count;
    }

    public void setQ_count(String q_count) {
        this.q_count = q_count;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public DistNeg getDistNeg() {
        return distNeg;
    }

    public void setDistNeg(DistNeg distNeg) {
        this.distNeg = distNeg;
    }

    public DistPos getDistPos() {
        return distPos;
    }

    public void setDistPos(DistPos distPos) {
        this.distPos = distPos;
    }
}
