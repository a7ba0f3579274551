/*
 * Shows a grid of L0 entries in a RecyclerView, each row with its name and a logo loaded from the
 * server. While binding a row, the adapter also records the entry's name in the L0_cached shared
 * preferences under the entry's id, but only if no name is stored there yet. Tapping a row starts
 * ExamList with the entry's id and name as the id and title extras. The two constructors differ
 * only in whether they keep an OnLoItemClicked.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.L0;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.ExamList;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

import timber.log.Timber;

public class L0Adapter extends RecyclerView.Adapter<L0Adapter.L0ViewHolder> {

    /**
     * Used to read resources, to give Glide a context for loading logos and to start ExamList.
     */
    private Context context;
    private ArrayList<L0> l0List;
    private boolean autoskip = false ;
    private OnLoItemClicked onLoItemClicked;
    SharedPreferences sharedPreferences;

    public interface OnLoItemClicked {
        void onItemClicked(String title , int id);
    }

    public L0Adapter(ArrayList<L0> l0List, Context context) {
        this.l0List = l0List;
        this.context = context;
        // The preferences are opened through the application context, so every adapter instance
        // reads and writes the same L0_cached file.
        sharedPreferences = context.getApplicationContext().getSharedPreferences("L0_cached", Context.MODE_PRIVATE);
    }

    public L0Adapter(ArrayList<L0> l0List, Context context, OnLoItemClicked onLoItemClicked) {
        this.l0List = l0List;
        this.context = context;
        this.onLoItemClicked = onLoItemClicked;
        sharedPreferences = context.getApplicationContext().getSharedPreferences("L0_cached", Context.MODE_PRIVATE);
    }

    @Override
    public L0ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.l0_list_item_grid, parent, false);
        return new L0ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(L0ViewHolder holder, final int position) {
        holder.title.setText(l0List.get(position).getName());

            // the name stored against this id, if any
            String storedName=sharedPreferences.getString(l0List.get(position).getId().toString(),"");

            // A missing key returns the default, so the name is written only the first time an id
            // is bound, and a later name for the same id leaves the stored one in place.
            if(storedName==null || storedName.length()<1){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(l0List.get(position).getId().toString(), l0List.get(position).getName());
                // apply commits in memory and writes to disk in the background, so binding a row
                // does not wait on storage.
                editor.apply();
            }

            // The image path goes after base_url and an added slash, e.g. base_url B and path
            // img/a.svg give B/img/a.svg.
            String imguri = context.getResources().getString(R.string.base_url) + "/" + l0List.get(position).getImage_url();

            // GlideToVectorYou loads through Glide and can also decode SVG images, which plain
            // Glide cannot.
            GlideToVectorYou
                    .init()
                    .with(context)
                    .load(Uri.parse(imguri), holder.iv_logo);

            // The listener reads l0List at the position captured when this row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Timber.d("**id %s",l0List.get(position).getId());
                    context.startActivity(new Intent(context, ExamList.class).putExtra("id",l0List.get(position).getId()).putExtra("title",l0List.get(position).getName()));
                }
            });

    }


    @Override
    public int getItemCount() {
        return l0List.size();
    }


    /**
     * Holds one grid cell's views. ButterKnife.bind fills the annotated fields through
     * L0Adapter$L0ViewHolder_ViewBinding, so they are set before onBindViewHolder uses them.
     */
    public class L0ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_l0_title)
        TextView title;

        @BindView(R.id.MKLoader)
        MKLoader mkLoader;

        @BindView(R.id.imageView7)
        ImageView iv_logo;

        public L0ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
