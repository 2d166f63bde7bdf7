/*
 * Volley error handler for the splash request. It logs the error, opens ErrorNoInternet and
 * finishes the splash screen, whatever kind of error arrives, so a server error also leads to the
 * no-internet screen.
 */
package ir.torterix.student;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.TimeoutError;

class SplashErrorListener implements Response.ErrorListener {
    final SplashScreen screen;
    SplashErrorListener(SplashScreen splashScreen) {
        screen = splashScreen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Application","onErrorResponse: " + error.getMessage());
        Log.d("Application","onErrorResponse: " + error.toString());
        Intent nointernet = new Intent(screen, ErrorNoInternet.class);
        screen.startActivity(nointernet);
        // Finishing the activity does not end this method, so the log lines below still run.
        screen.finish();
        // The extra log line is written only for timeouts.
        if (error instanceof TimeoutError){
            Log.d("Application","onErrorResponse22: " + error.getMessage());
        }
        error.printStackTrace();
    }
}
