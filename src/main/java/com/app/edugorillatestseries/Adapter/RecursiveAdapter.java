/*
 * Shows one level of a server-driven list as rows with a title and a subtitle, and replaces that
 * level with the next one when a row is tapped. A tap calls getData with the row's url. The
 * Retrofit callback parses a JSON array of name, optional DS and url entries into new
 * RecursiveDataModal items, and repopulateView swaps them in and redraws. Each row has its own
 * loader, which is shown on tap and hidden when the fetch ends. The only shared state is list, and
 * every fetch replaces it wholesale, so the response that finishes last decides what is shown.
 */
package com.app.edugorillatestseries.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Modals.RecursiveDataModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RecursiveAdapter extends RecyclerView.Adapter<RecursiveAdapter.RecursiveViewHolder> {
    private ArrayList<ArrayList<RecursiveDataModal>> history_list;
    /**
     * Holds the rows currently shown; repopulateView points this field at a new list after each
     * successful fetch.
     */
    private ArrayList<RecursiveDataModal> list;
    private Context context;

    public RecursiveAdapter(ArrayList<RecursiveDataModal> list, Context context, TextView atLeastOneSelected) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecursiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recursive_list_item, parent, false);
        return new RecursiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecursiveViewHolder holder, int position) {
        RecursiveDataModal item = list.get(position);
        holder.main_text.setText(item.getMainText());
        holder.sub_text.setText(item.getSubText());
        holder.itemView.setOnClickListener(view -> {
            // Starts the request first and then shows the loader; the loader is hidden again in
            // repopulateView or on a failed request, so it stays visible if the JSON fails to
            // parse.
            getData(item.getUrl(), holder.mkLoader);
            holder.mkLoader.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecursiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.l1_title)
        TextView main_text;

        @BindView(R.id.num_of_test)
        TextView sub_text;

        @BindView(R.id.MKLoader)
        MKLoader mkLoader;


        public RecursiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Repopulate view after new list is fetched from server.
     *
     * @param list New list data set.
     */
    private void repopulateView(ArrayList<RecursiveDataModal> list, MKLoader mkLoader) {
        mkLoader.setVisibility(View.GONE);
        // clear empties the old list object itself before the reference moves to the new list. On
        // the first fetch that object is the one passed to the constructor.
        this.list.clear();
        this.list = list;
        // notifyDataSetChanged rebinds every row, so the row count and texts follow the new list
        // at once.
        notifyDataSetChanged();
    }

    private void getData(String url, MKLoader mkLoader) {
        // A new ApiInterface is built on every tap from the shared ApiClient instance.
        ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        api.makeGetRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("l1: " + response.body());
                // ApiClient.getResponseModal unwraps the body, and its result data must hold a
                // JSON array string; otherwise the JSONArray constructor throws and the list stays
                // as it was.
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                ArrayList<RecursiveDataModal> responseList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(responseModal.getResult().getData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        RecursiveDataModal entry = new RecursiveDataModal();
                        // name and url are required, because getString throws JSONException when
                        // either is missing. That stops the loop and skips repopulateView for the
                        // whole response. DS is optional and is left unset when absent.
                        entry.setMainText(jsonObject.getString("name"));
                        if (jsonObject.has("DS")) {
                            entry.setSubText(jsonObject.getString("DS"));
                        }
                        entry.setUrl(jsonObject.getString("url"));
                        responseList.add(entry);
                    }
                    repopulateView(responseList, mkLoader);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The request failed: the loader goes and the user is told.
                mkLoader.setVisibility(View.GONE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
