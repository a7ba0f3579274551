/*
 * Shows the purchase plans of one plan group and sends the chosen plan's URL to the cart screen.
 * newInstance packs the full plan list and the group's PlanMeta into the arguments, onCreate reads
 * them back, and onCreateView binds the views, fills the header from the meta and hands the
 * matching plans to PlansAdapter. Picking a plan in the adapter reveals the pay bar, shows its
 * price and stores its URL in a field that the payment button reads later. Tapping the package
 * text opens a full-screen dialog that lists the package's exams.
 */
package com.app.edugorillatestseries.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.ExamNameListAdapter;
import com.app.edugorillatestseries.Adapter.PlansAdapter;
import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.Modals.ExamNameListModal;
import com.app.edugorillatestseries.Modals.PlanMeta;
import com.app.edugorillatestseries.Modals.TestModals.PlansModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.CartActivity;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PlansFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlansFragment extends Fragment {

    @BindView(R.id.stat_test_available)
    TextView stat_test_available;
    @BindView(R.id.test_name)
    TextView test_name;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.btn_proceed_to_payment)
    Button btn_proceed_to_payment;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.proceed_to_pay)
    LinearLayout proceed_to_pay;
    @BindView(R.id.total_amount_to_pay)
    TextView total_amount_to_pay;
    @BindView(R.id.view_exam)
    Button view_exam;

    /**
     * newInstance writes and onCreate reads under these keys, so the two must change together.
     */
    private static final String ARG_PLANS = "param1";
    private static final String ARG_PLAN_META = "param2";

    private ArrayList<PlansModal> plansModalArrayList;
    private PlanMeta planMeta;
    /**
     * Set by the adapter's selection callback and overwritten on each new pick; while it is still
     * null the payment button does nothing.
     */
    private String url;
    /**
     * Taken in onCreate; the click handlers, the adapter and the dialog all use it.
     */
    private Context context;

    public PlansFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PlansFragment.
     */
    public static PlansFragment newInstance(ArrayList<PlansModal> list, PlanMeta meta) {
        PlansFragment fragment = new PlansFragment();
        Bundle args = new Bundle();
        // Both values go in as Serializable, so they travel with the fragment's saved arguments.
        args.putSerializable(ARG_PLANS, list);
        args.putSerializable(ARG_PLAN_META, meta);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Without arguments both fields stay null, and onCreateView throws on its first use of
        // planMeta, so the fragment has to be made through newInstance.
        if (getArguments() != null) {
            plansModalArrayList = (ArrayList<PlansModal>) getArguments().getSerializable(ARG_PLANS);
            planMeta = (PlanMeta) getArguments().getSerializable(ARG_PLAN_META);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        ButterKnife.bind(this, view);
        // The header reads as the unlock text, the total count and the mock-tests text, separated
        // by spaces.
        stat_test_available.setText(getString(R.string.unlock) + " " + planMeta.getTotal() + " " + getString(R.string.mock_tests));
        msg.setText(planMeta.getDesc());
        ArrayList<PlansModal> modals = new ArrayList<>();
        // A plan is kept only when its meta URL equals the meta's title exactly; the others are
        // not shown.
        for (int i = 0; i < plansModalArrayList.size(); i++) {
            PlansModal modal = plansModalArrayList.get(i);
            if (modal.getMeta_url().equals(planMeta.getTitle())) {
                modals.add(modal);
            }
        }
        // Every exam name gets a trailing comma and " and more" is appended; exams A and B give
        // "A,B, and more", and an empty list gives " and more".
        String packageText = "";
        for (int i = 0; i < planMeta.getDescriptionModal().getList().size(); i++) {
            ExamNameListModal modal = planMeta.getDescriptionModal().getList().get(i);
            packageText = packageText + modal.getText() + ",";
        }
        packageText = packageText + " and more";
        SpannableString ss = new SpannableString(packageText);
        // The text always ends in " and more", so the last four characters are the word "more",
        // which is coloured blue.
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), packageText.length() - 4, packageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        test_name.setText(ss);
        test_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPackageDetailDialog();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports the chosen plan here: the pay bar is shown, the total label is
        // followed by the plan's normal price, and the plan URL is kept for checkout.
        PlansAdapter plansAdapter = new PlansAdapter(context, modals, modal -> {
            proceed_to_pay.setVisibility(View.VISIBLE);
            total_amount_to_pay.setText(context.getString(R.string.totalamounttopay) + " " + modal.getPrice_normal());
            url = modal.getUrl();
        });
        recyclerView.setAdapter(plansAdapter);

        // Opens CartActivity with the stored plan URL under the "url" extra; before any plan is
        // picked the tap is ignored.
        btn_proceed_to_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null) {
                    Intent intent = new Intent(context, CartActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        });
        btn_proceed_to_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null) {
                    Intent intent = new Intent(context, CartActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    private void setAutoSelectItem() {
        int price_normal = 0;
        for (int i = 0; i < plansModalArrayList.size(); i++) {
            PlansModal modal = plansModalArrayList.get(i);
            if (modal.getPrice_normal() > price_normal) {
                price_normal = modal.getPrice_normal();
            }
        }
        for (int i = 0; i < plansModalArrayList.size(); i++) {
            PlansModal modal = plansModalArrayList.get(i);
            if (modal.getPrice_normal() == price_normal) {
                modal.setSelected(true);
            }
            plansModalArrayList.set(i, modal);
        }
    }

    /**
     * Builds a title-less dialog with a transparent window background, stretched to match the
     * parent in both directions. It lists every exam in the package meta and closes on the cancel
     * icon. It is shown through Dialogs.showDialogWithExceptionHandling instead of a plain show().
     */
    private void showPackageDetailDialog() {
        Dialog package_detail_dialog = new Dialog(context);
        package_detail_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        package_detail_dialog.setContentView(R.layout.package_detail_dialog);
        package_detail_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only the width and height change.
        lp.copyFrom(package_detail_dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        package_detail_dialog.getWindow().setAttributes(lp);
        ImageView iv_cancel = package_detail_dialog.findViewById(R.id.iv_cancel);
        RecyclerView rv_exams = package_detail_dialog.findViewById(R.id.rv_exams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_exams.setLayoutManager(layoutManager);
        ExamNameListAdapter exam_name_adapter = new ExamNameListAdapter(planMeta.getDescriptionModal().getList(), context, layoutManager);
        rv_exams.setAdapter(exam_name_adapter);
        recyclerView.setHasFixedSize(true);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                package_detail_dialog.dismiss();
            }
        });
        Dialogs.showDialogWithExceptionHandling(package_detail_dialog);
    }
}
