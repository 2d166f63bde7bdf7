package ir.torterix.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of the saved percents list.
 */
public class DarsadAdapter extends RecyclerView.Adapter<DarsadAdapter.DarsadViewHolder> {

    /**
     * The caller's list is kept by reference. Changes to it show only after the adapter is
     * notified.
     */
    ArrayList<DarsadItem> items;
    Context context;

    public DarsadAdapter(ArrayList<DarsadItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DarsadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new DarsadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.darsad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DarsadViewHolder holder, int position) {
        // All four texts are set on every bind, so a recycled holder keeps nothing from its
        // earlier row.
        DarsadItem item = items.get(position);
        holder.titleText.setText(item.title);
        holder.percentText.setText(item.percent);
        holder.totalText.setText(item.total);
        holder.wrongText.setText(item.wrong);
    }

    public static class DarsadViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, percentText, totalText, wrongText;

        /**
         * The four text views are looked up once per row view, so binding does no view lookups.
         */
        public DarsadViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.darsadtitle);
            percentText = view.findViewById(R.id.darsadpercent);
            totalText = view.findViewById(R.id.darsadtotal);
            wrongText = view.findViewById(R.id.darsadwrong);
        }
    }
}
