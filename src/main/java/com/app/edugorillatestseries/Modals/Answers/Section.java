/*
 * Holds one test section's answer records and per-status tallies derived from them. answers_list
 * carries SingleQuestion entries, and setAllcount walks it to rebuild every counter from each
 * question's status code. The getters return stored numbers, which stay stale until setAllcount
 * runs again after the list or any status changes. The setters can also overwrite each counter
 * directly, and Serializable lets the whole section, list included, be passed or stored as one
 * object.
 */
package com.app.edugorillatestseries.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

public class Section implements Serializable {
    private int count_total = 0;
    private String section_id;
    private int count_not_attempted = 0;
    private int count_attempted = 0;
    private int count_solve_later_not_answered = 0;
    private int count_unanswered = 0;
    private int count_solve_later_answered = 0;


    /**
     * Null until set, and setAllcount treats null as an empty section. Every element must be
     * non-null, since setAllcount calls getStatus on each one.
     */
    private ArrayList<SingleQuestion> answers_list;

    public int getCount_not_attempted() {
        return count_not_attempted;
    }

    public void setCount_not_attempted(int count_not_attempted) {
        this.count_not_attempted = count_not_attempted;
    }

    public int getCount_attempted() {
        return count_attempted;
    }

    public void setCount_attempted(int count_attempted) {
        this.count_attempted = count_attempted;
    }

    public int getCount_solve_later_not_answered() {
        return count_solve_later_not_answered;
    }

    public void setCount_solve_later_not_answered(int count_solve_later_not_answered) {
        this.count_solve_later_not_answered = count_solve_later_not_answered;
    }

    public int getCount_solve_later_answered() {
        return count_solve_later_answered;
    }

    public void setCount_solve_later_answered(int count_solve_later_answered) {
        this.count_solve_later_answered = count_solve_later_answered;
    }

    public int getCount_unanswered() {
        return count_unanswered;
    }

    public void setCount_unanswered(int count_unanswered) {
        this.count_unanswered = count_unanswered;
    }

    public int getCount_total() {
        return count_total;
    }

    public void setCount_total(int count_total) {
        this.count_total = count_total;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public ArrayList<SingleQuestion> getAnswers_list() {
        return answers_list;
    }

    public void setAnswers_list(ArrayList<SingleQuestion> answers_list) {
        this.answers_list = answers_list;
    }

    /**
     * Resets all six counters, then sets count_total to the list size and bumps one counter per
     * question by status: 2 attempted, 4 unanswered, 3 not attempted, 1 solve-later not answered,
     * 6 solve-later answered. Any other code counts only toward the total. For statuses 2,2,4,1,5
     * the result is total 5, attempted 2, unanswered 1 and solve-later-not-answered 1, and the 5
     * lands in no bucket.
     */
    public void setAllcount() {

        this.count_total = 0;
        this.count_not_attempted = 0;
        this.count_attempted = 0;
        this.count_solve_later_not_answered = 0;
        this.count_unanswered = 0;
        this.count_solve_later_answered = 0;

        if(answers_list!=null)
        {
            this.count_total=answers_list.size();
            for(int i=0;i<answers_list.size();i++)
            {
                SingleQuestion singleQuestion=answers_list.get(i);
                 if(singleQuestion.getStatus()==2)
                 {
                     count_attempted++;
                 }
                 else if(singleQuestion.getStatus()==4)
                 {
                     count_unanswered++;

                 }  else if(singleQuestion.getStatus()==3)
                 {
                     count_not_attempted++;
                }  else if(singleQuestion.getStatus()==1)
                 {
                     count_solve_later_not_answered++;
                }
                else if(singleQuestion.getStatus()==6)
                 {
                     count_solve_later_answered++;
                }

            }
        }
    }
}
