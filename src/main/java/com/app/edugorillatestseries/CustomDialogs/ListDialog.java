package com.app.edugorillatestseries.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Adapter.ListDialogAdapter;
import com.app.edugorillatestseries.R;
import com.doodle.android.chips.ChipsView;

import java.util.ArrayList;

/**
 * Search-and-pick dialog over the given items; the chosen string is handed to selectionListener
 * and the dialog closes.
 */
public class ListDialog  {

    private Context context;

    private AutoCompleteTextView auto;
    private RecyclerView recyclerView;
    private ListDialogAdapter adapter;
    private ImageView cancelButton;
   private String Selected; ArrayList<String> shownItems;
    private SelectionListener selectionListener;
    private ArrayList items;

    public ListDialog(ArrayList items, Context context,SelectionListener selectionListener ) {
        this.items = items;
        this.context = context;

       this.selectionListener  = selectionListener;

    }

    /**
     * shownItems ends up as the same list object as items, not a copy, so the fresh ArrayList made
     * first is thrown away.
     */
    public void refreshData(){
        shownItems = new ArrayList();

        shownItems = items;
    }

    public void popUp(ChipsView chips_scholars) {
        Dialog dialog = new Dialog(context);
        Animation blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        refreshData();

        dialog.setContentView(R.layout.searchcustom);
        dialog.setTitle("Search");


        EditText etSearch=dialog.findViewById(R.id.search);


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(layoutParams);


        recyclerView=dialog.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter starts on the full list; typing only swaps in filtered lists through
        // filterList, and items itself is never changed.
        adapter = new ListDialogAdapter( shownItems,new ListDialogAdapter.ContactsAdapterListener() {
            @Override
            public void onContactSelected(String contact)  {


                // The listener runs after dismiss, so a caller that opens another dialog from it
                // won't stack it on this one.
                refreshData();
                dialog.dismiss();
                selectionListener.onContactSelected(contact);

            }
        });

        // Filtering runs after every edit, so clearing the box restores the full list, since an
        // empty string is contained in every item.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });


        recyclerView.setAdapter(adapter);


        cancelButton = dialog.findViewById(R.id.cancelButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
              dialog.dismiss();
            refreshData();
        }
    });



        Dialogs.showDialogWithExceptionHandling(dialog);
    }


    /**
     * Match is case-insensitive substring on each item's toString(), kept in list order. Example:
     * "ma" matches "Maths" and "Grammar".
     */
    private void filter(String text) {
        // creating a new array list to filter our data.
        ArrayList<String> filteredList = new ArrayList<>();

        // running a for loop to compare elements.
        for (Object item : items) {
            // checking if the entered string matched with any item of our recycler view.
            if (item.toString().toLowerCase().contains(text.toLowerCase())) {
                // if the item is matched we are adding it to our filtered list.
                filteredList.add(item.toString());
            }
        }


        // calling a method of the adapter class and passing the filtered list
        adapter.filterList(filteredList);
    }

    public interface SelectionListener {
        void onContactSelected(String string);
    }
}
