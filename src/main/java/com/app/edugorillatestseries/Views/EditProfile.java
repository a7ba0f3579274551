/*
 * Lets a user view and edit their profile: name, state, city, courses of interest and photo. On
 * creation it loads data in a fixed chain of callbacks: profile card, then interest list, then
 * states, then cities. Only after the cities arrive does updateUI fill the fields, so
 * profileCardModal, interestNameList, stateNameList and cityMap are all filled by the time they
 * are read. State, city and courses are chosen from ListDialog popups, and the photo comes from a
 * camera or gallery picker whose result comes back through onActivityResult. Submit validates the
 * fields, turns chip names into interest ids, sends a multipart update with or without the
 * picture, and on success reports the new values through MoEHelper.
 */
package com.app.edugorillatestseries.Views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.CustomDialogs.ChangePasswordDialog;
import com.app.edugorillatestseries.CustomDialogs.Dialogs;
import com.app.edugorillatestseries.CustomDialogs.ListDialog;
import com.app.edugorillatestseries.Helpers.Progress_Bar_Helper;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.CityModal;
import com.app.edugorillatestseries.Modals.ProfileCardModal;
import com.app.edugorillatestseries.Modals.StateModal;
import com.app.edugorillatestseries.Modals.TestModals.InterestModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.doodle.android.chips.ChipsView;
import com.doodle.android.chips.model.Contact;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.tuyenmonkey.mkloader.MKLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The close icon and the system back button both leave through onBackPressed, which hands a result
 * to whatever started this screen.
 */
public class EditProfile extends AppCompatActivity {

    @BindView(R.id.iv_option)
    ImageView options;

    @BindView(R.id.et_full_name)
    EditText full_name;

    /**
     * Shows the chosen city; once setAdapter has run, tapping it opens that state's city picker.
     */
    @BindView(R.id.textInputLayout5)
    TextView et_city;

    /**
     * Shows the chosen state; getStates attaches the state picker to its click.
     */
    @BindView(R.id.textInputLayout4)
    TextView et_state;

    @BindView(R.id.imageView5)
    CircleImageView circleImageView;

    @BindView(R.id.btn_change_photo)
    Button change_photo;

    /**
     * Tapping this image opens the interest picker, which getCourseOfInterest attaches once the
     * interest list has loaded.
     */
    @BindView(R.id.nacho_text_view)
    ImageView course_of_interest;

    /**
     * Shown while a save request is in flight, with submit hidden in the meantime.
     */
    @BindView(R.id.MKLoader)
    MKLoader mkLoader;

    @BindView(R.id.title_page)
    TextView page_title;

    @BindView(R.id.tv_change_password)
    TextView change_password;

    @BindView(R.id.iv_close)
    ImageView close;

    /**
     * Shown during each load in the startup chain and hidden again in each callback.
     */
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;

    @BindView(R.id.btb_submit)
    Button submit;

    /**
     * Kept in a field so onActivityResult can hand the camera result to the same picker that
     * openCamera started.
     */
    private CameraImagePicker cameraPicker;
    /**
     * Same as cameraPicker, for the gallery picker that openGallery started.
     */
    private ImagePicker imagePicker;
    /**
     * url holds the thumbnail path of the picked photo and stays null until a picker callback sets
     * it; fname and lname hold the split name sent to MoEHelper.
     */
    private String url, fname, lname;
    private boolean image_selected;
    private Context context;
    private Map<String, CityModal> cityNameList;
    private CityModal current_city;
    /**
     * Maps a state id to its cities; setUpData replaces it whole and getCityListOfState reads it.
     */
    private Map<String, ArrayList<CityModal>> cityMap;
    /**
     * Maps a state name to its StateModal, filled by getStates; searchState and setAdapter look
     * names up here.
     */
    private Map<String, StateModal> stateNameList;
    /**
     * State names handed to the state picker, rebuilt from stateNameList's keys in getStates.
     */
    private ArrayList<String> state;

