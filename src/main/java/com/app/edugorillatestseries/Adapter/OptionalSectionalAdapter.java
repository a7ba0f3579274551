/*
 * ListView adapter that shows one checkbox and one text per OptionalSectionalModal, reusing row
 * views through a holder kept in each view's tag.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.edugorillatestseries.Modals.OptionalSectionalModal;
import com.app.edugorillatestseries.R;

import java.util.List;

public class OptionalSectionalAdapter extends BaseAdapter {

    private List<OptionalSectionalModal> listViewItemDtoList = null;
    private Context ctx = null;

    public OptionalSectionalAdapter(Context ctx, List<OptionalSectionalModal> listViewItemDtoList) {
        this.ctx = ctx;
        this.listViewItemDtoList = listViewItemDtoList;
    }

    /**
     * A null list is reported as zero rows, so the list view has nothing to draw.
     */
    @Override
    public int getCount() {
        int ret = 0;
        if (listViewItemDtoList != null) {
            ret = listViewItemDtoList.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        if (listViewItemDtoList != null) {

            ret = listViewItemDtoList.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        // Row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        OptionalSectionViewHolder viewHolder;
        // A reused view already carries its holder in its tag, set when that view was first
        // inflated, so the child lookups happen only once per view.
        if(ret!=null)
        {
            viewHolder = (OptionalSectionViewHolder)ret.getTag();
        }else
        {
            ret = View.inflate(ctx, R.layout.checkbox_list_item, null);
            CheckBox itemCheckbox = ret.findViewById(R.id.list_view_item_checkbox);
            TextView itemTextView = ret.findViewById(R.id.list_view_item_text);

            viewHolder = new OptionalSectionViewHolder(ret);
            viewHolder.setItemCheckbox(itemCheckbox);
            viewHolder.setItemTextView(itemTextView);
            ret.setTag(viewHolder);
        }

        OptionalSectionalModal listViewItemDto = listViewItemDtoList.get(position);
        // The checked state is set from the model on every bind, so a reused row does not keep the
        // checkbox state of the item it showed before; this method only reads the model.
        viewHolder.getItemCheckbox().setChecked(listViewItemDto.isChecked());
        viewHolder.getItemTextView().setText(listViewItemDto.getItemText());

        return ret;
    }
}
