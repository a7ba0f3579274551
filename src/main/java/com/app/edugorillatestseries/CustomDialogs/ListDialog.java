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
 * Search-and-pick dialog over the list ar; the chosen string is handed to contactsAdapterListener2
 * and the dialog closes.
 */
public class ListDialog  {

    private Context con;

    private AutoCompleteTextView auto;
    private RecyclerView rec;
    private ListDialogAdapter recdata;
    private ImageView bt;
   private String Selected; ArrayList<String> Tempdata;
    private ContactsAdapterListener2 contactsAdapterListener2;
    private ArrayList ar;

    public ListDialog(ArrayList ar, Context con,ContactsAdapterListener2 contactsAdapterListener2 ) {
        this.ar = ar;
        this.con = con;

       this.contactsAdapterListener2  = contactsAdapterListener2;

    }

    /**
     * Tempdata ends up as the same list object as ar, not a copy, so the fresh ArrayList made
     * first is thrown away.
     */
    public void Refereh_Data(){
        Tempdata = new ArrayList();

        Tempdata = ar;
    }

    public void popUp(ChipsView chips_scholars) {
        Dialog dialog = new Dialog(con);
        Animation blinkAnimation = AnimationUtils.loadAnimation(con, R.anim.slide_up);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Refereh_Data();

        dialog.setContentView(R.layout.searchcustom);
        dialog.setTitle("Search");


        EditText edt=dialog.findViewById(R.id.search);


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(layoutParams);


        rec=dialog.findViewById(R.id.list);
        rec.setLayoutManager(new LinearLayoutManager(con));

        // The adapter starts on the full list; typing only swaps in filtered lists through
        // filterList, and ar itself is never changed.
        recdata = new ListDialogAdapter( Tempdata,new ListDialogAdapter.ContactsAdapterListener() {
            @Override
            public void onContactSelected(String contact)  {


                // The listener runs after dismiss, so a caller that opens another dialog from it
                // won't stack it on this one.
                Refereh_Data();
                dialog.dismiss();
                contactsAdapterListener2.onContactSelected(contact);

            }
        });

        // Filtering runs after every edit, so clearing the box restores the full list, since an
        // empty string is contained in every item.
        edt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });


        rec.setAdapter(recdata);


        bt = dialog.findViewById(R.id.cancelButton);

        bt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
              dialog.dismiss();
            Refereh_Data();
        }
    });



        Dialogs.showDialogWithExceptionHandling(dialog);
    }


    /**
     * Match is case-insensitive substring on each item's toString(), kept in ar's order. Example:
     * "ma" matches "Maths" and "Grammar".
     */
    private void filter(String text) {
        // creating a new array list to filter our data.
        ArrayList<String> filteredList = new ArrayList<>();

        // running a for loop to compare elements.
        for (Object item : ar) {
            // checking if the entered string matched with any item of our recycler view.
            if (item.toString().toLowerCase().contains(text.toLowerCase())) {
                // if the item is matched we are adding it to our filtered list.
                filteredList.add(item.toString());
            }
        }


        // calling a method of the adapter class and passing the filtered list
        recdata.filterList(filteredList);
    }

    public interface ContactsAdapterListener2 {
        void onContactSelected(String string);
    }
}
