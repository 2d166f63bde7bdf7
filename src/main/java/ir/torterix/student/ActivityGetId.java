/*
 * Collects a username, a first and last name and a grade, and registers them with a server in one
 * JSON POST. The submit handler checks that the username and first name are filled, locks the
 * form, and sends the phone number and tokens saved earlier in the default preferences along with
 * the form values. An "Ok" status stores the username and grade, opens SplashScreen, and finishes
 * both this activity and the one held in Signup.currentActivity. Any other reply, or a network
 * error, shows a Snackbar and unlocks the form for another try. A tap on the terms text opens the
 * terms page in a Custom Tab or a browser.
 */
package ir.torterix.student;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.snackbar.Snackbar;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGetId extends AppCompatActivity {

    /**
     * Static, and assigned only inside the submit handler, so it stays null until the first tap on
     * the button.
     */
    public static SharedPreferences preferences;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity activityInstance;

    /**
     * Fallback for a missing "fcm_token" preference, so the request always carries a
     * firebase_token value.
     */
    String defaultValue = "0";

    LinearLayout registerLayout;

    ProgressBar progressBar;
    TextView waitingText;
    EditText idEditText;
    EditText firstNameEditText;
    EditText lastNameEditText;
    TextView termsText;
    CircularProgressButton submitButton;

    Spinner gradeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_id);
        activityInstance = this;
        registerLayout = findViewById(R.id.registerlayout);
        idEditText = (EditText) findViewById(R.id.getId);
        firstNameEditText = (EditText) findViewById(R.id.firstname);
        lastNameEditText = (EditText) findViewById(R.id.secondname);
        submitButton = (CircularProgressButton) findViewById(R.id.goId);
        termsText = (TextView) findViewById(R.id.paziresh);
        gradeSpinner = (Spinner) findViewById(R.id.gradeSelection);
        progressBar = (ProgressBar) findViewById(R.id.progressgetid);
        waitingText = (TextView) findViewById(R.id.textwaintigetid);
        // The first three names are the grades ActivityEr98 maps to post categories. The chosen
        // string is sent and saved exactly as listed here.
        String[] gradeValues = new String[]{"کنکور تجربی", "کنکور ریاضی", "کنکور انسانی", "کنکور زبان",
                "کنکور هنر", "یازدهم تجربی", "یازدهم ریاضی", "یازدهم انسانی", "دهم تجربی", "دهم ریاضی",
                "دهم انسانی", "نهم (متوسطه اول)", "هشتم (متوسطه اول)", "هفتم (متوسطه اول)"};
        GradeSpinnerAdapter spinnerAdapter = new GradeSpinnerAdapter(this, this, R.layout.spinnert, gradeValues);
        gradeSpinner.setAdapter(spinnerAdapter);
        submitButton.setOnClickListener(view -> {
            // Read once per tap and captured by the response handler, so the grade saved on
            // success is the one that was sent.
            String selectedGrade = (String) gradeSpinner.getSelectedItem();
            preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
            // number and token are null when they were never saved. JSONObject.put with a null
            // value removes the key, so they are then left out of the body.
            String number = preferences.getString("number", null);
            String token = preferences.getString("token", null);
            String firebaseToken = preferences.getString("fcm_token", defaultValue);
            // The username and first name must be non-empty. The last name is optional and is sent
            // as typed, even when empty.
            if (!idEditText.getText().toString().isEmpty() && !gradeSpinner.getSelectedItem().toString().equals(null) && !firstNameEditText.getText().toString().isEmpty()) {
                // The button's loading animation starts, then the button itself is hidden and the
                // progress bar and waiting text take its place.
                submitButton.startAnimation(() -> null);
                progressBar.setVisibility(View.VISIBLE);
                waitingText.setVisibility(View.VISIBLE);
                // Hiding the button and locking every field keeps the form unchanged while the
                // request is in flight. The error branches bring the button back and unlock them.
                submitButton.setVisibility(View.GONE);
                idEditText.setFocusable(false);
                idEditText.setFocusableInTouchMode(false);
                idEditText.setClickable(false);
                firstNameEditText.setFocusable(false);
                firstNameEditText.setFocusableInTouchMode(false);
                firstNameEditText.setClickable(false);
                lastNameEditText.setFocusable(false);
                lastNameEditText.setFocusableInTouchMode(false);
                lastNameEditText.setClickable(false);
                gradeSpinner.setFocusable(false);
                gradeSpinner.setFocusableInTouchMode(false);
                gradeSpinner.setClickable(false);
                JSONObject requestJson = new JSONObject();
                try {
                    // The catch only satisfies the checked JSONException; with non-null keys and
                    // string values these put calls do not throw it.
                    requestJson.put("username", idEditText.getText().toString());
                    requestJson.put("token", token);
                    requestJson.put("mobile", number);
                    requestJson.put("firebase_token", firebaseToken);
                    requestJson.put("name", firstNameEditText.getText().toString());
                    requestJson.put("surname", lastNameEditText.getText().toString());
                    requestJson.put("grade", selectedGrade);
                    requestJson.put("mobile_model", Build.MODEL);
                    requestJson.put("app_version", "1.4");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestQueue requestQueue;
                // A new queue on the application context is created for each submit.
                requestQueue = Volley.newRequestQueue(TorterixApp.appContext);
                String url = "https://snew.study-portal-ir.example/register";
                Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestJson,
                        response -> {
                            try {
                                String status = response.getString("status");
                                String message = response.getString("info");
                                // The match against "Ok" is case-sensitive, so a status of "ok"
                                // takes the failure branch.
                                if (status.equals("Ok")) {
                                    submitButton.revertAnimation(() -> null);
                                    Snackbar snackbar = Snackbar.make(registerLayout, message, Snackbar.LENGTH_SHORT);
                                    View snackbarView = snackbar.getView();
                                    // setLayoutDirection exists only from API 17, so older devices
                                    // keep the default direction. On newer ones the Snackbar is
                                    // laid out right-to-left for the Persian messages.
                                    if (android.os.Build.VERSION.SDK_INT >= 17)
                                        snackbarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    snackbar.show();
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // The "name" key receives the username field, not the first
                                    // name.
                                    editor.putString("name", idEditText.getText().toString());
                                    editor.putString("grade", selectedGrade);
                                    // commit writes synchronously, so both values are stored
                                    // before the next screen starts.
                                    editor.commit();
                                    Intent intent = new Intent(TorterixApp.appContext, SplashScreen.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // Both the activity held in Signup.currentActivity and this
                                    // one are finished, leaving SplashScreen on top.
                                    Signup.currentActivity.finish();
                                    finish();
                                } else {
                                    // The server refused the registration. Its "info" text is
                                    // shown, and the form returns to its editable state.
                                    Snackbar snackbar = Snackbar.make(registerLayout, message, Snackbar.LENGTH_SHORT);
                                    View snackbarView = snackbar.getView();
                                    if (android.os.Build.VERSION.SDK_INT >= 17)
                                        snackbarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    snackbar.show();
                                    progressBar.setVisibility(View.GONE);
                                    waitingText.setVisibility(View.GONE);
                                    submitButton.setVisibility(View.VISIBLE);
                                    submitButton.revertAnimation(() -> null);
                                    unlockFields();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        },
                        error -> {
                            // Every Volley error gets this one fixed message, whatever its cause.
                            Snackbar snackbar = Snackbar.make(registerLayout, "مشکلی در دسترسی اینترنت شما یا دسترسی سرور وجود دارد.", Snackbar.LENGTH_SHORT);
                            View snackbarView = snackbar.getView();
                            if (android.os.Build.VERSION.SDK_INT >= 17)
                                snackbarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            snackbar.show();
                            progressBar.setVisibility(View.GONE);
                            waitingText.setVisibility(View.GONE);
                            submitButton.setVisibility(View.VISIBLE);
                            submitButton.revertAnimation(() -> null);
                            unlockFields();
                        });
                // A timeout of 0, one retry and a backoff multiplier of 1.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
                requestQueue.add(jsonObjectRequest);
            } else {
                // Only the first missing item gets a message, checked in this order: username,
                // then first name, then grade.
                if (idEditText.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar.make(registerLayout, "لطفا ابتدا یک نام کاربری انتخاب کنید!", Snackbar.LENGTH_SHORT);
                    View snackbarView = snackbar.getView();
                    if (android.os.Build.VERSION.SDK_INT >= 17)
                        snackbarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    snackbar.setAction("باشه", v -> snackbar.dismiss())
                            .show();
                } else if (firstNameEditText.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar.make(registerLayout, "لطفا ابتدا یک نام یک نام انتخاب کنید.", Snackbar.LENGTH_SHORT);
                    View snackbarView = snackbar.getView();
                    if (android.os.Build.VERSION.SDK_INT >= 17)
                        snackbarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    snackbar.setAction("باشه", v -> snackbar.dismiss())
                            .show();
                } else if (gradeSpinner.getSelectedItem().toString().equals("")) {
                    Snackbar snackbar = Snackbar.make(registerLayout, "لطفا مقطع تحصیلی خود را انتخاب کنید", Snackbar.LENGTH_SHORT);
                    View snackbarView = snackbar.getView();
                    if (android.os.Build.VERSION.SDK_INT >= 17)
                        snackbarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    // Unlike the two branches above, this action uses a SnackbarDismissListener
                    // built from the activity and the snackbar.
                    snackbar.setAction("باشه", new SnackbarDismissListener(this, snackbar))
                            .show();
                }
            }
        });
        // Opens the terms page in a Custom Tab, with the title shown and the toolbar in the accent
        // color.
        termsText.setOnClickListener(v -> {
            try {
                Uri myUrl = Uri.parse("https://study-portal-ir.example/terms");
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(TorterixApp.appContext, R.color.colorAccent));
                CustomTabsIntent customTabsIntent = builder.build();
                // The tab is launched through the application context, so FLAG_ACTIVITY_NEW_TASK
                // is required.
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(TorterixApp.appContext, myUrl);
            } catch (ActivityNotFoundException e) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://study-portal-ir.example/terms"));
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TorterixApp.appContext.startActivity(myIntent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading button is disposed along with the activity, so its animation does not
        // outlive it.
        submitButton.dispose();
    }

    /** Undoes the submit's locking: the text fields take focus on touch again, the spinner opens on a tap. */
    private void unlockFields() {
        // These are the same four views the submit handler locks. The refused-reply and
        // network-error branches call this after showing their Snackbar.
        for (View field : new View[]{idEditText, firstNameEditText, lastNameEditText, gradeSpinner}) {
            field.setFocusable(true);
            field.setFocusableInTouchMode(field != gradeSpinner);
            field.setClickable(true);
        }
    }

}
