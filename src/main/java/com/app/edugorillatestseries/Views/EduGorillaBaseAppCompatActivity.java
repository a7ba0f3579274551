/*
 * Base activity that checks a stored login flag when it is created. If the flag is set, it checks
 * the session with a profile-card request; otherwise it sends the user to the landing screen. A
 * running flag is set in onCreate and onRestart and cleared in onStop and onDestroy. It gates
 * every redirect, so a stopped or destroyed activity never starts the landing screen. If the
 * profile-card data fails to parse, the cookie and login flag are reset, the push helper logs the
 * user out, and the landing screen opens. The landing intent carries this class's name and its
 * extras as JSON.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.app.edugorillatestseries.Modals.ProfileCardModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.gson.Gson;
import com.moe.pushlibrary.MoEHelper;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EduGorillaBaseAppCompatActivity extends AppCompatActivity {

    /**
     * Read by initiateLoginProcess to decide whether to redirect, and exposed through
     * isActivityRunning.
     */
    private boolean activity_running=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity_running=true;
        redirectIfUserNotLoggedIn();
    }

    @Override
    protected void onStop() {
        super.onStop();

        activity_running=false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        activity_running=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        activity_running=false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Every subclass gets the context that LocaleHelper.onAttach returns instead of the raw
        // base context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    public void redirectIfUserNotLoggedIn()
    {
        // A missing flag counts as logged out and leads straight to the landing screen.
        boolean isLoggedIn=Prefs.getBoolean("is_logged_in",false);
        if(isLoggedIn)
        {
            Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getProfileCard();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // An error status, such as a server error, has no body and says nothing of the
                    // session: as with a network failure, the user stays logged in.
                    if (!response.isSuccessful())
                        return;

                    Gson gson=new Gson();
                    com.app.edugorillatestseries.Modals.Response modal= ApiClient.getResponseModal(response.body());
                    try
                    {
                        // Only whether this parse throws matters. Any exception, such as a null
                        // result or null data, is treated as the session being active elsewhere
                        // and starts the logout path.
                        ProfileCardModal profileCardModal=gson.fromJson(modal.getResult().getData(),ProfileCardModal.class);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(),getString(R.string.logged_in_somewhere_else),Toast.LENGTH_SHORT).show();
                        initiateLogoutProcess();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure only logs the trace, and the stored login state is left
                    // unchanged.
                    t.printStackTrace();
                }
            });
        }
        else
        {
            initiateLoginProcess();
        }
    }

    private Intent getLoginActivityIntent()
    {
        Intent loginActivity=new Intent(getApplicationContext(),LandingActivity.class);
        loginActivity.putExtra("nextActivity",this.getClass().getCanonicalName());
        // The current extras are copied key by key into a JSON string under
        // nextActivityIntentData. A value that JSONObject.put rejects is logged and skipped. With
        // no extras, that entry is left off the intent.
        Bundle bundle=getIntent().getExtras();
        JSONObject jsonObject=new JSONObject();
        if(bundle!=null)
        {
            for(String key:bundle.keySet())
            {
                try {
                    jsonObject.put(key,bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loginActivity.putExtra("nextActivityIntentData",jsonObject.toString());
        }
        return loginActivity;
    }

    private void initiateLogoutProcess()
    {
        // The cookie and flag are cleared before the redirect, so the next onCreate of any
        // subclass goes straight to the landing screen.
        Prefs.putString("cookie","");
        Prefs.putBoolean("is_logged_in",false);
        MoEHelper.getInstance(getApplicationContext()).logoutUser();
        initiateLoginProcess();
    }

    private void initiateLoginProcess()
    {
        // When the activity is not running, nothing happens here. Because the flag is already
        // cleared, the redirect instead happens the next time a subclass is created.
        if(activity_running)
        {
            startActivity(getLoginActivityIntent());
            // Finishing removes this screen from the back stack, so pressing back on the landing
            // screen does not return to it.
            finish();
        }
    }

    public boolean isActivityRunning() {
        return activity_running;
    }
}
