/*
 * A Fragment, not a list adapter, that shows one offer pack's image. onCreate reads an
 * Offer_Pack_Details from the arguments under the key "data", and onCreateView, which runs after
 * it, loads base_url plus the pack's image path into blur_back2 with Glide.
 */
package com.app.edugorillatestseries.Adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.edugorillatestseries.Modals.TestModals.Offer_Pack_Details;
import com.app.edugorillatestseries.R;
import com.bumptech.glide.Glide;

public class PagerOfferAdapter extends Fragment {

    private TextView tv_pkname, sign, day, price_of;
    private ImageView iv_back;
    private Offer_Pack_Details offer_pack_details;

    /**
     * The framework re-creates fragments through the public no-argument constructor, so the data
     * must come in through arguments rather than constructor parameters.
     */
    public PagerOfferAdapter(){
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be given an arguments Bundle holding a Serializable Offer_Pack_Details
        // under "data" before it is created.
        offer_pack_details= (Offer_Pack_Details) getArguments().getSerializable("data");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View itemView = inflater.inflate(R.layout.slide2, container, false);

        iv_back=itemView.findViewById(R.id.blur_back2);
        // The URL is plain concatenation of the base_url string and the image path, with no
        // separator added between them.
        Glide.with(getContext())
                .load(getContext().getResources().getString(R.string.base_url)+ offer_pack_details.getImage_url())
                .into(iv_back);
        return itemView;
    }
}
