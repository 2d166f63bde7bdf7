/*
 * Handles the splash screen's startup response. It parses the JSON, copies its slides, mlist and
 * rates values into extras named slides, moshaverlist and comments, opens ActivityHome and
 * finishes the splash. A body that is not JSON, or that lacks any of the three keys, opens
 * ErrorNoInternet instead.
 */
package ir.torterix.student;

import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SplashResponseListener implements Response.Listener<String> {

    /**
     * The splash activity used to start the next screen; it is finished in both outcomes.
     */
    final  SplashScreen splash ;


    SplashResponseListener(SplashScreen splash) {

        this.splash = splash;

    }


    @Override
    public void onResponse(String response) {

        JSONObject jsonObject;

        try {

            jsonObject = new JSONObject(response);
            Intent intent = new Intent(TorterixApp.appContext,ActivityHome.class);
            intent.putExtra("slides",jsonObject.getString("slides"));
            intent.putExtra("moshaverlist",jsonObject.getString("mlist"));
            intent.putExtra("comments",jsonObject.getString("rates"));
            splash.startActivity(intent);
            splash.finish();

        } catch (JSONException e) {
            e.printStackTrace();
            Intent intent = new Intent(splash, ErrorNoInternet.class);
            splash.startActivity(intent);
            splash.finish();
        }


    }
}
