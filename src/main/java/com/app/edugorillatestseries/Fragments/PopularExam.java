/*
 * Shows popular exams in a three-column grid built from a JSON string passed in the arguments.
 * onCreateView parses the "data" argument as a JSON array and turns each object's name, url,
 * attempted and image strings, together with the host activity, into a PopularExamModel. It then
 * hands the list to PopularAdapter.
 */
package com.app.edugorillatestseries.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Adapter.PopularAdapter;
import com.app.edugorillatestseries.Modals.PopularExamModel;
import com.app.edugorillatestseries.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularExam extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.populer_exam, container, false);
        // Needs arguments that hold a "data" string; with no arguments getArguments() returns null
        // and this line throws.
        String popularData = (String) getArguments().get("data");
        ArrayList<PopularExamModel> popularExamModels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(popularData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                popularExamModels.add(new PopularExamModel(
                        jsonObject.getString("name"),
                        jsonObject.getString("url"),
                        jsonObject.getString("attempted"),
                        jsonObject.getString("image"),
                        getActivity()
                ));
            }

            RecyclerView recyclerView = view.findViewById(R.id.rv_view);
            PopularAdapter adapter = new PopularAdapter(popularExamModels, getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
