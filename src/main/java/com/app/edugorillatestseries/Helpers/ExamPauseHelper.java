/*
 * Stores paused exams in Paper's default book, each under its own id, along with an id list kept
 * under PAUSE_EXAM_LIST. The constructor loads that list once and keeps it in memory. saveExam
 * writes the exam and then the list. deleteExam removes the exam, cancels its schedule through
 * WorkManagerHelper, and writes the list back. The instructions for the last paused exam are kept
 * under a separate key.
 */
package com.app.edugorillatestseries.Helpers;

import com.app.edugorillatestseries.Modals.ExamDataModal;
import com.app.edugorillatestseries.Modals.InstructionModal.InstructionModal;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

public class ExamPauseHelper {


    public static String PAUSE_EXAM_LIST = "pause_exam_list";
    private static final String PAUSE_INSTRUCTION_MODAL = "pause_instruction_modal";
    private InstructionModal instructionModal;
    private WorkManagerHelper workManagerHelper;
    private ArrayList<String> savedExamList;
    public ExamPauseHelper(){
        workManagerHelper = new WorkManagerHelper();
        // Starts with an empty list when nothing is stored yet. This in-memory list is the object
        // that later calls change and write back.
        savedExamList  = Paper.book().read(PAUSE_EXAM_LIST,new ArrayList<>());
    }
    public ArrayList<String> getSavedExamList() {
        return savedExamList;
    }

    public void setSavedExamList(ExamDataModal examDataModal) {
        try {
            // An id already in the list is not added a second time.
            if(!savedExamList.contains(examDataModal.getId())){
                this.savedExamList.add(examDataModal.getId());
            }else {
                this.savedExamList.set(Collections.binarySearch(savedExamList,examDataModal.getId()),examDataModal.getId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void saveExam(ExamDataModal examDataModal,Boolean setStatus){
        Paper.book().write(examDataModal.getId(),examDataModal);
        setSavedExamList(examDataModal);
        Paper.book().write(PAUSE_EXAM_LIST,savedExamList);
    }
    public ExamDataModal getExam(String examId){
        return Paper.book().read(examId);
    }

    /**
     * The instructions of the last paused exam, kept in Paper so a resumed exam can show them.
     */
    public InstructionModal getInstructionModal() {
        // Returns the value stored in Paper if there is one, and otherwise falls back to the field
        // set in this instance.
        return Paper.book().read(PAUSE_INSTRUCTION_MODAL, instructionModal);
    }

    public void setInstructionModal(InstructionModal instructionModal) {
        this.instructionModal = instructionModal;
        // Passing null clears only the field and leaves the stored value in place, so
        // getInstructionModal keeps returning the last stored modal.
        if (instructionModal != null) {
            Paper.book().write(PAUSE_INSTRUCTION_MODAL, instructionModal);
        }
    }

    public void deleteExam(String examId) {

        Paper.book().delete(examId);
        // This is the same list object as savedExamList, so removing the id here also updates the
        // in-memory list.
        ArrayList<String> examlist = getSavedExamList();
        examlist.remove(examId);
        try {

            // If cancelling the schedule fails, the error is logged and the updated list is still
            // written.
            workManagerHelper.deleteSchedule(examId);
        }catch (Exception e){
            Timber.d("****Delete Initiated Error %s",examId);
        }
        Paper.book().write(PAUSE_EXAM_LIST,examlist);




    }
    public void deleteAllExam(){
        if(!savedExamList.isEmpty()){
            // deleteExam removes entries from savedExamList, so iterate over a copy
            ArrayList<String> examIds = new ArrayList<>(savedExamList);
            for (int i=0;i<examIds.size();i++){
                deleteExam(examIds.get(i));
            }
            // Each deleteExam call has already rewritten the list, so deleting the key here
            // afterwards leaves no stored list at all.
            Paper.book().delete(PAUSE_EXAM_LIST);
        }
    }

    public void scheduleReminder(String delayHours, String[] examData) {

        workManagerHelper.scheduleReminder(delayHours,examData);

    }
}
