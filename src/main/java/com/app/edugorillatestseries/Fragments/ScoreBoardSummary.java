/*
 * Fragment that shows a test result summary and opens the answer review screen. newInstance stores
 * a ScoreSummary, a ScoreCard and two ints in the arguments, and onCreate reads them back into
 * fields. onCreateView first tries the animated card layout and, if anything in it throws,
 * switches to the plain text layout. Both setup paths fill the same count and time rows. Both also
 * wire the results button to start ActivityAnswers with the score card, id and main_id.
 */
package com.app.edugorillatestseries.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Helpers.AnimationUtill;
import com.app.edugorillatestseries.Modals.ScoreCard;
import com.app.edugorillatestseries.Modals.ScoreSummary;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.ActivityAnswers;

import java.text.DecimalFormat;

public class ScoreBoardSummary extends Fragment {
    /**
     * Keys for the two serialized models; the int extras use the literal keys "id" and "main_id",
     * which newInstance and onCreate must spell the same way.
     */
    private static final String ARG_SCORE_SUMMARY = "score_summary";
    private static final String ARG_SCORE_CARD = "score_card";

    @BindView(R.id.tv_accuracy)
    TextView tv_accuracy;
    @BindView(R.id.tv_attempted)
    TextView tv_attempted;
    @BindView(R.id.tv_correct)
    TextView tv_correct;
    @BindView(R.id.tv_incorrect)
    TextView tv_incorrect;
    @BindView(R.id.tv_not_attempted)
    TextView tv_not_attempted;
    @BindView(R.id.tb_not_visited)
    TextView tb_not_visited;
    @BindView(R.id.tv_percentile)
    TextView tv_percentile;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_time_taken)
    TextView tv_time_taken;
    @BindView(R.id.btn_view_results)
    Button view_results;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.score)
    ConstraintLayout score;

    @BindView(R.id.tv_air)
    TextView tv_air;
    @BindView(R.id.tv_percent)
    TextView tv_percent;

    @BindView(R.id.rl_animation_parent)
    CardView rl_animation_parent;

    @BindView(R.id.ani_1)
    AnimationUtill ani_1;
    @BindView(R.id.ani_2)
    AnimationUtill ani_2;
    @BindView(R.id.ani_3)
    AnimationUtill ani_3;
    @BindView(R.id.ani_4)
    AnimationUtill ani_4;
    @BindView(R.id.ani_5)
    AnimationUtill ani_5;

    private ScoreSummary scoreSummary;
    private ScoreCard scoreCard;
    private Context context;
    private int id;
    private int main_id = 0;

    public ScoreBoardSummary() {
    }

    /**
     * Both models go into the Bundle with putSerializable, so their classes have to be
     * Serializable for the arguments to survive fragment recreation.
     */
    public static ScoreBoardSummary newInstance(ScoreSummary scoreSummary, ScoreCard scoreCard, int id, int main_id) {
        ScoreBoardSummary fragment = new ScoreBoardSummary();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SCORE_SUMMARY, scoreSummary);
        args.putSerializable(ARG_SCORE_CARD, scoreCard);
        args.putInt("id", id);
        args.putInt("main_id", main_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is kept so the click listeners built later can create the Intent for
        // ActivityAnswers.
        context = getContext();
        // Without arguments the models stay null and main_id keeps 0; setupAnimatedSummary then
        // throws, and the fallback in onCreateView throws again, outside the try.
        if (getArguments() != null) {
            scoreSummary = (ScoreSummary) getArguments().getSerializable(ARG_SCORE_SUMMARY);
            scoreCard = (ScoreCard) getArguments().getSerializable(ARG_SCORE_CARD);
            id = getArguments().getInt("id");
            main_id = getArguments().getInt("main_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_summary, container, false);
        // Binding must happen before the try block, because every view touched below is a
        // ButterKnife field; a missing required view throws here, outside the fallback.
        ButterKnife.bind(this, view);
        try {
            // The text layout is hidden and the animation card shown before setup; if
            // setupAnimatedSummary throws partway, the catch reverses both visibilities.
            score.setVisibility(View.GONE);
            rl_animation_parent.setVisibility(View.VISIBLE);
            setupAnimatedSummary(scoreSummary);
        }catch (Exception e){
            rl_animation_parent.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);
            // The fallback runs outside any try, so an exception here propagates out of
            // onCreateView.
            setupTextSummary(scoreSummary);
        }
        return view;
    }

    private void setupTextSummary(ScoreSummary scoreSummary) {
        //Calculate Time Taken
        long millis = (long) scoreSummary.getTime_taken() * 1000;
        long seconds = (millis / 1000) % 60;
        long minutes = millis / (1000 * 60);
        String time_taken = String.format("%02d min %02d sec", minutes, seconds);

        //Calculate Total Time
        millis = (long) scoreSummary.getTotal_time() * 1000;
        seconds = (millis / 1000) % 60;
        minutes = millis / (1000 * 60);
        String total_time = String.format("%02d min %02d sec", minutes, seconds);

        // A default-locale DecimalFormat with at most two fraction digits, so 72.456 is shown as
        // "72.46" and 80.0 as "80".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);

        tv_score.setText(String.valueOf(decimalFormat.format(scoreSummary.getScore())));
        // Accuracy is meaningful only when something was attempted; with zero attempts the view
        // shows "-" instead of a formatted number.
        if (scoreSummary.getAttempted() != 0) {
            tv_accuracy.setText(decimalFormat.format(scoreSummary.getAccuracy()) + "%");
        } else {
            tv_accuracy.setText("-");
        }

        // Both values are truncated to int before joining, e.g. 12.0 and 450.0 become "12/450".
        tv_air.setText((int) scoreSummary.getAir1() + "/" + (int) scoreSummary.getAir2());
        tv_percent.setText(decimalFormat.format(scoreSummary.getPercentage()) + "%");
        tv_percentile.setText(decimalFormat.format(scoreSummary.getPercentile()) + "%");
        tv_attempted.setText(decimalFormat.format(scoreSummary.getAttempted()) + " out of " + decimalFormat.format(scoreSummary.getTotal_ques()));
        tv_correct.setText(decimalFormat.format(scoreSummary.getCorrect()) + " out of " + decimalFormat.format(scoreSummary.getTotal_ques()));
        tv_incorrect.setText(decimalFormat.format(scoreSummary.getIncorrect()) + " out of " + decimalFormat.format(scoreSummary.getTotal_ques()));
        tv_not_attempted.setText(String.valueOf(decimalFormat.format(scoreSummary.getNot_attempted())));
        tb_not_visited.setText(String.valueOf(decimalFormat.format(scoreSummary.getNot_visited())));
        tv_total_time.setText(total_time);
        tv_time_taken.setText(time_taken);

        // The listener reads scoreCard, id and main_id when clicked, not when it is created.
        view_results.setOnClickListener((View view) -> {
            Intent intent = new Intent(context, ActivityAnswers.class);
            intent.putExtra("data", scoreCard);
            intent.putExtra("id", id);
            intent.putExtra("main_id", main_id);
            startActivity(intent);
        });
    }

    private void setupAnimatedSummary(ScoreSummary scoreSummary) {
        //Calculate Time Taken
        long millis = (long) scoreSummary.getTime_taken() * 1000;
        long seconds = (millis / 1000) % 60;
        long minutes = millis / (1000 * 60);
        String time_taken = String.format("%02d min %02d sec", minutes, seconds);

        //Calculate Total Time
        millis = (long) scoreSummary.getTotal_time() * 1000;
        seconds = (millis / 1000) % 60;
        minutes = millis / (1000 * 60);
        String total_time = String.format("%02d min %02d sec", minutes, seconds);

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);

        tv_air.setText((int) scoreSummary.getAir1() + "/" + (int) scoreSummary.getAir2());
        ani_1.start(scoreSummary.getAir1(), scoreSummary.getAir2(), false, "/");
        // A negative accuracy is replaced with 0 before animating. This path checks the sign of
        // accuracy, while the text path checks the attempted count.
        if (scoreSummary.getAccuracy() >= 0) {
            ani_2.start(scoreSummary.getAccuracy(), 100f, true, "%");
        } else {
            ani_2.start(0f, 100f, true, "%");
        }
        // Unlike the percentage values, the score is passed with the test's total score as its
        // maximum instead of a fixed 100.
        ani_3.start(scoreSummary.getScore(), scoreSummary.getTotal_score(), false, "");
        ani_4.start(scoreSummary.getPercentage(), 100f, true, "%");
        ani_5.start(scoreSummary.getPercentile(), 100f, true, "%");

        // These rows are filled with the same formatting as in setupTextSummary, so a change to
        // either path must be mirrored in the other.
        tv_attempted.setText(decimalFormat.format(scoreSummary.getAttempted()) + " out of " + decimalFormat.format(scoreSummary.getTotal_ques()));
        tv_correct.setText(decimalFormat.format(scoreSummary.getCorrect()) + " out of " + decimalFormat.format(scoreSummary.getTotal_ques()));
        tv_incorrect.setText(decimalFormat.format(scoreSummary.getIncorrect()) + " out of " + decimalFormat.format(scoreSummary.getTotal_ques()));
        tv_not_attempted.setText(String.valueOf(decimalFormat.format(scoreSummary.getNot_attempted())));
        tb_not_visited.setText(String.valueOf(decimalFormat.format(scoreSummary.getNot_visited())));
        tv_total_time.setText(total_time);
        tv_time_taken.setText(time_taken);

        view_results.setOnClickListener((View view) -> {
            Intent intent = new Intent(context, ActivityAnswers.class);
            intent.putExtra("data", scoreCard);
            intent.putExtra("id", id);
            intent.putExtra("main_id", main_id);
            startActivity(intent);
        });
    }

    /**
     * Only delegates to the superclass; no data is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
