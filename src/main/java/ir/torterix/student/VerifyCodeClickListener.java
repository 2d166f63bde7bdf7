/*
 * Handles the submit on the signup screen: it saves the entered number, posts number and code to a
 * check endpoint, then branches on the status in the reply. "not" and "timeout" show toasts, "new"
 * stores the returned token and opens ActivityGetId, and "registered" stores the token and posts a
 * registration JSON. An "Ok" reply to that saves name and grade and restarts at SplashScreen. The
 * submit button animates while the check runs and reverts on any reply or network error.
 */
package ir.torterix.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeClickListener implements View.OnClickListener {
    final Signup signup;

    VerifyCodeClickListener(Signup signup) {
        this.signup = signup;
    }

    @Override
    public void onClick(View v) {
        // Reverted in the check's response and error callbacks; the registration request that
        // follows does not touch it.
        signup.submitButton.startAnimation(() -> null);
        Signup.sharedPreferences= PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        String number=signup.smsNumberEdit.getText().toString();
        SharedPreferences.Editor editor = Signup.sharedPreferences.edit();
        editor.putString("number", number);
        // commit writes synchronously, so the number is stored before the check leaves.
        editor.commit();
        String code=Signup.codeEditText.getText().toString();
        // Each click builds a fresh queue, and the registered branch builds another for its own
        // request.
        RequestQueue checkQueue= Volley.newRequestQueue(TorterixApp.appContext);

        // CheckCodeRequest reads number and code from the form again when Volley builds the body.
        Request<String> checkRequest=new CheckCodeRequest(this,Request.Method.POST,"https://code.example/checkcode.php",response -> {
            signup.submitButton.revertAnimation(() -> null);
            // An unreadable reply leaves it empty, which matches no branch below.
            String status="";

            Signup.sharedPreferences= PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);

            // In the "new" and "registered" branches jsonObject is non-null, since status could
            // only be read from it.
            JSONObject jsonObject= null;
            try {
                jsonObject = new JSONObject(response);
                status=jsonObject.getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(status.equals("not")){
                Toast.makeText(TorterixApp.appContext, "کد وارد شده صحیح نیست!", Toast.LENGTH_SHORT).show();
            }else if(status.equals("timeout")){

                Toast.makeText(TorterixApp.appContext, "زمان کد منقضی شده. ارسال مجدد را انتخاب کنید!" , Toast.LENGTH_SHORT).show();

            }else if(status.equals("new")){

                //new user
                String token=null;

                try {
                    // A reply without a token leaves it null, and SharedPreferences treats
                    // putString with null as removing the key.
                    token=jsonObject.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Intent intent=new Intent(TorterixApp.appContext, ActivityGetId.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TorterixApp.appContext.startActivity(intent);


                SharedPreferences.Editor tokenEditor = Signup.sharedPreferences.edit();
                tokenEditor.putString("token", token);
                tokenEditor.commit();


            }else if(status.equals("registered")){
                //registered user


                String token=null;

                try {
                    token=jsonObject.getString("token");
                    SharedPreferences.Editor tokenEditor = Signup.sharedPreferences.edit();
                    tokenEditor.putString("token", token);
                    tokenEditor.commit();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject sendingData=new JSONObject();
                // Falls back to "0" when no Firebase token has been saved.
                String firebaseToken=Signup.sharedPreferences.getString("fcm_token","0");
                try {
                    sendingData.put("token",token);
                    sendingData.put("mobile",number);
                    sendingData.put("firebase_token",firebaseToken);
                    sendingData.put("mobile_model","test_model");
                    sendingData.put("app_version","1.2.2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                RequestQueue requestQueue= Volley.newRequestQueue(TorterixApp.appContext);

                // The registration body sends the token, the number, the Firebase token and two
                // fixed values for model and version.
                Request<JSONObject> postRequest = new JsonObjectRequest(Request.Method.POST, "https://register.example/register",
                        sendingData, registerResponse -> {
                    String statusResponse=null;
                    String info=null;

                    try {

                        statusResponse=registerResponse.getString("status");
                        info=registerResponse.getString("info");

                        if(statusResponse.equals("Ok")){

                            String data=registerResponse.getString("data");


                            Toast.makeText(TorterixApp.appContext, info, Toast.LENGTH_SHORT).show();


                            // The "data" field is itself a JSON string, parsed again for username
                            // and grade; a missing key aborts with a stack trace before
                            // preferences are written.
                            JSONObject user=new JSONObject(data);
                        String name=user.getString("username");
                        String grade=user.getString("grade");

                             SharedPreferences.Editor userEditor = Signup.sharedPreferences.edit();
                             userEditor.putString("name", name);
                             userEditor.putString("grade", grade);

                             userEditor.commit();
                             Intent i=new Intent(TorterixApp.appContext,SplashScreen.class);
                             i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             TorterixApp.appContext.startActivity(i);

                            signup.finish();
                        }else{
                            Toast.makeText(TorterixApp.appContext, info, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                },
                        error -> {
                            Toast.makeText(TorterixApp.appContext, "مشکل در ارسال اطلاعات" + sendingData, Toast.LENGTH_LONG).show();

                        });

                //Adding request to the queue
                postRequest.setRetryPolicy(
                        new DefaultRetryPolicy(0,1,
                                1.0f)
                );
                requestQueue.add(postRequest);

            }
        },error -> {

            Toast.makeText(TorterixApp.appContext, "خطا : دسترسی به اینترنت امکان پذیر نمی باشد.", Toast.LENGTH_LONG).show();
            signup.submitButton.revertAnimation(() -> null);
        });
        // Both requests use a 0 ms initial timeout, at most one retry and a backoff multiplier of
        // 1.0.
        checkRequest.setRetryPolicy(new DefaultRetryPolicy(0,1,1.0f));

        checkQueue.add(checkRequest);



    }
}
