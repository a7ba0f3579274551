/*
 * Shows an inflated layout as a focusable popup whose root must be a LinearLayout, and makes every
 * direct child of that root a tappable item that closes the popup. The layout must also hold a
 * TextView with id tv_text_alert, which the anchored show fills with a message.
 */
package com.app.edugorillatestseries.Helpers;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.edugorillatestseries.R;

public class PopupMenuCustomLayout {
    private int rLayoutId;

    private Context context;

    private PopupWindow popupWindow;
    private View popupView;

    private PopupMenuCustomOnClickListener onClickListener;

    TextView tv_msg;

    public PopupMenuCustomLayout(Context context, int resOfPopupMenuLayout){
        this.context = context;
        this.onClickListener = onClickListener;
        this.rLayoutId = resOfPopupMenuLayout;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popupView = inflater.inflate(resOfPopupMenuLayout,null);
        tv_msg = popupView.findViewById(R.id.tv_text_alert);

        // Passing true makes the window focusable, so it takes key input and a touch outside
        // closes it.
        popupWindow = new PopupWindow(popupView,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);

        LinearLayout itemsLyt =(LinearLayout) popupView;

        for (int i =0;i<itemsLyt.getChildCount();i++){
            View item = itemsLyt.getChildAt(i);
            item.setOnClickListener((view) ->{
                // No constructor takes a listener, so a tap without one just closes the popup.
                if (onClickListener != null)
                    onClickListener.onClick(view.getId());
                popupWindow.dismiss();
            });
        }
    }

    public void show(){
        popupWindow.showAtLocation(popupView,Gravity.CENTER,0,0);
    }

    public void show(View view,int position,int x,int y,String msg){
        // Opens below the anchor, then shifts up by twice the anchor's height: a 48px anchor gives
        // a y offset of -96, so the popup's top sits one anchor height above the anchor's top.
        popupWindow.showAsDropDown(view,0,-2*view.getHeight());
        tv_msg.setText(msg);
    }

    public interface PopupMenuCustomOnClickListener {
        void onClick(int viewId);
    }
}
