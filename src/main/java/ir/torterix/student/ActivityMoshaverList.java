/*
 * Shows a payment transaction list. onCreate sets the header title, gives both the back arrow and
 * the empty-state home button a CloseClickListener, and gives the support icon an
 * OpenContactClickListener. It then POSTs a PaymentListRequest to listUrl along with the default
 * shared preferences. The payments layout, progress bar and wait text are handed to
 * PaymentListResponseListener, and failures go to PaymentListErrorListener.
 */
package ir.torterix.student;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ActivityMoshaverList extends AppCompatActivity {


    LinearLayout.LayoutParams cardLayoutParams;

    /**
     * The fixed endpoint for the single request made in onCreate.
     */
    String listUrl = "https://capp.studyapp.example/payment/10list.php";

    TextView backToHomeButton;

    LinearLayout error404Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moshaver_list);

        LinearLayout paymentsLayout=findViewById(R.id.tarakoneshlayout);
        TextView titleTextView=findViewById(R.id.titlefaq);
        ImageView supportCall=findViewById(R.id.supportcall);
        ImageView backToBefore=findViewById(R.id.backtobefore);
        error404Layout=findViewById(R.id.error404);
        backToHomeButton=findViewById(R.id.backtohomeempity);
        // The empty-state button and the back arrow each get their own CloseClickListener
        // instance, both built with this activity.
        backToHomeButton.setOnClickListener(new CloseClickListener(ActivityMoshaverList.this));

        backToBefore.setOnClickListener(new CloseClickListener(ActivityMoshaverList.this));
        supportCall.setOnClickListener(new OpenContactClickListener(ActivityMoshaverList.this));

        titleTextView.setText("تراکنش های پرداختی");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);

        ProgressBar listProgress=findViewById(R.id.progresslist);
        TextView waitText=findViewById(R.id.textlistwait);
        // PaymentListRequest builds its POST parameters from the preferences. The queue is created
        // per screen.
        PaymentListRequest paymentListRequest=new PaymentListRequest(ActivityMoshaverList.this,Request.Method.POST,listUrl,new PaymentListResponseListener(ActivityMoshaverList.this, preferences,paymentsLayout,listProgress,waitText), new PaymentListErrorListener(ActivityMoshaverList.this),preferences);
        RequestQueue queue=Volley.newRequestQueue(TorterixApp.appContext);
        queue.add(paymentListRequest);

    }
}
