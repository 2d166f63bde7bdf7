package ir.torterix.student;

import static ir.torterix.student.ToolsJobsTest.next;
import static ir.torterix.student.ToolsJobsTest.nextFromApp;
import static ir.torterix.student.ToolsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.messaging.RemoteMessage;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/** Chat list, chat, before-chat, contact, push notification; the test's own socket acts as the counsellor. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends JobsBase {
    /**
     * These fields hide JobsBase's USER, TOKEN and COUNSELLOR of the same names, so in this class
     * USER is "sara", not "student1".
     */
    static final String USER = "sara";
    static final String TOKEN = "tok-sara";
    static final String MOBILE = "09120000001";
    static final String COUNSELLOR = "m101";

    Socket counsellor;
    final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        // JUnit runs JobsBase.serversUp first, which clears the preferences, so this profile is
        // the only one the chat screens find.
        PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext).edit()
                .putString("name", USER).putString("token", TOKEN).putString("grade", "کنکور تجربی").commit();
    }

    /** Logs the test's own socket in as the counsellor; it collects the messages delivered to him. */
    void counsellorOnline(String name) throws Exception {
        IO.Options o = new IO.Options();
        // A new Manager gives the test its own connection rather than sharing a multiplexed one
        // with another socket to the same host.
        o.forceNew = true;
        counsellor = IO.socket("http://chat.example:8001", o);
        LinkedBlockingQueue<Object> ok = new LinkedBlockingQueue<>();
        // The name is registered on every connect, and the server answers "Ok" to it.
        counsellor.on(Socket.EVENT_CONNECT, a -> counsellor.emit("nickname", name, ""));
        counsellor.on("Ok", ok::add);
        counsellor.on("message", a -> {
            // Messages whose "from" is "me" are left out, so received holds only what others send
            // to the counsellor.
            if (!"me".equals(((JSONObject) a[0]).optString("from"))) received.add((JSONObject) a[0]);
        });
        counsellor.connect();
        // Waits for the "Ok", so the name is registered before the test sends or expects any
        // message.
        JobsBase.until(() -> !ok.isEmpty());
    }

    @After
    public void tearDown() {
        // The socket belongs to one test; without this it would stay connected into the next one.
        if (counsellor != null) counsellor.disconnect();
    }

    void counsellorSays(String text) throws Exception {
        // "to" names the recipient: the app's signed-in user.
        counsellor.emit("message", new JSONObject().put("to", USER).put("type", "message").put("message", text));
    }

    JSONObject counsellorReceives() {
        // Waits up to until's 30 s, then takes the oldest message, so successive calls match the
        // sends in order.
        JobsBase.until(() -> !received.isEmpty());
        return received.poll();
    }

    @Test
    public void chatListShowsConversationsWithUnreadCountsAndOpensThem() throws Exception {
        String who = "m102";
        counsellorOnline(who);
        counsellorSays("پیام اول");
        counsellorSays("پیام دوم");
        ActivityChatlist a = Robolectric.buildActivity(ActivityChatlist.class).setup().get();
        // The list loads asynchronously; until runs the looper until the row for who is bound.
        JobsBase.until(() -> row(a, who) != null);
        TextView count = row(a, who).findViewById(R.id.txtCount);
        // The two messages sent before the list opened give an unread count of "2".
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("علی رضایی", ((TextView) row(a, who).findViewById(R.id.textofmoshaver)).getText().toString());

        row(a, who).findViewById(R.id.linearChat).performClick();
        Intent chat = next(a);
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(who, chat.getStringExtra("id"));
        // Coming back from the chat with the counsellor's id in "result" marks his conversation
        // read; the count becomes INVISIBLE, not GONE.
        shadowOf(a).receiveResult(chat, Activity.RESULT_OK, new Intent().putExtra("result", who));
        JobsBase.until(() -> row(a, who).findViewById(R.id.txtCount).getVisibility() == View.INVISIBLE);
    }

    /**
     * Only rows attached to the RecyclerView are searched; a row not laid out gives null.
     */
    static View row(ActivityChatlist a, String who) {
        for (int i = 0; i < a.chatRecyclerView.getChildCount(); i++) {
            View r = a.chatRecyclerView.getChildAt(i);
            if (who.equals(((TextView) r.findViewById(R.id.txtChatContacts)).getText().toString())) return r;
        }
        return null;
    }

    /**
     * i is a child index, which matches the adapter position only while no row has scrolled off.
     */
    static String bubble(MainActivity m, int i) {
        return ((TextView) m.recyclerView.getChildAt(i).findViewById(R.id.myChatss)).getText().toString();
    }

    static boolean pictureShown(MainActivity m, int position) {
        // A position with no laid-out holder counts as not shown.
        RecyclerView.ViewHolder h = m.recyclerView.findViewHolderForAdapterPosition(position);
        ImageView v = h == null ? null : h.itemView.findViewById(R.id.imgPicture);
        return v != null && v.isShown() && v.getDrawable() != null;
    }

    static byte[] jpeg(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 JPEG, the same encoding the test uses for the counsellor's pictures.
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void chatListWithoutNetworkOpensTheNoInternetScreen() {
        ConnectivityManager cm = (ConnectivityManager) TorterixApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the chat list does not connect and opens the no-internet screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityChatlist a = Robolectric.buildActivity(ActivityChatlist.class).setup().get();
        assertEquals(ErrorNoInternet.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void chatShowsHistorySendsReceivesTypingAndPictures() throws Exception {
        counsellorOnline(COUNSELLOR);
        // The history is stored before the chat opens, so the first bubble comes from the server
        // and not from the socket.
        StubServer.chat(COUNSELLOR, USER, "پیام قدیمی");
        ActivityController<MainActivity> chat = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("id", COUNSELLOR)).setup();
        MainActivity m = chat.get();
        assertEquals(COUNSELLOR, m.nameShow.getText().toString());
        JobsBase.until(() -> m.recyclerView.getChildCount() == 1); // the conversation so far, from the server
        assertEquals("پیام قدیمی", bubble(m, 0));
        // Typing events emitted before this listener exists would be lost.
        JobsBase.until(() -> m.socket.hasListeners("typing"));

        m.sendButton.performClick();
        assertEquals("پیام خالی", ShadowToast.getTextOfLatestToast());
        m.messageInput.setText("سلام مشاور");
        m.sendButton.performClick();
        assertEquals("", m.messageInput.getText().toString());
        JSONObject got = counsellorReceives();
        assertEquals(USER, got.getString("from"));
        assertEquals("سلام مشاور", got.getString("text"));
        JobsBase.until(() -> m.recyclerView.getChildCount() == 2);
        assertEquals("سلام مشاور", bubble(m, 1));

        counsellorSays("سلام، بفرمایید");
        JobsBase.until(() -> m.recyclerView.getChildCount() == 3);
        assertEquals("سلام، بفرمایید", bubble(m, 2));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame is drawn
        // Each "typing" shows the line again; the "stop" below hides it before the two seconds are
        // up.
        counsellor.emit("typing", COUNSELLOR, USER, false);
        JobsBase.until(() -> m.typingView.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, m.typingView.getVisibility()); // the typing line goes after two seconds
        counsellor.emit("typing", COUNSELLOR, USER, false);
        JobsBase.until(() -> m.typingView.getVisibility() == View.VISIBLE);
        counsellor.emit("stop", COUNSELLOR, USER);
        JobsBase.until(() -> m.typingView.getVisibility() == View.GONE);

        m.cameraButton.performClick();
        Intent camera = next(m);
        // The camera hands back a Bitmap thumbnail in the "data" extra.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(m).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertEquals("pic", counsellorReceives().getString("type"));
        // Positions 3 and 4 follow the three text bubbles at 0 to 2.
        JobsBase.until(() -> pictureShown(m, 3)); // own picture
        counsellor.emit("message", new JSONObject().put("to", USER).put("type", "pic").put("message", Base64.encodeToString(jpeg(shot), Base64.DEFAULT)));
        JobsBase.until(() -> pictureShown(m, 4)); // the counsellor's

        ContentValues inGallery = new ContentValues(); // a photo in the device's gallery
        inGallery.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        inGallery.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The picked URI's DATA path is where the JPEG is written, so the app can read the photo
        // back from the URI.
        Uri picked = m.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
        File photo;
        try (Cursor c = m.getContentResolver().query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            photo = new File(c.getString(0));
        }
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 1024 × 768 exceeds 512 on both sides, so the size check below proves the app scaled
            // the photo down.
            Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        m.sendPicButton.performClick();
        shadowOf(m).receiveResult(next(m), Activity.RESULT_OK, new Intent().setData(picked));
        JSONObject pic = counsellorReceives();
        assertEquals("pic", pic.getString("type"));
        String data = pic.getString("picdata"); // b'<Base64>\n', as MainActivity reads it
        // Drops the two characters before the Base64 and the three after it.
        byte[] jpeg = Base64.decode(data.substring(2, data.length() - 3), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertTrue(sent.getWidth() <= 512 && sent.getHeight() <= 512);

        // Back ends with RESULT_OK and the counsellor's id in "result", the same result the chat
        // list uses to clear his unread count.
        m.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertEquals(COUNSELLOR, shadowOf(m).getResultIntent().getStringExtra("result"));
        chat.pause().stop().destroy();
        // Destroying the chat must disconnect its socket.
        JobsBase.until(() -> !m.socket.connected());
    }

    @Test
    public void aHolderOfAPictureShowsTextWhenReused() throws Exception {
        // A holder first bound to a picture and then reused for text must show the text and hide
        // the picture again.
        ChatMessage picture = new ChatMessage(), text = new ChatMessage();
        picture.setSender("me");
        // An empty text with a picture hides messageText.
        picture.setText("");
        picture.setPicture(Base64.encodeToString(jpeg(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)), Base64.DEFAULT));
        text.setSender("me");
        text.setText("سلام");
        text.setTime("10:00");
        ChatAdapter adapter = new ChatAdapter(app(), new java.util.ArrayList<>(java.util.Arrays.asList(picture, text)));
        RecyclerView list = new RecyclerView(app());
        list.setLayoutManager(new LinearLayoutManager(app()));
        ChatAdapter.ChatViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.messageText.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.messageText.getVisibility());
        assertEquals(View.GONE, holder.pictureView.getVisibility());
    }

    @Test
    public void beforeChatShowsTheCounsellorAndOpensChatOrTelegram() {
        ActivityBeforeChat b = Robolectric.buildActivity(ActivityBeforeChat.class, new Intent().putExtra("moshaverid", COUNSELLOR)).setup().get();
        assertEquals("آیدی مشاور : " + COUNSELLOR, text(b, R.id.idmoshaver));
        b.findViewById(R.id.showmoshaverchat).performClick();
        Intent chat = nextFromApp();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(COUNSELLOR, chat.getStringExtra("id"));
        b.findViewById(R.id.showtelegram).performClick();
        // The Telegram button opens a plain ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, next(b).getAction());
    }

    @Test
    public void contactOpensTheSupportChat() {
        ContactActivity c = Robolectric.buildActivity(ContactActivity.class).setup().get();
        c.findViewById(R.id.contactchat).performClick();
        Intent before = next(c);
        assertEquals(ActivityBeforeChat.class.getName(), before.getComponent().getClassName());
        // The contact screen opens the support chat under this fixed id.
        assertEquals("پشتیبانی", before.getStringExtra("moshaverid"));
    }

    static Notification push(MyFirebaseMessagingService s, String from, String text) throws Exception {
        Bundle b = new Bundle();
        b.putString("from", "fcm");
        // The FCM data carries the sender and text as JSON under "message".
        b.putString("message", new JSONObject().put("from", from).put("text", text).toString());
        s.onMessageReceived(new RemoteMessage(b));
        // Reads back the notification posted under the service's current notificationId.
        return shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(s.notificationId);
    }

    static String shown(Notification n) {
        // Title and text joined, so one contains check covers either.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void pushPostsOneNotificationPerSenderAndUpdatesIt() throws Exception {
        MyFirebaseMessagingService s = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Notification first = push(s, "push-ali", "یک");
        // Each sender keeps one id: another sender gets a new one, and the same sender gets his
        // own back.
        int aliId = s.notificationId;
        assertTrue(shown(first), shown(first).contains("1 پیام جدید از push-ali"));
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(ActivityChatlist.class.getName(), tap.getComponent().getClassName());

        Notification other = push(s, "push-reza", "سلام");
        assertTrue(s.notificationId != aliId);
        Notification second = push(s, "push-ali", "دو");
        assertEquals(aliId, s.notificationId);
        assertTrue(shown(second), shown(second).contains("2 پیام جدید از push-ali"));
        // One line per message, oldest first.
        CharSequence[] lines = second.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("push-ali : یک", lines[0].toString());
        assertEquals("push-ali : دو", lines[1].toString());
        // Two senders give two notifications; the repeat from push-ali updated his rather than
        // adding one.
        assertEquals(2, shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
