package ir.torterix.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import d.a.a.a.l;
import d.a.a.a.p;
import d.a.a.f_2;
import d.a.a.q;
import d.a.a.r;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeClickListener implements View.OnClickListener {
    final Signup signup;

    VerifyCodeClickListener(Signup signup) {
        this.signup = signup;
    }

    @Override
    public void onClick(View v) {
        signup.submitButton.b(() -> null);
        Signup.sharedPreferences= PreferenceManager.getDefaultSharedPreferences(G.appContext);
        String number=signup.smsNumberEdit.getText().toString();
        SharedPreferences.Editor editor = Signup.sharedPreferences.edit();
        editor.putString("number", number);
        editor.commit();
        String code=Signup.codeEditText.getText().toString();
        r checkQueue= p.a(G.appContext);

        q<String> checkRequest=new CheckCodeRequest(this,1,"https://code.example/checkcode.php",response -> {
            signup.submitButton.a(() -> null);
            String status=null;

            Signup.sharedPreferences= PreferenceManager.getDefaultSharedPreferences(G.appContext);

            JSONObject jsonObject= null;
            try {
                jsonObject = new JSONObject(response);
                status=jsonObject.getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(status.equals("not")){
                Toast.makeText(G.appContext, "کد وارد شده صحیح نیست!", Toast.LENGTH_SHORT).show();
            }else if(status.equals("timeout")){

                Toast.makeText(G.appContext, "زمان کد منقضی شده. ارسال مجدد را انتخاب کنید!" , Toast.LENGTH_SHORT).show();

            }else if(status.equals("new")){

                //new user
                String token=null;

                try {
                    token=jsonObject.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Intent intent=new Intent(G.appContext, ActivityGetId.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                G.appContext.startActivity(intent);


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



                r requestQueue= p.a(G.appContext);

                q<JSONObject> postRequest = new l(1, "https://register.example/register",
                        sendingData, response1 -> {
                    String statusResponse=null;
                    String info=null;

                    try {

                        statusResponse=response1.getString("status");
                        info=response1.getString("info");

                        if(statusResponse.equals("Ok")){

                            String data=response1.getString("data");


                            Toast.makeText(G.appContext, info, Toast.LENGTH_SHORT).show();


                            String result=data;
                            JSONObject job=new JSONObject(result);
                        String name=job.getString("username");
                        String grade=job.getString("grade");

                             SharedPreferences.Editor userEditor = Signup.sharedPreferences.edit();
                             userEditor.putString("name", name);
                             userEditor.putString("grade", grade);

                             userEditor.commit();
                             Intent i=new Intent(G.appContext,SplashScreen.class);
                             i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             G.appContext.startActivity(i);

                            signup.finish();
                        }else{
                            Toast.makeText(G.appContext, info, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                },
                        error -> {
                            Toast.makeText(G.appContext, "مشکل در ارسال اطلاعات" + sendingData, Toast.LENGTH_LONG).show();

                        });

                //Adding request to the queue
                postRequest.a(
                        new f_2(0,1,
                                1.0f)
                );
                requestQueue.a(postRequest);

            }
        },error -> {

            Toast.makeText(G.appContext, "خطا : دسترسی به اینترنت امکان پذیر نمی باشد.", Toast.LENGTH_LONG).show();
            signup.submitButton.a(() -> null);
        });
        checkRequest.a(new f_2(0,1,1.0f));

        checkQueue.a(checkRequest);



    }
}
