package ir.torterix.student;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBeforeChat extends AppCompatActivity {
    public static SharedPreferences preferences;
    TextView telegramButton;
    TextView moshaverIdText;
    TextView moshaverChatButton;
    public io.socket.emitter.Emitter.Listener chatCallback;
    ProgressBar waitProgressBar;
    String moshaverId;
    String status = "ok";
    String userName;
    String userToken;

    public ActivityBeforeChat() {
        this.chatCallback = new SocketEventListener(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_before_chat);
        this.waitProgressBar = (ProgressBar) this.findViewById(R.id.waitfornew);
        this.moshaverIdText = (TextView) this.findViewById(R.id.idmoshaver);
        this.telegramButton = (TextView) this.findViewById(R.id.showtelegram);
        ActivityBeforeChat.preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        this.userName = ActivityBeforeChat.preferences.getString("name", "not");
        this.userToken = ActivityBeforeChat.preferences.getString("token", "not");
        ActivityBeforeChat.preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        this.moshaverId = this.getIntent().getExtras().getString("moshaverid");
        this.telegramButton.setOnClickListener(new TelegramClickListener(this));
        (this.moshaverChatButton = (TextView) this.findViewById(R.id.showmoshaverchat)).setOnClickListener(new ChatClickListener(this));
        this.waitProgressBar.setVisibility(View.GONE);
        this.moshaverChatButton.setVisibility(View.VISIBLE);
        this.moshaverIdText.setText("آیدی مشاور : " + this.moshaverId);
        this.telegramButton.setVisibility(View.VISIBLE);
        this.moshaverIdText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
