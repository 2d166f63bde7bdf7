/*
 * Shows the saved percentage records as a scrollable list, and offers a button that opens
 * NewDarsadActivity to add one. Rows are read from DarsadDatabase in onResume, so the list is
 * rebuilt every time the screen returns to the front, including after a new record is saved. Each
 * cursor row passes through addItem, which turns it into a DarsadItem and puts a fresh
 * DarsadAdapter on the RecyclerView. When the table has no rows, the error layout is shown in
 * place of the list.
 */
package ir.torterix.student;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ListDarsadActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    public DarsadAdapter adapter;
    ArrayList<DarsadItem> items;
    LinearLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_darsad);
        recyclerView = findViewById(R.id.darsad_list);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // This uses whatever the adapter field holds at this point; the list only fills once
        // addItem installs an adapter.
        recyclerView.setAdapter(adapter);
        errorLayout = findViewById(R.id.error404);
        setupViews();
    }

    DarsadDatabase dbHelper;

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is opened on each resume and closed at the end of this method.
        dbHelper = new DarsadDatabase(this);
        Cursor c = dbHelper.getAll();
        items = new ArrayList<>();
        if (c != null && c.getCount() > 0) {
            errorLayout.setVisibility(View.GONE);
            while (c.moveToNext()) {
                // Columns are read by position as id, title, percent, total and wrong, matching
                // the order of addItem's parameters.
                addItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4));
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
        // The rows are copied into items, so the cursor and this resume's helper are done.
        if (c != null) c.close();
        dbHelper.close();
    }

    public void addItem(String id, String title, String percent, String total, String wrong) {
        DarsadItem item = new DarsadItem();
        // The id must be numeric text, or parseInt throws and onResume stops partway through.
        item.id = Integer.parseInt(id);
        item.title = title;
        // The stored percent is a bare number; the sign is added only for display.
        item.percent = percent+"%";
        item.total = total;
        item.wrong = wrong;
        items.add(item);
        // The adapter is rebuilt after every row, so the list always holds everything read so far.
        adapter = new DarsadAdapter(items, this);
        recyclerView.setAdapter(adapter);
    }

    protected void setupViews(){
        ((TextView)findViewById(R.id.titlefaq)).setText("درصد گیر!");
        findViewById(R.id.backtobefore).setOnClickListener(v -> finish());
        findViewById(R.id.supportcall).setOnClickListener(v -> startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));
        findViewById(R.id.insert_new_darsad).setOnClickListener(v -> startActivity(new Intent(ListDarsadActivity.this, NewDarsadActivity.class)));
    }
}
