/*
 * Groups the result data for one comparison: a ScoreCard and a ScoreSummary for the user, and the
 * same pair for the topper. Each of the four is set and read on its own. Any of them stays null
 * until its setter runs, so callers must check each one.
 */
package com.app.edugorillatestseries.Modals;

import java.io.Serializable;

public class ScoreCardFull implements Serializable {

    /**
     * Both cards share one type, so only the field and getter names tell the user's card apart
     * from the topper's.
     */
    private ScoreCard myScoreCard, topperScoreCard;
    /**
     * The summaries are separate from the cards, so setting a card never fills or updates the
     * matching summary.
     */
    private ScoreSummary myScoreSummary, topperScoreSummary;

    public ScoreSummary getMyScoreSummary() {
        return myScoreSummary;
    }

    public void setMyScoreSummary(ScoreSummary myScoreSummary) {
        this.myScoreSummary = myScoreSummary;
    }

    public ScoreSummary getTopperScoreSummary() {
        return topperScoreSummary;
    }

    public void setTopperScoreSummary(ScoreSummary topperScoreSummary) {
        this.topperScoreSummary = topperScoreSummary;
    }

    public ScoreCard getMyScoreCard() {
        return myScoreCard;
    }

    public void setMyScoreCard(ScoreCard myScoreCard) {
        this.myScoreCard = myScoreCard;
    }

    public ScoreCard getTopperScoreCard() {
        return topperScoreCard;
    }

    public void setTopperScoreCard(ScoreCard topperScoreCard) {
        this.topperScoreCard = topperScoreCard;
    }

}
