package ir.torterix.student;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The support screen: its button opens the chat with support.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Passes this activity so the listener can start the chat from it.
        findViewById(R.id.contactchat).setOnClickListener(new ContactChatClickListener(this));
    }
}
