/*
 * Shows a list of L4 items fetched from the URL passed in the fragment's arguments, keeping only
 * items that have L5 entries. Each onCreateView sends the request, and the response builds a new
 * L4Adapter for the RecyclerView using the id argument. loaded becomes true after the first
 * successful parse, so reload sends the request again only before that.
 */
package com.app.edugorillatestseries.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.edugorillatestseries.Adapter.L4Adapter;
import com.app.edugorillatestseries.Modals.L4;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class L4ListFragment extends Fragment {
    private L4Adapter l4Adapter;
    ArrayList<L4> data;
    private RecyclerView recyclerView;
    private Boolean loaded = false;
    private String url;
    private int id;
    @BindView(R.id.tv_coming_soon)
    TextView coming_soon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       data =new ArrayList<>();
       // The arguments must hold "url" as a String and "id" as an Integer; missing arguments, or a
       // missing id that cannot be unboxed, throw here.
       url=(String)getArguments().getSerializable("url");
       id=(Integer)getArguments().getSerializable("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_home_frag1, container, false);
        // The list is found by id here rather than bound through ButterKnife.
        recyclerView=view.findViewById(R.id.common_recyclerview2);

        // The request is sent each time the view is created, not only through reload.
        loadView();
        return view;
    }

    public void loadView() {

        // With a null URL no request is sent, and loaded stays false.
        if (url != null) {
            ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
            Call<String> call = apiService.makeGetRequest(url);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                            // A null response model leaves the list empty and loaded false.
                            com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                            ArrayList<L4> l4s=new ArrayList<>();
                            if (responseModal != null) {
                                // The result data is the JSON text of an array of L4 objects.
                                JSONArray jsonArray = new JSONArray(responseModal.getResult().getData());

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Gson gson = new Gson();
                                    L4 object = gson.fromJson(jsonArray.get(i).toString(), L4.class);
                                    // Only items with a non-empty L5 list are kept; for example,
                                    // items whose L5 lists have sizes 2, 0 and 1 give two rows.
                                    if(!object.getL5().isEmpty()){
                                        l4s.add(object);}
                                }
                                l4Adapter = new L4Adapter(l4s, getContext(),id);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setAdapter(l4Adapter);
                                // Set to true even when the filter leaves no rows.
                                loaded = true;
                            }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Sends the request again only while no response has parsed.
     */
    public void reload() {
        if (!loaded){
            loadView();
        }
    }


}
