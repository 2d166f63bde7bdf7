/*
 * Turns each incoming data message into an inbox-style notification per sender. The "message"
 * value is parsed as JSON with from and text. SharedJsonStore.senders decides which notification
 * id the sender owns, and SharedJsonStore.messages holds earlier messages whose lines are repeated
 * above the new one. Tapping a notification opens ActivityChatlist in a cleared task.
 */
package ir.torterix.student;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    int notificationId;
    String notificationText="پیام جدید از مشاور (برای مشاهده کلیک کنید.)";
    String senderName;
    /**
     * Reset to 1 for each message; it counts the new message plus the stored messages from the
     * same sender.
     */
    int unreadCount=1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("MyFirebaseMsgService", "onMessageReceived: new");

        String from = remoteMessage.getFrom();
        Log.d("MyFirebaseMsgService", "From: " + from);

        // Read before the size check, so it is null when the payload has no "message" key.
        String recievedMessage=remoteMessage.getData().get("message");
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            handleIncoming(recievedMessage);

        }


        // Notification payloads are only logged; nothing is shown for them here.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            remoteMessage.getNotification().getBody();
        }


    }

    @Override
    public void onNewToken(String token) {

        Log.d("MyFirebaseMsgService", "Refreshed token");
        sendTokenToServer(token);
    }

    private void sendTokenToServer(String token) {
    }

    private void handleIncoming(String recieved){

        showNotification(recieved);


    }


    private void showNotification(String recieved){


        NotificationCompat.InboxStyle inboxStyle =
                new NotificationCompat.InboxStyle();


        inboxStyle.setBigContentTitle("پیام جدید از Studyhub");


        boolean senderExist=false;
        int matchingIndex=0;

        try {

            JSONObject jsonObject=new JSONObject(recieved);

            senderName=jsonObject.getString("from");
            String textMessage=jsonObject.getString("text");
            // Scans the whole list; if several entries match, the last index wins.
            for(int i=0;i<SharedJsonStore.senders.length();i++){

                String sender=SharedJsonStore.senders.getJSONObject(i).getString("from");

                if(senderName.equals(sender)){
                    matchingIndex=i;
                    senderExist=true;

                }
            }

            if(!senderExist)
                SharedJsonStore.senders.put(jsonObject);


            unreadCount=1;

            // Example: with two earlier messages from A stored, unreadCount ends at 3 and the
            // inbox shows three lines, oldest first and the new one last.
            for(int i=0;i<SharedJsonStore.messages.length();i++){

                JSONObject oldJson=SharedJsonStore.messages.getJSONObject(i);
                String sender=oldJson.getString("from");

                if(senderName.equals(sender)){
                    unreadCount++;
                    String old_body=oldJson.getString("text");

                    inboxStyle.addLine((senderName+" : "+old_body));

                }


            }


            inboxStyle.addLine((senderName+" : "+textMessage));



            // Stored after the lines are built, so the next message from this sender will include
            // it.
            SharedJsonStore.messages.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An existing sender at index 2 gets id 3; a new sender takes the next value of
        // SharedJsonStore.notificationCount. Reusing an id makes notify replace that sender's
        // earlier notification.
        if(senderExist){

            notificationId=matchingIndex+1;

        }else{
            SharedJsonStore.notificationCount++;
            notificationId=SharedJsonStore.notificationCount;
        }


        String channelId=getString(R.string.default_notification_channel_id);
        Intent launchIntent=new Intent(TorterixApp.appContext, ActivityChatlist.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        // Request code 0 with no flags and an identical intent, so every notification shares the
        // same PendingIntent for the chat list.
        pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, launchIntent, 0);

        notificationText=String.valueOf(unreadCount)+" پیام جدید از "+senderName;


        Intent pushNotificationIntent = new Intent(TorterixApp.appContext,
                ActivityChatlist.class);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.logocir);
        notificationBuilder.setContentText(notificationText);
        notificationBuilder.setGroup("studyhub");
        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setStyle(inboxStyle);

        Notification notification=notificationBuilder.build();
        NotificationManagerCompat manager=NotificationManagerCompat.from(this);
        manager.notify(notificationId,notification);



    }
}