    private ChipGroup chipgroup;
    private ChipsView chipViews2;
    /**
     * Maps an interest name to its InterestModal; validateData uses it to turn chip names back
     * into ids.
     */
    private Map<String, InterestModal> interestNameList;
    /**
     * Filled by getProfileCard and read later by updateUI and by the image save callback.
     */
    ProfileCardModal profileCardModal;
    private StateModal current_state;
    private Dialog changePasswordDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        context = this;
        state = new ArrayList<>();

        // chipViews2 is looked up directly rather than through ButterKnife. The validator accepts
        // every contact, and the view is disabled and not focusable but still clickable. In this
        // file chips are added only by addChip, from the interest picker and from updateUI.
        chipViews2 = findViewById(R.id.chipsView2);
        chipViews2.setChipsValidator(new ChipsView.ChipValidator() {
            @Override
            public boolean isValid(Contact contact) {
                return true;
            }
        });
        chipViews2.setEnabled(false);
        chipViews2.setFocusable(false);
        chipViews2.setClickable(true);

        // This picker starts with an empty list; the one that actually opens on city taps is built
        // in setAdapter once a state is known.
        ArrayList<String> city = new ArrayList<>();
        ListDialog cityPicker = new ListDialog(city, this, new ListDialog.SelectionListener() {
            @Override
            public void onContactSelected(String cityName) {
                et_city.setText(cityName);
            }
        });

        // The maps stay empty until the load callbacks fill them, which is why the search helpers
        // check isEmpty first.
        cityNameList = new HashMap<>();
        stateNameList = new HashMap<>();
        interestNameList = new HashMap<>();
        cityMap = new HashMap<>();

        // Binding must come before any bound view is used. The listeners below and
        // getProfileCard's progressBar call both depend on it.
        ButterKnife.bind(this);
        et_state.setFocusable(true);
        et_city.setFocusable(true);
        close.setOnClickListener(view -> onBackPressed());

