/*
 * Lists exam names, each row carrying a bullet list of sub-exams that expands or collapses with a
 * height animation when the row is tapped. The open flag lives on each ExamNameListModal, not on
 * the holder. The click handler reads that flag to pick collapse or expand, swaps the plus or
 * minus icon, and then inverts the flag through modifyList. expand and collapse are static
 * helpers: they change the view's layout height frame by frame and switch its visibility at the
 * start or the end.
 */
package com.app.edugorillatestseries.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.ExamNameListModal;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;

public class ExamNameListAdapter extends RecyclerView.Adapter<ExamNameListAdapter.ExamNameViewHolder> {
    private ArrayList<ExamNameListModal> list;
    private Context context;
    public LinearLayoutManager layoutManager;
    public RecyclerView rv;

    public ExamNameListAdapter(ArrayList<ExamNameListModal> list, Context context, LinearLayoutManager layoutManager) {
        this.list = list;
        this.context = context;
        this.layoutManager = layoutManager;
    }

    @NonNull
    @Override
    public ExamNameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.exam_name_list_item, null);
        return new ExamNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExamNameViewHolder holder, final int position) {
        final ExamNameListModal examNameListModal = list.get(position);
        holder.list_name.setText(examNameListModal.getText());
        String subText = "";
        // Each sub-exam becomes a bullet line ending in a newline, and trim then drops the last
        // newline. Sub-exams A and B yield "• A\n• B", and an empty sub-list gives an empty
        // string.
        for (int i = 0; i < examNameListModal.getSubExamList().size(); i++) {
            subText = subText + "\u2022 " + examNameListModal.getSubExamList().get(i) + "\n";
        }
        holder.sublist.setText(subText.trim());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examNameListModal.isOpenStatus()) {
                    collapse(holder.sublist);
                    holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.plus));
                } else {
                    // This check casts context to Activity, so the adapter must be built with an
                    // Activity context.
                    if (!((Activity) context).isFinishing()) {
                        expand(holder.sublist);
                        holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.minus));
                    }
                }
                // modifyList receives the flag as it was before the tap and stores its inverse.
                modifyList(position, examNameListModal.isOpenStatus());
            }
        });
    }

    /**
     * The model is changed in place, and set writes the same object back at the same index.
     */
    private void modifyList(int position, boolean openStatus) {
        ExamNameListModal examNameListModal = list.get(position);
        examNameListModal.setOpenStatus(!openStatus);
        list.set(position, examNameListModal);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ExamNameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_name)
        TextView list_name;
        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.sublist)
        TextView sublist;
        @BindView(R.id.main_li)
        LinearLayout main_li;

        public ExamNameViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static void expand(final View v) {
        // Measures the view at the parent's exact width with unlimited height to learn its full
        // wrapped height before it is shown.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The animated target stops 30 px short of the measured height. On the last frame the
        // height switches to WRAP_CONTENT, so the view ends at its natural size.
        final int targetHeight = v.getMeasuredHeight() - 30;

        // The height starts at 1 px, so the view grows from almost nothing as soon as it becomes
        // visible.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With a 300 px target, the frame at interpolatedTime 0.5 sets the height to 150
                // px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        animation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // A 300 px target on a density-2 screen gives a 150 ms animation.
        v.startAnimation(animation);
    }

    public static void collapse(final View v) {
        // The start height is the last measured height, so the view must already have been laid
        // out for the shrink to start from its real size.
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame hides the view instead of setting the height to 0. The leftover
                // in-between height does not matter, because expand resets it to 1 before showing
                // the view.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // With an initialHeight of 200 px, the frame at interpolatedTime 0.25 sets the
                    // height to 200 - 50 = 150 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // 200 px on a density-2 screen collapses in 100 ms.
        v.startAnimation(animation);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
