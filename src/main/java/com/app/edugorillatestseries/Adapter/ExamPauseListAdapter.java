/*
 * Lists paused exams, identified by string keys that ExamPauseHelper resolves to stored exams, and
 * lets the user resume or delete each one. Resuming disables that row's start button, shows a
 * shared progress dialog and requests the test's data from the API. On a successful response it
 * stores any X-Device-Test-Auth header, attaches the saved answers to the paused AllTestData,
 * hands that data to MainTestEngine through ResultIPC, and deletes the paused copy. Deleting asks
 * for confirmation first. Both paths remove the key from list and show the caller's empty view
 * once the list is empty.
 */
package com.app.edugorillatestseries.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.CustomDialogs.CustomAlertDialog;
import com.app.edugorillatestseries.Helpers.ExamPauseHelper;
import com.app.edugorillatestseries.Helpers.ResultIPC;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.Answers.Answers;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.app.edugorillatestseries.Views.MainTestEngine;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ExamPauseListAdapter extends RecyclerView.Adapter<ExamPauseListAdapter.ExamPauseListViewHolder> {
    private ArrayList<String> list;
    private Context context;
    private TextView empty;
    ExamPauseHelper examPauseHelper;
    /**
     * Set when a start button is tapped and read again in the API callback, so it holds the exam
     * from the most recent tap.
     */
    AllTestData allTestData;
    private ProgressDialog progressDialog;


    public ExamPauseListAdapter(ArrayList<String> list, Context context, TextView empty) {
        this.list = list;
        this.context = context;  this.empty = empty;
        examPauseHelper = new ExamPauseHelper();
        // One dialog is shared by all rows and cannot be cancelled by the user. Every callback
        // path of the request dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    @NonNull
    @Override
    public ExamPauseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_pause_list_item, parent, false);
        return new ExamPauseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExamPauseListViewHolder holder, final int position) {
        holder.title.setText(examPauseHelper.getExam(list.get(position)).getExamName());
        holder.subTitle.setText(Utils.formatDate(examPauseHelper.getExam(list.get(position)).getTime()));
        holder.start.setOnClickListener(v -> {
            // Disabling the button blocks a second request from this row while one is pending.
            // Both callbacks enable it again.
            holder.start.setEnabled(false);
            progressDialog.setMessage(context.getString(R.string.starting_test));
            progressDialog.show();
            allTestData=examPauseHelper.getExam(list.get(position)).getAllTestData();
            // test_id is stored as a string and parsed to an int here, so a non-numeric value
            // throws before any request is made.
            initiateTestRoute(Integer.valueOf(allTestData.getArrayItemOne().getTest_id()),position,holder);
        });
        holder.button_remove_test.setOnClickListener(v -> {
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setBody(context.getResources().getString(R.string.text_conf_delete_exam));
            dialog.setButton3(context.getResources().getString(R.string.text_no), dialogButton -> {
                dialog.dismiss();
            });
            dialog.setButton1(context.getResources().getString(R.string.text_yes), dialogButton -> {
                dialog.dismiss();
                // The stored exam is deleted before its key leaves list, because deleteExam is
                // given the key read from list at this position.
                examPauseHelper.deleteExam(list.get(position));
                list.remove(position);
                // notifyDataSetChanged rebinds every row, so the listeners of later rows pick up
                // their new, shifted positions.
                notifyDataSetChanged();
                if (list.size()==0){
                    empty.setVisibility(View.VISIBLE);
                }
                else {
                    empty.setVisibility(View.GONE);
                }
            });
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ExamPauseListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l1_title)
        TextView title;
        @BindView(R.id.test_details)
        TextView subTitle;
        @BindView(R.id.button_start_test)
        Button start;
        @BindView(R.id.button_remove_test)
        Button button_remove_test;

        public ExamPauseListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The response body arrives as a raw string that ApiClient.getResponseModal parses. holder and
     * position are passed in so the callback can enable the button again and find the paused exam.
     */
    private void initiateTestRoute(int testId, int position,ExamPauseListViewHolder holder) {

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> responseCall = apiInterface.getAllTestData(testId);
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response form retrofit data: " + response.body());
                // The button is enabled again before parsing, so it is usable whatever the
                // outcome.
                holder.start.setEnabled(true);
                try {
                    com.app.edugorillatestseries.Modals.Response finalModal = ApiClient.getResponseModal(response.body());

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // When the status is false, the dialog is already closed and nothing else
                    // happens: no message is shown and the paused exam stays in the list.
                    if (finalModal.getStatus()) {
                        Timber.d("Response form retrofit data: " + finalModal.getResult().getData());

                        // The header is saved under test_cookie only when present, so otherwise an
                        // earlier stored value is kept.
                        String cookie = response.headers().get("X-Device-Test-Auth");
                        if (cookie!=null){
                            Prefs.putString("test_cookie",cookie);
                        }
                        // Answers come from the stored paused exam, so the resumed test carries
                        // the responses given before the pause.
                        Answers answers=examPauseHelper.getExam(list.get(position)).getAnswers();
                        allTestData.setAnswers(answers);

                        // The test data goes into the ResultIPC singleton, and only the returned
                        // int key travels in the bigdata:synccode extra, which keeps the large
                        // object out of the Intent.
                        int key = ResultIPC.INSTANCE.setLargeData(allTestData,examPauseHelper.getInstructionModal());
                        context.startActivity(new Intent(context, MainTestEngine.class).putExtra("bigdata:synccode", key));
                        // The paused copy is deleted only after the activity start is requested,
                        // so an exception thrown earlier leaves it in place.
                        examPauseHelper.deleteExam(list.get(position));
                        list.remove(position);
                        notifyDataSetChanged();
                        if (list.size()==0){
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in parsing or handling lands here: the dialog closes and a
                    // network failure toast is shown.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Timber.e("EXCEPTION IN PARSING DATA: " + e.getLocalizedMessage());
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a transport failure only the button and the dialog are restored, and the user
                // sees no message.
                holder.start.setEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Timber.d("Response form retrofit data: " + t.getLocalizedMessage());

            }
        });

    }
}
