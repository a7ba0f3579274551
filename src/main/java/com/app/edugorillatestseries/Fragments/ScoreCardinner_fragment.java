/*
 * Fragment that shows a two-column comparison of the user's result and the topper's result.
 * onCreate reads four argument objects: section results for both, and full summaries for both.
 * onCreateView finds the views, then fills the table from the section results. If that throws a
 * NullPointerException, it fills the table from the full summaries instead. populateTable loads
 * the user's profile image with Glide and writes score, accuracy, correct and wrong counts and
 * time for both columns.
 */
package com.app.edugorillatestseries.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.edugorillatestseries.Modals.ScoreCardSection;
import com.app.edugorillatestseries.Modals.ScoreSummary;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import timber.log.Timber;

public class ScoreCardinner_fragment extends Fragment {
    private TextView tv_wrong_you, tv_correct_you, tv_time_you, tv_score_you, tv_accuracy_you, tv_wrong_topper, tv_correct_topper, tv_time_topper, tv_score_topper, tv_accuracy_topper;
    private ScoreCardSection scoreCardSectionYou, scoreCardSectionTopper;
    private ScoreSummary scoreCardFullyou, scoreCardFulltopper;
    private CircleImageView iv_you, iv_topper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: getArguments() is dereferenced directly, and each key must match
        // what the creating code stored.
        scoreCardSectionYou = (ScoreCardSection) getArguments().get("datayou");
        scoreCardSectionTopper = (ScoreCardSection) getArguments().get("datatopper");
        scoreCardFullyou = (ScoreSummary) getArguments().get("datayousum");
        scoreCardFulltopper = (ScoreSummary) getArguments().get("datatopsum");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scorecard_iner, container, false);
        tv_wrong_you = view.findViewById(R.id.tv_wrong_you);
        tv_correct_you = view.findViewById(R.id.tv_correct_you);
        tv_time_you = view.findViewById(R.id.tv_time_you);
        tv_score_you = view.findViewById(R.id.tv_score_you);
        tv_accuracy_you = view.findViewById(R.id.tv_accuracy_you);
        tv_wrong_topper = view.findViewById(R.id.tv_wrong_topper);
        tv_correct_topper = view.findViewById(R.id.tv_correct_topper);
        tv_time_topper = view.findViewById(R.id.tv_time_topper);
        tv_score_topper = view.findViewById(R.id.tv_score_topper);
        tv_accuracy_topper = view.findViewById(R.id.tv_accuracy_toppper);
        iv_you=view.findViewById(R.id.image_you);
        iv_topper=view.findViewById(R.id.image_topper);

        // Logs the section object so a null section, which triggers the fallback below, is visible
        // in the log.
        Timber.d("**** %s", scoreCardSectionYou);
        // Section data is used when present; otherwise fall back to the full summary
        try {
            // Any NullPointerException triggers the fallback, whether from a null section object
            // or from inside populateTable. A second NullPointerException in the fallback is not
            // caught. On this path the maximum marks come from the user's section.
            populateTable(scoreCardSectionYou.getScore(), scoreCardSectionYou.getAccuracy(), scoreCardSectionYou.getCorrect(), scoreCardSectionYou.getWrong(), scoreCardSectionYou.getTime(), scoreCardSectionTopper.getScore(), scoreCardSectionTopper.getAccuracy(), scoreCardSectionTopper.getCorrect(), scoreCardSectionTopper.getWrong(), scoreCardSectionTopper.getTime(), scoreCardSectionYou.getTotal_marks());
        }catch (NullPointerException e)
        {
            // On the fallback path the maximum comes from the user's full summary total score, and
            // the incorrect count stands in for the wrong count.
            populateTable(scoreCardFullyou.getScore(), scoreCardFullyou.getAccuracy(), scoreCardFullyou.getCorrect(), scoreCardFullyou.getIncorrect(), scoreCardFullyou.getTime_taken(), scoreCardFulltopper.getScore(), scoreCardFulltopper.getAccuracy(), scoreCardFulltopper.getCorrect(), scoreCardFulltopper.getIncorrect(), scoreCardFulltopper.getTime_taken(), scoreCardFullyou.getTotal_score());
        }

        return view;
    }

    /**
     * Fills only the user's score, accuracy, correct and wrong views from the section data,
     * without formatting. It needs onCreateView to have run and scoreCardSectionYou to be
     * non-null.
     */
    public void setUpView() {

        tv_score_you.setText((scoreCardSectionYou.getScore() + "/" + scoreCardSectionYou.getTotal_marks()));
        tv_accuracy_you.setText("" + scoreCardSectionYou.getAccuracy());
        tv_correct_you.setText("" + scoreCardSectionYou.getCorrect());
        tv_wrong_you.setText("" + scoreCardSectionYou.getWrong());

    }

    /**
     * Parameters prefixed y_ describe the user and t_ the topper; t_max is the maximum marks, used
     * as the denominator for both scores.
     */
    private void populateTable(float y_score, float y_accuracy, float y_correct, float y_wrong, float y_time, float t_score, float t_accuracy, float t_correct, float t_wrong, float t_time, float t_max) {
        Timber.d("**** %s",MainDashboard.image_url);
        // The image path is the base_url string resource, a slash and the static
        // MainDashboard.image_url, loaded into the user's avatar only.
        Glide.with(getContext())
                .load(getResources().getString(R.string.base_url)+"/"+MainDashboard.image_url)
                .into(iv_you);
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);

        //Your Section
        long millis = (long)y_time * 1000;
        long seconds = (millis / 1000) % 60;
        long minutes = millis / (1000 * 60);
        String time_taken1 = String.format("%02d m %02d s", minutes, seconds);

        // The maximum is truncated to int, so 45.5 with t_max 100.0 is shown as "45.5/100".
        tv_score_you.setText(String.valueOf(decimalFormat.format(y_score) + "/" + String.valueOf((int) t_max)));
        // Accuracy is shown only when the correct count is nonzero; otherwise "-" appears even if
        // an accuracy value was supplied.
        if (y_correct != 0) {
            tv_accuracy_you.setText(decimalFormat.format(y_accuracy) + "%");
        } else {
            tv_accuracy_you.setText("-");
        }
        // Counts arrive as floats and are truncated to int for display.
        tv_correct_you.setText(String.valueOf((int) y_correct));
        tv_wrong_you.setText(String.valueOf((int) y_wrong));
        tv_time_you.setText(String.valueOf(time_taken1));

        //topper Section
        millis = (long)t_time * 1000;
        seconds = (millis / 1000) % 60;
        minutes = millis / (1000 * 60);
        String time_taken = String.format("%02d m %02d s", minutes, seconds);

        tv_score_topper.setText(String.valueOf(decimalFormat.format(t_score) + "/" + String.valueOf((int) t_max)));
        if (t_correct != 0) {
            tv_accuracy_topper.setText(decimalFormat.format(t_accuracy) + "%");
        } else {
            tv_accuracy_topper.setText("-");
        }
        tv_correct_topper.setText(String.valueOf((int) t_correct));
        tv_wrong_topper.setText(String.valueOf((int) t_wrong));
        tv_time_topper.setText(String.valueOf(time_taken));

    }
}
