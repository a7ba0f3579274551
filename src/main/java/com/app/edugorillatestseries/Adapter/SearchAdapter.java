/*
 * Backs a search results list in which each row shows an item's name and a tap opens a screen
 * chosen from the item's url path. The url is split on slashes, and its second piece decides the
 * target screen. A numeric id read from a later piece is passed along with list and type extras.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.SearchItems;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.ExamList;
import com.app.edugorillatestseries.Views.MainTestListScreen;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchItems> list;
    private LayoutInflater inflater = null;


    public SearchAdapter(Context context, ArrayList<SearchItems> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView textView;
        View view = convertView;
        // A recycled convertView is reused and only a null one is inflated. The title and click
        // listener are reset on every call.
        if (convertView == null) {
            view = inflater.inflate(R.layout.search_row_items, null);
        }
        textView = view.findViewById(R.id.title);
        textView.setText(list.get(position).getName());

        view.setOnClickListener(v -> {

            Intent intent;
            // The split assumes a leading slash. For "/exams/x/12" the pieces are "", "exams",
            // "x", "12", so index 1 holds exams and index 3 gives id 12. For "/tests/45", index 2
            // gives 45.
            if (list.get(position).getUrl().split("/")[1].contains("exams")) {
                intent = new Intent(context, ExamList.class);
                intent.putExtra("list", "search");
                // parseInt throws NumberFormatException on a non-numeric piece, and a url with too
                // few pieces throws ArrayIndexOutOfBoundsException.
                intent.putExtra("idsearch", Integer.parseInt(list.get(position).getUrl().split("/")[3]));
                intent.putExtra("type", "rv_exam1");
            } else if (list.get(position).getUrl().split("/")[1].contains("tests")) {
                intent = new Intent(context, MainTestListScreen.class);
                intent.putExtra("list", "search");
                intent.putExtra("idsearch", Integer.parseInt(list.get(position).getUrl().split("/")[2]));
                intent.putExtra("type", "main");
            } else if (list.get(position).getUrl().split("/")[1].contains("ecatalog")) {
                intent = new Intent(context, ExamList.class);
                intent.putExtra("list", "search");
                intent.putExtra("idsearch", Integer.parseInt(list.get(position).getUrl().split("/")[2]));
                intent.putExtra("type", "rv_exam2");
            } else {
                // Any other url opens ExamList with no extras.
                intent = new Intent(context, ExamList.class);
            }
            // The soft keyboard is hidden before the new screen starts.
            Utils.hideSoftKeyboard(context);
            context.startActivity(intent);

        });

        return view;
    }
}
