package ir.torterix.student;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONArray;

public class ActivityChatlist extends AppCompatActivity {
    public static SharedPreferences preferences;
    public static Context appContext;
    DrawerLayout drawerLayout;
    public TextView nameText;
    TextView changeGradeButton;
    TextView gradeText;
    public String userName;
    RecyclerView chatRecyclerView;
    LinearLayoutManager layoutManager;
    TextView aboutUsButton;
    TextView updateButton;
    TextView contactButton;
    ImageView updateIcon;
    ImageView menuIcon;
    TextView moshaveringButton;
    TextView termsButton;
    TextView telegramButton;
    TextView faqButton;
    StringBuffer messageBuffer;
    LinearLayout errorLayout;
    String token;
    public int unreadCount;
    ArrayList<ChatListItem> chatItems;
    TextView statusText;
    int selectedIndex;
    io.socket.client.Socket socket;
    boolean connecting;
    public Handler handler;
    String closeState;
    boolean isLoading;
    public ChatListAdapter chatAdapter;
    boolean pendingRefresh;
    Handler mainHandler;
    String pendingText;
    public final int channelType;
    public io.socket.emitter.Emitter.Listener conversationListListener;
    public io.socket.emitter.Emitter.Listener nicknameAcceptedListener;


    public ActivityChatlist() {
        this.closeState = "close";
        this.isLoading = true;
        this.pendingRefresh = false;
        this.mainHandler = new Handler();
        this.pendingText = "";
        this.channelType = 1;
        this.token = "";
        this.unreadCount = 0;
        this.selectedIndex = 0;
        this.connecting = false;
        try {
            final io.socket.client.IO.Options options = new io.socket.client.IO.Options();
            options.reconnection = true;
            options.reconnectionDelay = 1000L;
            options.multiplex = false;
            this.socket = io.socket.client.IO.socket("http://studyapp.example:8001", options);
        }
        catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
        this.conversationListListener = new ConversationListListener(this);
        this.nicknameAcceptedListener = new NicknameAcceptedListener(this);
    }

