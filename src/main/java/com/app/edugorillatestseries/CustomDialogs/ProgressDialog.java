/*
 * Collects a post-exam rating, made of a star value, one of three difficulty tiles and free text,
 * for the report id rid given at construction, and posts it as JSON. initExamRating fills the
 * single Dialog created in the constructor. The tiles write the reaction field, and submit calls
 * sendFeedback only when at least one of the three inputs is filled. The dialog is shown only when
 * the context unwraps to an Activity that is neither finishing nor destroyed. reaction is never
 * reset, so calling initExamRating again on the same instance starts with the last tile chosen.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ProgressDialog {
    private Context context;
    final String appPackageName ; // getPackageName() from Context or Activity object
    private Dialog dialog;
    /**
     * reaction is 0 while no tile is chosen, and 1, 2 or 3 for the three tiles; it is sent as
     * "difficulty". rid is sent as "report_id".
     */
    private int reaction=0,rid=0;

    public ProgressDialog(Context context,int rid) {
        dialog=new Dialog(context);
        this.context=context;
        this.rid=rid;
        appPackageName= context.getPackageName();
    }
    /**
     * The cast assumes a layered progress drawable with at least three layers; a RatingBar's
     * default is background (0), secondary progress (1) and progress (2). The filled and partly
     * filled layers get one color and the empty background another.
     */
    public void rateMe(RatingBar ratingBar) {

        Drawable drawable = ratingBar.getProgressDrawable();
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();


        drawable.setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.DST_IN);
        stars.getDrawable(2).setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_ATOP);
    }

    public void initExamRating() {
        dialog.setContentView(R.layout.exam_rating_dialog);
        new LinearLayoutManager(context).setOrientation(RecyclerView.HORIZONTAL);
        // requireNonNull makes a missing window fail right here, instead of at a later call.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar ratingBar =dialog.findViewById(R.id.rb_rate);
        rateMe(ratingBar);
        LinearLayout li_happy =dialog.findViewById(R.id.li_happy);
        LinearLayout li_medium =dialog.findViewById(R.id.li_medium);
        LinearLayout li_hard =dialog.findViewById(R.id.li_hard);

        EditText et_description =dialog.findViewById(R.id.et_description);

        Button btn_submit=dialog.findViewById(R.id.send_feedback);
        MKLoader loader= dialog.findViewById(R.id.MKLoader);

        ImageView img=dialog.findViewById(R.id.cim);
        // The logo depends on whether the package name contains the given text; otherwise the
        // square logo is used.
        if (context.getPackageName().contains("edugorilla")) {
            img.setImageResource(R.drawable.circle_gorilla);
        } else {
            img.setImageResource(R.drawable.square_logo);
        }


        // Each tile highlights itself and whitens the other two, so only the last tapped tile
        // looks selected and its number is kept in reaction.
        li_happy.setOnClickListener(v -> {
            li_happy.setBackgroundColor(context.getResources().getColor(R.color.html_light_green));
            li_medium.setBackgroundColor(context.getResources().getColor(R.color.white));
            li_hard.setBackgroundColor(context.getResources().getColor(R.color.white));
            reaction=1;
        });
        li_medium.setOnClickListener(v -> {
            li_medium.setBackgroundColor(context.getResources().getColor(R.color.html_light_green));
            li_happy.setBackgroundColor(context.getResources().getColor(R.color.white));
            li_hard.setBackgroundColor(context.getResources().getColor(R.color.white));
            reaction=2;
        });
        li_hard.setOnClickListener(v -> {
            li_hard.setBackgroundColor(context.getResources().getColor(R.color.html_light_green));
            li_happy.setBackgroundColor(context.getResources().getColor(R.color.white));
            li_medium.setBackgroundColor(context.getResources().getColor(R.color.white));
            reaction=3;
        });

        btn_submit.setOnClickListener(v -> {
            String comments=et_description.getText().toString();
            float rating=ratingBar.getRating();
            // Submitting is blocked only when all three inputs are empty. The rating is truncated
            // to an int, so 0.5 counts as empty, and 3.5 is sent as 3. Example: comment "  ", 0.5
            // stars and no tile gives the toast; adding any tile sends the feedback.
            if (comments.trim().equalsIgnoreCase("")&&(int)rating==0&&reaction==0){
                Toast.makeText(context, context.getString(R.string.please_select_a_option), Toast.LENGTH_SHORT).show();
            }else
            sendFeedback(dialog,comments,(int)rating,reaction,loader,btn_submit);
        });
        // Back and outside taps can close this dialog, unlike the one in RatingDialogGooglePlay.
        dialog.setCancelable(true);
        Activity ac = getActivity(context);
        // Showing a dialog on a finishing or destroyed Activity throws a window token error, so in
        // that case the dialog is simply not shown.
        if (ac != null && !ac.isFinishing() && !ac.isDestroyed())
        {
            dialog.show();
        }
    }
    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. Example:
     * a ContextThemeWrapper around an Activity returns that Activity. A context that is not a
     * ContextWrapper ends the walk with null.
     */
    public Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }
    private void sendFeedback(Dialog feedbackdialog,String comment,int rate,int react,MKLoader mkLoader, Button btnSubmit) {
        mkLoader.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("report_id",rid);
            jsonObject.put("difficulty",react);
            jsonObject.put("rating",rate);
            jsonObject.put("comment",comment);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outgoing JSON is logged before the request goes out.
        Timber.d("DATA POST: %s", jsonObject.toString());
        apiInterface.SubmitRating(RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                com.app.edugorillatestseries.Modals.Response mainResponse = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                // Only a true status closes the dialog. On any other reply the dialog stays open
                // with the inputs kept, so the user can resubmit.
                if (mainResponse.getStatus()) {
                    //Success
                    Toast.makeText(context, context.getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                    feedbackdialog.dismiss();
                }else {
                    //Error
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("feedback error: %s", t.getLocalizedMessage());
                //Network Error
                mkLoader.setVisibility(View.INVISIBLE);
                // The submit button comes back after a failure, so another attempt can be made.
                btnSubmit.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }
}
