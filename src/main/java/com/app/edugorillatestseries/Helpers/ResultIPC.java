/*
 * Holds test data, its instructions and a score card in a process-wide enum singleton, so screens
 * can hand over objects too large for intents. Each setter bumps one shared counter and returns it
 * as a token, and a getter returns its object only for the latest token.
 */
package com.app.edugorillatestseries.Helpers;

import com.app.edugorillatestseries.Modals.InstructionModal.InstructionModal;
import com.app.edugorillatestseries.Modals.ScoreCard;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;

import java.util.Map;

public enum ResultIPC {
    INSTANCE;

    public boolean isTestRunning = false;
    public AllTestData largeData;
    public InstructionModal instructionModal;
    private ScoreCard scoreCard;
    private int sync = 0;
    public Map<String, String> notification_map;

    public int setLargeData(AllTestData large, InstructionModal instructionModal) {
        this.largeData = large;
        this.instructionModal = instructionModal;
        // Because the counter is shared, a later setScoreCard voids this token: tokens 1 then 2
        // make getLargeData(1) return null.
        return ++sync;
    }

    public AllTestData getLargeData(int expectedSync) {
        return expectedSync == sync ? largeData : null;
    }

    public InstructionModal getInstructionModal() {
        return instructionModal;
    }

    public int setScoreCard(ScoreCard scoreCard) {
        this.scoreCard = scoreCard;
        return ++sync;
    }

    public ScoreCard getScoreCard(int expectedSync) {
        return expectedSync == sync ? scoreCard : null;
    }

    public void removeLargeData(){
        this.largeData = null;
    }

}