    private void requestStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    MediaStore.ACTION_IMAGE_CAPTURE
            }, 1);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    MediaStore.ACTION_IMAGE_CAPTURE
            }, 1);
        }
    }

    private boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void addChatItem(final String chatId, final String name, final int unreadCount) {
        final ChatListItem chatItem = new ChatListItem();
        chatItem.chatId = chatId;
        chatItem.name = name;
        chatItem.unreadCount = unreadCount;
        this.chatItems.add(chatItem);
        final ChatListAdapter chatAdapter = this.chatAdapter = new ChatListAdapter(this.chatItems, this);
        this.chatRecyclerView.setAdapter(chatAdapter);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            final String chatId = data.getStringExtra("result");
            for (int i = 0; i < this.chatItems.size(); ++i) {
                final ChatListItem chatItem = this.chatItems.get(i);
                if (chatItem.chatId.equals(chatId)) {
                    chatItem.unreadCount = 0;
                    this.chatAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chatlist);
        final TextView lastPayButton = (TextView) this.findViewById(R.id.lastpay);
        SharedJsonStore.senders = new JSONArray();
        SharedJsonStore.messages = new JSONArray();
        this.errorLayout = (LinearLayout) this.findViewById(R.id.error404);
        this.faqButton = (TextView) this.findViewById(R.id.faq);
        this.changeGradeButton = (TextView) this.findViewById(R.id.changegrade);
        this.gradeText = (TextView) this.findViewById(R.id.gradeshow);
        final TextView customTabButton = (TextView) this.findViewById(R.id.backtohomeempity);
        final TextView moshaverPayedButton = (TextView) this.findViewById(R.id.moshaverpayed);
        customTabButton.setOnClickListener(v -> ActivityChatlist.this.finish());

        moshaverPayedButton.setOnClickListener(view -> ActivityChatlist.this.startActivity(new Intent(TorterixApp.appContext, ActivityMoshaverList.class)));
        lastPayButton.setOnClickListener(view -> ActivityChatlist.this.startActivity(new Intent(TorterixApp.appContext, ActivityMoshaverList.class)));
        this.telegramButton = (TextView) this.findViewById(R.id.telegram);
        this.termsButton = (TextView) this.findViewById(R.id.terms);
        ActivityChatlist.this.isLoading = false;
        ActivityChatlist.preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        this.userName = ActivityChatlist.preferences.getString("name", "not");
        this.token = ActivityChatlist.preferences.getString("token", "");
        (this.statusText = this.findViewById(R.id.titleforwaiting)).setText("در حال اتصال ...");
        this.requestStoragePermissions();
        this.handler = new Handler();
        this.messageBuffer = new StringBuffer();
        this.updateIcon = (ImageView) this.findViewById(R.id.checkupdatetext);
        ActivityChatlist.appContext = this;
        this.chatItems = new ArrayList<ChatListItem>();
        this.socket.on("connect", args -> ActivityChatlist.this.runOnUiThread(() -> {
            ActivityChatlist.this.socket.emit("nickname", ActivityChatlist.this.userName, ActivityChatlist.this.token);
            // A reconnect connects again: the listener is put on once.
            ActivityChatlist.this.socket.off("Ok", nicknameAcceptedListener);
            ActivityChatlist.this.socket.on("Ok", nicknameAcceptedListener);
        }));
        this.socket.on("connect_timeout", args -> ActivityChatlist.this.runOnUiThread(() -> statusText.setText("مشکل اتصال")));

        this.socket.on("connect_timeout", args -> ActivityChatlist.this.runOnUiThread(() -> statusText.setText("مشکل اتصال")));
        this.socket.on("connect_error", args -> runOnUiThread(() -> statusText.setText("مشکل اتصال")));

        this.statusText.setText("در حال اتصال ...");
        this.socket.connect();
        this.updateButton = (TextView) this.findViewById(R.id.update);
        this.aboutUsButton = (TextView) this.findViewById(R.id.aboutus);
        this.moshaveringButton = (TextView) this.findViewById(R.id.acmoshavering);
        (this.nameText = this.findViewById(R.id.nameee)).setText(this.userName);
        this.menuIcon = (ImageView) this.findViewById(R.id.hambergurMenu);
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer);
        this.contactButton = (TextView) this.findViewById(R.id.goContact);
        final String grade = ActivityChatlist.preferences.getString("grade", "");
        this.gradeText.setText(grade);
        this.menuIcon.setOnClickListener(v -> ActivityChatlist.this.drawerLayout.openDrawer(Gravity.RIGHT, true));
        this.updateIcon.setOnClickListener(v -> ActivityChatlist.this.socket.emit("getalllast", new Object[0]));
        this.faqButton.setOnClickListener(v -> ActivityChatlist.this.startActivity(new Intent(TorterixApp.appContext, ActivityFaq.class)));
        this.termsButton.setOnClickListener(v -> {
            try {
                final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(TorterixApp.appContext, R.color.colorAccent));
                final CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(TorterixApp.appContext, Uri.parse("https://studyapp.example/blog/terms"));
            }
            catch (ActivityNotFoundException ex) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studyapp.example/blog/terms"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TorterixApp.appContext.startActivity(intent);
            }
        });
        this.telegramButton.setOnClickListener(v -> {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://t.me/studyapp"));
            ActivityChatlist.this.startActivity(intent);
        });
        this.contactButton.setOnClickListener(v -> ActivityChatlist.this.startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));
        this.moshaveringButton.setOnClickListener(v -> Toast.makeText(TorterixApp.appContext, "شما در صفحه مشاورین من می باشید", Toast.LENGTH_SHORT).show());
        this.updateButton.setOnClickListener(v -> ActivityChatlist.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studyapp.example/"))));
        this.aboutUsButton.setOnClickListener(v -> {
            final Intent intent = new Intent(TorterixApp.appContext, ActivityAboutUs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityChatlist.this.startActivity(intent);
        });
        this.changeGradeButton.setOnClickListener(v -> ActivityChatlist.this.startActivity(new Intent(TorterixApp.appContext, ChangeGradeActivity.class)));
        this.chatRecyclerView = (RecyclerView)this.findViewById(R.id.reView);
        this.layoutManager = new LinearLayoutManager( this);
        this.chatRecyclerView.setHasFixedSize(true);
        this.chatRecyclerView.setLayoutManager(this.layoutManager);
        this.chatRecyclerView.setAdapter(this.chatAdapter);
        if (!this.isNetworkAvailable()) {
            ActivityChatlist.this.startActivity(new Intent(TorterixApp.appContext, ErrorNoInternet.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.socket.off("nickname");
        this.socket.off("getalllast");
        this.socket.off("Ok");
        this.socket.disconnect();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 1) {
            String message;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = "خوش آمدید!";
            }
            else {
                message = "دسترسی پذیرفته نشد در دریافت و ارسال عکس با مشکل مواجه خواهید شد.";
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingRefresh) {}
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
