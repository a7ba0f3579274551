/*
 * Shows a list of RecursiveDataModal items handed over in the launching intent in a vertical
 * RecyclerView, under a title with a close button. onCreate binds the views, reads the "list",
 * "postion" and "title" extras, and passes the list to populateView, which builds the layout
 * manager and the adapter. Without extras no adapter is set and the title stays empty.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.RecursiveAdapter;
import com.app.edugorillatestseries.Modals.RecursiveDataModal;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;

public class RecursiveActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView;
    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;

    private ArrayList<RecursiveDataModal> list;
    private int position;
    private Context context;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recursive);
        overridePendingTransition(R.anim.enter,R.anim.exit);
        // Binding must come after setContentView and before populateView, which uses recyclerView
        // and page_title.
        ButterKnife.bind(this);
        context = this;
        if (getIntent().getExtras() != null) {
            list = (ArrayList<RecursiveDataModal>) getIntent().getExtras().getSerializable("list");
            // The key is spelled "postion"; senders must use the same spelling or position stays 0.
            position = getIntent().getIntExtra("postion", 0);
            title = getIntent().getStringExtra("title");
            populateView(list, position);
        }
        page_title.setText(title);
        // Closing acts like the back button rather than finishing the activity directly.
        close.setOnClickListener(view -> onBackPressed());
    }

    private void populateView(ArrayList<RecursiveDataModal> list, int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter receives the title view as well as the list and the context.
        RecursiveAdapter recursiveAdapter = new RecursiveAdapter(list, context,page_title);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recursiveAdapter);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
