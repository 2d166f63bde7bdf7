/*
 * Runs the chat screen for one conversation over a Socket.IO connection. The constructor creates a
 * private socket. onCreate attaches event listeners, reads the chat id from the launching intent,
 * connects, fills chatItems from the local text database and wires the input controls. Incoming
 * "message" events, and each element of a "getallchats" array, pass through messageListener, which
 * keeps only those addressed to chatId and appends them on the main thread. Text and pictures go
 * out as "message" events carrying to, type and message. onDestroy detaches the listeners and
 * disconnects, and both back and destroy return chatId as the activity result.
 */
package ir.torterix.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares it; onCreate reassigns it from the default preferences each
     * time.
     */
    public static SharedPreferences sharedPreferences;

    public  String token;
    public  String userName ;
    /**
     * Created in onCreate on the main thread; messageListener posts to it, so it must be assigned
     * before socket.connect() runs later in onCreate.
     */
    public  Handler handler ;
    public  final int initialState=1;

    TextView nameShow;
    ImageView backButton;
    ArrayList<ChatMessage> chatItems;
    LinearLayoutManager layoutManager;

    /**
     * Empty until onCreate copies the "id" extra; it is both the address of every outgoing message
     * and the filter for incoming ones.
     */
    String chatId="";
    EditText messageInput;
    Button sendButton;
    Button sendPicButton;
    Button cameraButton;

    RecyclerView recyclerView;

    ChatAdapter chatAdapter;
    LinearLayout messageLayout;

    TextView typingView;

    static Handler mainHandler;


    LinearLayout chatsLayout;

    /**
     * Camera and gallery requests use codes 5 and 0, which lets onActivityResult tell the two
     * results apart.
     */
    private  static  int cameraRequestCode=5;


    io.socket.client.Socket socket;

    final Handler uiHandler=new Handler();
    /**
     * 0 until the first "connect" event, then 5; the connect listener sends the nickname only
     * while it is not 5, so reconnections do not resend it.
     */
    public  int connectState=0;
    public int galleryRequestCode=0;


    Thread worker;
    String nickname="";

    JSONObject chatInfo;
    View rootView;

    /**
     * Holds only the most recently scheduled hide of the typing indicator; onDestroy cancels that
     * one.
     */
    Runnable pendingRunnable;

    /**
     * Socket callbacks arrive off the main thread, so the view work is moved onto it. The
     * indicator appears only while the local input is empty, and every typing event schedules its
     * own hide 2000 ms later.
     */
    public io.socket.emitter.Emitter.Listener typingListener= args -> runOnUiThread(() -> {
        if(messageInput.getText().toString().equals("")){
            typingView.setVisibility(View.VISIBLE);
        }

        pendingRunnable=new Runnable() {
            @Override
            public void run() {
                typingView.setVisibility(View.GONE);
            }
        };

        uiHandler.postDelayed(pendingRunnable,2000);


    });


    /**
     * Hides the indicator at once on a stop event, again only while the local input is empty; a
     * non-empty input leaves it as it is.
     */
    public io.socket.emitter.Emitter.Listener stopListener= args -> runOnUiThread(() -> {
        if(messageInput.getText().toString().equals("")){
            typingView.setVisibility(View.GONE);
        }
    });


    /**
     * args[0] is a JSONArray; each element goes through messageListener one by one, so stored
     * history gets the same chat-id filter and rendering as live messages.
     */
    public io.socket.emitter.Emitter.Listener allChatsListener= args -> {
        JSONArray allChats=(JSONArray) args[0];
        for(int i=0;i<allChats.length();i++) this.messageListener.call(allChats.optJSONObject(i));
    };




    /**
     * Runs on the socket thread and only logs there; parsing and list changes happen in the
     * runnable posted to handler on the main thread, where chatItems and the adapter are touched.
     */
    public io.socket.emitter.Emitter.Listener messageListener= args -> {
            JSONObject nextEvent= (JSONObject) args[0];
            Log.d("MainActivity", "run: "+nextEvent.toString());

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                            try {
                                // Events addressed elsewhere are dropped. A missing key among to,
                                // from, type, text or picdata throws JSONException, so the whole
                                // event is skipped with a stack trace.
                                if(nextEvent.getString("to").equals(chatId)){



                                    String studentName=nextEvent.getString("from");
                                    String date=currentDateTime();
                                    String time=currentTime();
                                    String type=nextEvent.getString("type");
                                    String text=nextEvent.getString("text");
                                    String picData=nextEvent.getString("picdata");
                                    String from =nextEvent.getString("from");
                                    String to=nextEvent.getString("to");


                                    ChatMessage message=new ChatMessage();
                                    message.setSender(studentName);
                                    message.setText(text);
                                    message.setTime(time);
                                    // The picture field starts as the text and is replaced only
                                    // for type "pic".
                                    message.setPicture(text);
                                    if(type.equals("pic")){
                                        // Drops the first two and last three characters, so
                                        // picdata needs at least five; a 10-character value keeps
                                        // characters 2 through 6, five in all.
                                        message.setPicture(picData.substring(2,picData.length()-3));
                                    }
                                    message.setApproved(false);
                                    message.setType(type);

                                    chatItems.add(message);
                                    chatAdapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(chatItems.size()-1);
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setItemViewCacheSize(20);
                                    recyclerView.setDrawingCacheEnabled(true);
                                    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            };



    /**
     * Emits an object with to, type "message" and the text on the "message" event; nothing is
     * added to chatItems here.
     */
    private void sendMessage(String textem){


        JSONObject newJ = new JSONObject();

        try {

            newJ.put("to",chatId);
            newJ.put("type","message");
            newJ.put("message",textem);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        socket.emit("message",newJ);


    }


    /**
     * Without an output URI the camera app returns a small thumbnail bitmap in the "data" extra,
     * which the camera branch of onActivityResult reads.
     */
    private  void  openCamera(){

        Intent cameraIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent,cameraRequestCode);


    }



    /**
     * The content URI of the picked image comes back through onActivityResult under
     * galleryRequestCode.
     */
    private void openGallery(){

        Intent pickImageIntent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickImageIntent,galleryRequestCode);


    }


    /**
     * Runs before onCreate, so the socket exists when listeners are attached there. forceNew with
     * multiplex off gives this instance its own manager, and reconnection is retried with a 1000
     * ms delay.
     */
    public MainActivity() {

        try{

            io.socket.client.IO.Options ops=new io.socket.client.IO.Options();
            ops.forceNew = true;
            ops.reconnection = true;
            ops.reconnectionDelay = 1000;
            ops.multiplex = false;


            socket = io.socket.client.IO.socket("http://chat.example:8001",ops);


        }catch (URISyntaxException e){
            e.printStackTrace();
        }

    }

    final  String currentDateTime(){
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return  df.format(new Date());
    }


    /**
     * Uses the default locale and time zone and yields hours and minutes such as "14:05".
     */
    final String currentTime(){

        Calendar now = Calendar.getInstance();
        String dateFormat = "HH:mm";

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(now.getTime());

    }


    /**
     * Both branches need RESULT_OK and non-null data, and both end by emitting a "pic" message
     * addressed to chatId; they differ only in how the image becomes an encoded string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode==galleryRequestCode && resultCode==RESULT_OK && data!=null){
           Uri uri=data.getData();

           // Maps the picked content URI to a file path through the MediaStore DATA column,
           // reading only the first row.
           String[] filePathColumn={MediaStore.Images.Media.DATA};
           Cursor cursor=getContentResolver().query(uri,filePathColumn,null,null,null);
           cursor.moveToFirst();
           int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
           String imagePath=cursor.getString(columnIndex);
           cursor.close();

            try {

                String encodedImage="";

                // The path is handed to ImageEncoder with a 512 by 512 resize; a
                // FileNotFoundException skips the send entirely.
                encodedImage=ImageEncoder.from(getApplicationContext()).resize(512,512).encode(imagePath);


                Log.d("Application", "onActivityResult: "+encodedImage);


                JSONObject newJ = new JSONObject();

                try {

                    newJ.put("to",chatId);
                    newJ.put("type","pic");
                    newJ.put("message",encodedImage);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                socket.emit("message",newJ);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }




        else if(requestCode==cameraRequestCode && resultCode==RESULT_OK && data!=null){
            // The thumbnail from the "data" extra is compressed to JPEG at quality 100 and
            // Base64-encoded with DEFAULT flags, which wrap the output with line breaks.
            Bitmap imagePic= (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            imagePic.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] binaryData = stream.toByteArray();

            String encodedImage = Base64.encodeToString(binaryData, Base64.DEFAULT);


            JSONObject newJ = new JSONObject();

            try {

                newJ.put("to",chatId);
                newJ.put("type","pic");
                newJ.put("message",encodedImage);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            socket.emit("message",newJ);


        }  }



    /**
     * Setting the result before super.onBackPressed() lets it reach the caller when the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {


        Intent intent = new Intent();
        intent.putExtra("result",chatId);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymain);

        // Listeners are attached before socket.connect() further down, so no early event arrives
        // unhandled.
        socket.on("message",messageListener);
        socket.on("getallchats",allChatsListener);
        // After the server's "Ok", waits 1000 ms on the main looper and then requests the stored
        // chats for chatId; the typing and stop listeners are attached only at this point.
        socket.on("Ok", args -> {

                        // This local handler shadows the static mainHandler field.
                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                socket.emit("getallchats",chatId);
                            }
                        }, 1000);


                socket.on("typing", typingListener);
                socket.on("stop", stopListener);

        });


        handler=new Handler();

        // nickname and token are read from preferences later in onCreate but before
        // socket.connect(), so they are set when this fires.
        socket.on("connect", args -> {
            if (connectState != 5) {

                socket.emit("nickname", nickname,token);


            }
            connectState = 5;


        });




        // A missing name or token reads as the string "not".
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        File torterixDirectory=new File(Environment.getExternalStorageDirectory()+File.separator+"Studyhub");

        userName=sharedPreferences.getString("name","not");
        token=sharedPreferences.getString("token","not");



        rootView=findViewById(R.id.mainrootview);
        Bundle extra=getIntent().getExtras();
        // The launching intent must carry extras with an "id" entry; without extras this line
        // throws.
        chatId=(String) extra.get("id");
        nickname=sharedPreferences.getString("name","not");


        if(!socket.connected()){
            socket.connect();
        }


        // Creates the Studyhub folder under external storage on first run.
        if(!torterixDirectory.exists()){

            torterixDirectory.mkdirs();
        }


        messageLayout=findViewById(R.id.linearMessage);


        getWindow().setBackgroundDrawableResource(R.drawable.chatback);


        chatItems=new ArrayList<>();


        mainHandler=new Handler();

        chatAdapter=new ChatAdapter(getApplicationContext(),chatItems);

        backButton=(ImageView) findViewById(R.id.backToHome);
        sendPicButton=(Button) findViewById(R.id.sendpic);
        typingView=(TextView) findViewById(R.id.typing);

        recyclerView=findViewById(R.id.recyclerViewChat);
        nameShow=findViewById(R.id.nameshow);

        layoutManager=new LinearLayoutManager(TorterixApp.appContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        chatsLayout=findViewById(R.id.linearChatsa);

        ChatDbHelper chatDbHelper=new ChatDbHelper(TorterixApp.appContext);



        chatDbHelper.addUsernameIfMissing(chatId);

        nameShow.setText(chatId);


        TextDbHelper textDbHelper=new TextDbHelper(TorterixApp.appContext);
        // Rows are read by column position (0 id, 2 sender, 4 text, 6 time), so this depends on
        // the column order of the stored table. Stored messages get no type or picture.
        Cursor textCursor=textDbHelper.queryTexts(chatId);


        while (textCursor.moveToNext()){

            ChatMessage savedMessage=new ChatMessage();
            savedMessage.setId(textCursor.getInt(0));
            savedMessage.setSender(textCursor.getString(2));
            savedMessage.setTime(textCursor.getString(6));
            savedMessage.setText(textCursor.getString(4));
            savedMessage.setApproved(false);

            chatItems.add(savedMessage);
            chatAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(chatItems.size()-1);

        }
        textCursor.close();


        messageInput=(EditText) findViewById(R.id.message);

        sendButton=(Button) findViewById(R.id.send);
        cameraButton=(Button) findViewById(R.id.emoji);

        // The emptiness test uses the raw text while the sent text is trimmed. Sending needs a
        // connected socket; otherwise a toast is shown and the input keeps its text.
        sendButton.setOnClickListener(v -> {

            if(!messageInput.getText().toString().equals("")){
                String textem=messageInput.getText().toString().trim();

                if(socket.connected()){

                    sendMessage(textem);
                    messageInput.setText("");
                    cameraButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }else{

                    Toast.makeText(MainActivity.this, "مشکل در دسترسی اینترنت", Toast.LENGTH_SHORT).show();
                }

            }else{

                Toast.makeText(MainActivity.this, "پیام خالی", Toast.LENGTH_SHORT).show();

            }
        });

        sendPicButton.setOnClickListener(v -> {
            openGallery();
        });

        cameraButton.setOnClickListener(v -> {

            openCamera();
        });

        recyclerView.setAdapter(chatAdapter);

        // Swaps the camera and send buttons for empty versus non-empty input, and emits "typing"
        // with nickname, chatId and false on every non-empty change.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if(s.toString().equals("")){


                    cameraButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);



                }else{
                    cameraButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);


                    socket.emit("typing",nickname,chatId,false);



                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        backButton.setOnClickListener(v -> {

           finish();
        });

    }

    /**
     * Cancels the pending indicator hide so it cannot touch views after destruction, and detaches
     * each listener attached in onCreate before disconnecting.
     */
    @Override
    public void onDestroy() {


        uiHandler.removeCallbacks(pendingRunnable);
        Intent intent = new Intent();
        intent.putExtra("result",chatId);
        setResult(RESULT_OK, intent);


        socket.off("message");
        socket.off("getallchats");
        socket.off("typing");
        socket.off("stop");
        socket.off("Ok");
        socket.off("connect");
        // The socket is this screen's own (forceNew), so it closes with it.
        socket.disconnect();

        super.onDestroy();
    }


    /**
     * Only request code 1 is handled; the first grant result decides which of two toasts is shown.
     */
    @Override
    public void onRequestPermissionsResult
            (int requestCode, String[] permissions,
             int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(MainActivity.this, "خوش آمدید!", Toast.LENGTH_SHORT).show();


            } else {
                Toast.makeText(MainActivity.this, "دسترسی پذیرفته نشد در دریافت و ارسال عکس" +
                        " با مشکل مواجه خواهید شد.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