        // Starts the load chain. Submit is wired right away, so a tap before loading finishes
        // validates whatever the fields hold at that moment.
        getProfileCard();
        submit.setOnClickListener(v -> {
            validateData();
        });
        change_photo.setOnClickListener(v -> {
            // All three permissions must already be granted to go straight to the camera or
            // gallery choice; if any one is missing, the explanation dialog appears instead.
            if (Utils.checkPermissions(Manifest.permission.CAMERA, context) && Utils.checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, context) && Utils.checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                //Open the popup for taking photo
                openUploadDialog();
            } else {
                showPermissinDialog();
            }

        });

        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new dialog, with these arguments passed as they
                // stand.
                ChangePasswordDialog dialog = new ChangePasswordDialog(context,1,"");
                dialog.show("");
            }
        });
    }


    /**
     * Explains why camera and storage access are needed. Cancel only closes the dialog, and grant
     * closes it and then starts the Dexter request.
     */
    private void showPermissinDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(getString(R.string.text_grant_permissionn));
        alertDialog.setMessage(getString(R.string.permission_message_strorage_and_camera));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.text_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_grant_permission), (dialog, which) -> {
            dialog.dismiss();
            askForPermission();
        });
        Dialogs.showDialogWithExceptionHandling(alertDialog);
    }


    /**
     * The neutral button leads to the camera and the positive button to the gallery. Each one
     * dismisses the dialog before starting its picker.
     */
    private void openUploadDialog() {
        //Open the popup where you can select the file either from camera or gallery
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(getString(R.string.upload_picture));
        alertDialog.setMessage(getString(R.string.image_upload_option));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.text_camera), (dialog, which) -> {
            dialog.dismiss();
            openCamera();
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_galary), (dialog, which) -> {
            dialog.dismiss();
            openGallery();
        });
        Dialogs.showDialogWithExceptionHandling(alertDialog);
    }


    private void askForPermission() {
        /*
        This function is called if the permission is not granted for the CAMERA
         */
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The two checks are separate ifs, so both run. If every permission is granted,
                // the upload choice opens. If any is permanently denied, a toast explains it. A
                // plain denial does nothing.
                if (report.areAllPermissionsGranted()) {
                    openUploadDialog();
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(context, getString(R.string.permission_denied_profile_pic), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes on with the system prompt without showing a rationale of its own.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }


    /**
     * A new camera picker is made on each call and stored, replacing any earlier one.
     */
    private void openCamera() {
        // open camera to take photo
        cameraPicker = new CameraImagePicker(this);
        cameraPicker.setImagePickerCallback(new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> list) {
                // Only the first chosen image is used. Its thumbnail path becomes url for the
                // upload, and the decoded bitmap previews it in the circle view.
                setImageURL(list.get(0).getThumbnailPath());
                circleImageView.setImageBitmap(BitmapFactory.decodeFile(list.get(0).getThumbnailPath()));
            }

            @Override
            public void onError(String s) {
                Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG).show();
            }
        });
        // pickImage can throw while starting the camera; the error is shown as a toast, and url
        // and the preview stay unchanged.
        try {
            cameraPicker.pickImage();
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
        Returning from the camera (4222) or the gallery (3111): hand the result to the picker
        that was started, which then calls its ImagePickerCallback.
         */
        if (resultCode == Activity.RESULT_OK) {
            try {
                // This is set before the picker reports back, so an error inside submit still
                // leaves image_selected true; submit then uploads only a picture the picker
                // delivered (url set).
                image_selected = true;
                if (requestCode == 4222) {
                    // Each submit is guarded by its request code, so a result only reaches the
                    // picker that asked for it.
                    cameraPicker.submit(data);
                }
                if (requestCode == 3111) {
                    imagePicker.submit(data);
                }
            } catch (Exception e) {
                Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, image_selected and url keep whatever values they had before.
            Toast.makeText(context, getString(R.string.not_image_selected), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * A new gallery picker is made on each call and stored for onActivityResult, in the same way
     * as openCamera.
     */
    private void openGallery() {
        //open Gallery to select Pickture
        imagePicker = new ImagePicker(EditProfile.this);
        imagePicker.setImagePickerCallback(new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> list) {
                // As with the camera, the first image's thumbnail path is kept for upload and
                // shown as the preview.
                setImageURL(list.get(0).getThumbnailPath());
                circleImageView.setImageBitmap(BitmapFactory.decodeFile(list.get(0).getThumbnailPath()));
            }

            @Override
            public void onError(String s) {
                Toast.makeText(context, getString(R.string.error_while_selecting_image), Toast.LENGTH_LONG).show();
            }
        });
        imagePicker.pickImage();
    }

    /**
     * validateData uploads a picture only once this has given url a value.
     */
    private void setImageURL(String thumbnailPath) {
        this.url = thumbnailPath;
    }



    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // The result is always RESULT_OK, and the launching intent is returned. This happens even
        // when nothing was saved.
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The checks run in order: name, state, city, then chips. The first empty one shows its own
     * toast and stops the save.
     */
    private void validateData() {
        if (full_name.getText().toString().isEmpty()) {
            Toast.makeText(context, getString(R.string.text_missing_name), Toast.LENGTH_LONG).show();
            return;
        }

        if (et_state.getText().toString().isEmpty()) {
            Toast.makeText(context, getString(R.string.state_field_empty), Toast.LENGTH_LONG).show();
            return;
        }

        if (et_city.getText().toString().isEmpty()) {
            Toast.makeText(context, getString(R.string.city_field_is_empty), Toast.LENGTH_LONG).show();
            return;
        }

        if (chipViews2.getChips().isEmpty()) {
            Toast.makeText(context, getString(R.string.no_course_of_interest), Toast.LENGTH_LONG).show();
            return;
        }

        // Values are sent as typed, with no trimming. A name of only spaces passes the check,
        // because isEmpty tests for zero length.
        String f_name = full_name.getText().toString();
        String state = et_state.getText().toString();
        String city = et_city.getText().toString();
        StringBuffer courseOfInterest = new StringBuffer();
        for (int i = 0; i < chipViews2.getChips().size(); i++) {
            // Builds a comma-separated id list in chip order. For example, chips whose ids are 4
            // and 9 give "4,9", with no trailing comma. Each chip name is resolved through
            // interestNameList; a saved course that the server no longer lists has no id and is
            // left out.
            InterestModal interest = searchInterest(chipViews2.getChips().get(i).getContact().getDisplayName());
            if (interest == null) {
                continue;
            }
            if (courseOfInterest.length() > 0) {
                courseOfInterest.append(",");
            }
            courseOfInterest.append(interest.getId());
        }
        // now check if the image is there or not
        // make the api call here to store the details
        if (image_selected == true && url != null) {
            saveDataWithImage(f_name, state, city, courseOfInterest.toString(), url);
        } else {
            this.saveData(f_name, state, city, courseOfInterest.toString());
        }


    }

    /**
     * Hiding submit while mkLoader shows keeps it from being tapped again until one of the
     * callbacks restores it.
     */
    private void saveDataWithImage(String name, String state, String city, String course_interest, String image_url) {
        mkLoader.setVisibility(View.VISIBLE);
        submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);

        // creating files from the urls for uploading image
        File file = new File(image_url);
        // The file at the thumbnail path goes out as the profile_pic part under its own file name.
        // The four text fields follow as separate multipart bodies in the order name, state, city,
        // course ids.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("profile_pic", file.getName(), requestFile);

        Call<String> updateCall = apiInterface.updateProfileWithImage(RequestBody.create(MediaType.parse("multipart/form-data"), name), RequestBody.create(MediaType.parse("multipart/form-data"), state), RequestBody.create(MediaType.parse("multipart/form-data"), city), RequestBody.create(MediaType.parse("multipart/form-data"), course_interest), part);
        updateCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
                // The local full_name shadows the EditText field and comes from profileCardModal,
                // the name as loaded by getProfileCard. It is split at the first space: "Asha Rani
                // Devi" gives fname "Asha" and lname "Rani Devi". A one-word name leaves lname as
                // it was.
                String full_name = profileCardModal.getName();
                String[] parts = full_name.split(" ", 2);
                fname = parts[0];
                if (parts.length > 1) {
                    lname = parts[1];
                }
                // The server answers with data "1" on success. Anything else, an error reply
                // with no body included, shows the failure message.
                if (res.getResult() == null || !"1".equals(res.getResult().getData())) {
                    Toast.makeText(EditProfile.this,
                            getString(R.string.network_fail_message_one),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditProfile.this, getString(R.string.profile_update_success3), Toast.LENGTH_SHORT).show();
                    // city and state here are this method's parameters, the values just sent to
                    // the server.
                    Properties properties = new Properties();
                    properties.addAttribute("name",full_name);
                    properties.addAttribute("city",city);
                    properties.addAttribute("state",state);
                    properties.addAttribute("app_name", getString(R.string.app_name));
                    properties.addAttribute("app_package", getPackageName());
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("user_profile_updation", properties);
                    Context context=getApplicationContext();
                    MoEHelper.getInstance(context).setFullName(full_name);
                    MoEHelper.getInstance(context).setFirstName(fname);
                    MoEHelper.getInstance(context).setLastName(lname);
                    MoEHelper.getInstance(context).setUserAttribute("city",city);
                    MoEHelper.getInstance(context).setUserAttribute("state",state);
                    // The address attribute uses the "city, state" form, such as "Pune,
                    // Maharashtra", which is the same form updateUI splits.
                    MoEHelper.getInstance(context).setUserAttribute("address",city+", "+state);
                }
                Timber.d("Response success:   %s", response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request only logs and restores the buttons; no toast tells the user.
                Timber.d("response error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Follows the same path as saveDataWithImage without the picture part. It also sends the
     * course id string to MoEHelper as "coi".
     */
    private void saveData(String f_name, String state, String city, String course_interest) {
        mkLoader.setVisibility(View.VISIBLE);
        submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        Call<String> updateCall = apiInterface.updateProfileWithoutImage(RequestBody.create(MediaType.parse("multipart/form-data"), f_name), RequestBody.create(MediaType.parse("multipart/form-data"), state), RequestBody.create(MediaType.parse("multipart/form-data"), city), RequestBody.create(MediaType.parse("multipart/form-data"), course_interest));
        updateCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The buttons are restored before parsing, so they come back whatever the reply
                // holds.
                mkLoader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                // The success code is the same as for the upload with an image: "1" means saved
                // and anything else, an error reply included, means failed.
                if (res.getResult() == null || !"1".equals(res.getResult().getData())) {
                    Toast.makeText(EditProfile.this,
                            getString(R.string.network_fail_message_one),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditProfile.this, getString(R.string.profile_update_success3), Toast.LENGTH_SHORT).show();
                    Properties properties = new Properties();
                    // Here the name attribute is the edited name from the form, not the loaded
                    // one.
                    properties.addAttribute("name",f_name);
                    properties.addAttribute("city",city);
                    properties.addAttribute("state",state);
                    properties.addAttribute("coi",course_interest);
                    properties.addAttribute("app_name", getString(R.string.app_name));
                    properties.addAttribute("app_package", getPackageName());
                    Context context = getApplicationContext();
                    MoEHelper.getInstance(context).trackEvent("user_profile_updation", properties);
                    MoEHelper.getInstance(context).setFullName(f_name);
                    MoEHelper.getInstance(context).setFirstName(fname);
                    MoEHelper.getInstance(context).setLastName(lname);
                    MoEHelper.getInstance(context).setUserAttribute("city",city);
                    MoEHelper.getInstance(context).setUserAttribute("state",state);
                    MoEHelper.getInstance(context).setUserAttribute("coi",course_interest);
                    MoEHelper.getInstance(context).setUserAttribute("address",city+", "+state);
                }
                Timber.d("Response success:   %s", response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("response error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Looks up the state by name, takes its cities from cityMap and attaches a new city picker to
     * et_city. If the state has no cities in cityMap, the list is empty and et_city is cleared
     * instead.
     */
    private void setAdapter(String stateName) {
        StateModal stateModal = searchState(stateName);
        ArrayList<CityModal> cityList = getCityListOfState(stateModal.getId());
        ArrayList<String> cityName = new ArrayList<>();
        if (cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                cityName.add(cityList.get(i).getName());
            }
            ListDialog cityPicker = new ListDialog(cityName, EditProfile.this, new ListDialog.SelectionListener() {
                @Override
                public void onContactSelected(String pickedCity) {
                    et_city.setText(pickedCity);
                }
            });
            et_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityPicker.popUp(null);
                }
            });
        }else{
            et_city.setText("");
        }
    }

    /**
     * First link of the load chain. Any error in parsing, such as a reply with no result, shows a
     * toast and stops the chain, so the fields are never filled.
     */
    public void getProfileCard() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        apiService.getProfileCard().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Timber.d("response profile card: %s", response.body());
                    // The result's data is a JSON string that Gson maps onto ProfileCardModal; on
                    // success the interest list is loaded next.
                    profileCardModal = gson.fromJson(res.getResult().getData(), ProfileCardModal.class);
                    getCourseOfInterest();
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    // API calls to get the data to be shown in popups
    // api call to get the list of states
    public void getStates() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        apiService.getStates().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Timber.d("response state: %s", response.body());
                    // Unlike the profile and interest replies, this body is read directly as a
                    // JSON array of objects with id and name, without getResponseModal.
                    JSONArray array = new JSONArray(response.body());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        StateModal stateModal = new StateModal();
                        stateModal.setId(object.getString("id"));
                        stateModal.setName(object.getString("name"));
                        // Entries are keyed by name, so a repeated name keeps only its last entry.
                        stateNameList.put(object.getString("name"), stateModal);
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditProfile.this, android.R.layout.simple_dropdown_item_1line, stateNameList.keySet().toArray(new String[stateNameList.keySet().size()]));
                    // The picker lists names in HashMap key order, not in the order the server
                    // sent them.
                    state = new ArrayList<>(Arrays.asList(stateNameList.keySet().toArray(new String[stateNameList.keySet().size()])));
                    ListDialog statePicker = new ListDialog(state, EditProfile.this, new ListDialog.SelectionListener() {
                        @Override
                        public void onContactSelected(String stateName) {
                            // Choosing a state rebuilds the city picker for it and clears the
                            // city, so a city from the old state cannot stay selected.
                            et_state.setText(stateName);
                            setAdapter(et_state.getText().toString());
                            et_city.setText("");
                        }
                    });
                    et_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statePicker.popUp(null);
                        }
                    });
                    // The cities load only after the states succeed, which keeps the chain in
                    // order.
                    getCity();
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error state: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    // api call to get the list of cities and group them by state
    public void getCity() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        apiService.getCities().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Timber.d("response city: %s", response.body());
                    // Expects an array of objects with id, name and state_id; setUpData groups
                    // them and then fills the form.
                    JSONArray array = new JSONArray(response.body());
                    setUpData(array);
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error city: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


    public void getCourseOfInterest() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        apiService.getAllInterests().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                try {
                    Timber.d("response interest: %s", response.body());
                    // The data is an array of two-element arrays, each holding an id and a name.
                    // For example ["4","Banking"] gives id "4" and name "Banking".
                    JSONArray array = new JSONArray(res.getResult().getData());
                    for (int i = 0; i < array.length(); i++) {
                        InterestModal interestModal = new InterestModal();
                        interestModal.setId(array.getJSONArray(i).getString(0));
                        interestModal.setName(array.getJSONArray(i).getString(1));
                        // Keyed by name, so validateData can turn a chip's display name back into
                        // this id.
                        interestNameList.put(array.getJSONArray(i).getString(1), interestModal);
                    }

                    // The choices come from the map's keys, so each name appears once and in
                    // HashMap order.
                    ArrayList<String> choice = new ArrayList<>(Arrays.asList(interestNameList.keySet().toArray(new String[interestNameList.size()])));
                    ListDialog interestPicker = new ListDialog(choice, EditProfile.this, new ListDialog.SelectionListener() {
                        @Override
                        public void onContactSelected(String interestName) {
                            // A picked interest becomes a chip whose display name is the interest
                            // name, the key that searchInterest later looks up.
                            chipViews2.addChip(interestName, null, new Contact(null, null, interestName, null, null), false);
                        }
                    });
                    // Keeps choice, the list given to interestPicker, in step with the chips.
                    // Adding a chip removes its name, and deleting a chip puts the name back.
                    chipViews2.setChipsListener(new ChipsView.ChipsListener() {
                        @Override
                        public void onChipAdded(ChipsView.Chip chip) {
                            choice.remove(chip.getContact().getDisplayName());
                        }

                        @Override
                        public void onChipDeleted(ChipsView.Chip chip) {
                            choice.add(chip.getContact().getDisplayName());
                        }

                        @Override
                        public void onTextChanged(CharSequence text) {

                        }

                        @Override
                        public boolean onInputNotRecognized(String text) {
                            return false;
                        }
                    });
                    course_of_interest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            interestPicker.popUp(chipViews2);
                        }
                    });
                    // States load only after interests succeed, the next step of the chain.
                    getStates();
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error interest: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Returns a blank CityModal while cityNameList is empty. Otherwise it returns the map lookup,
     * which is null for an unknown name.
     */
    private CityModal searchCity(String name) {
        CityModal cityModal = new CityModal();
        if (cityNameList.isEmpty() == false) {
            cityModal = cityNameList.get(name);
        }
        return cityModal;
    }

    /**
     * Never returns null: an empty map or an unknown state id gives a new empty list.
     */
    private ArrayList<CityModal> getCityListOfState(String state_id) {
        ArrayList<CityModal> cityModal = new ArrayList<>();
        if (cityMap.isEmpty() == false && cityMap.get(state_id) != null) {
            cityModal = cityMap.get(state_id);
        }
        return cityModal;
    }

    /**
     * Never returns null: an empty map or an unknown name gives a blank StateModal.
     */
    private StateModal searchState(String name) {
        StateModal stateModal = new StateModal();
        if (stateNameList.isEmpty() == false && stateNameList.get(name) != null) {
            stateModal = stateNameList.get(name);
        }
        return stateModal;
    }

    /**
     * With an empty map this returns a blank InterestModal. Otherwise an unknown name gives null,
     * which validateData skips.
     */
    private InterestModal searchInterest(String name) {
        InterestModal interestModal = new InterestModal();
        if (interestNameList.isEmpty() == false) {
            interestModal = interestNameList.get(name);
        }
        return interestModal;
    }


    /**
     * Runs only from setUpData, at the end of the load chain, so the profile, interests, states
     * and cities are all loaded by this point.
     */
    private void updateUI() {
        progressBar.setVisibility(View.INVISIBLE);
        Utils.LoadImage(context, circleImageView, profileCardModal.getProfileImage());
        full_name.setText(Utils.capitalize(profileCardModal.getName()));
        if (profileCardModal.getAddress() != null) {
            if (profileCardModal.getAddress().equals("") == false) {
                // The address is read as "city, state" and split on commas, using only the first
                // two pieces. For example "Pune, Maharashtra" gives state "Maharashtra" and city
                // "Pune".
                et_state.setText(profileCardModal.getAddress().split(",")[1].trim());
                et_city.setText(profileCardModal.getAddress().split(",")[0].trim());
            }
        }
        if (profileCardModal.getCoi() != null) {
            for (int i = 0; i < profileCardModal.getCoi().size(); i++) {
                String name = profileCardModal.getCoi().get(i);
                // Each saved course becomes a chip named as stored, so validateData can only send
                // an id for names that are in interestNameList.
                chipViews2.addChip(name, null, new Contact(null, null, name, name, null), false);
            }
        }
        // Builds the city picker for the state just shown, so city taps list that state's cities.
        setAdapter(et_state.getText().toString());
    }

    /**
     * Groups city rows by state_id. Rows {id 1, state 7}, {id 2, state 7} and {id 3, state 9} give
     * "7" mapped to cities 1 and 2, and "9" mapped to city 3. A missing key throws, and getCity's
     * catch shows the failure toast.
     */
    private void setUpData(JSONArray array) throws Exception {
        Map<String, ArrayList<CityModal>> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            ArrayList<CityModal> cityModals = new ArrayList<>();
            JSONObject object = array.getJSONObject(i);
            if (map.containsKey(object.getString("state_id"))) {
                cityModals = map.get(object.getString("state_id"));
            }

            CityModal city = new CityModal();
            city.setId(object.getString("id"));
            city.setName(object.getString("name"));
            city.setState_id(object.getString("state_id"));
            cityModals.add(city);
            map.put(object.getString("state_id"), cityModals);
        }
        // cityMap is replaced whole rather than merged, and only then is the form filled.
        cityMap = map;
        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dialogs.dismissDialog(changePasswordDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is built on every resume with this activity and a listener that shows a
        // "Clicked" toast. The instance is not kept.
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object object) {
                Toast.makeText(EditProfile.this, "Clicked", Toast.LENGTH_LONG).show();
            }
        });
    }
}
