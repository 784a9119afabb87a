/*
 * Shows a list of withdrawal requests, one row per record, with transaction id, status, amount,
 * request date, reason and charge. Binding only copies each record's fields into TextViews and has
 * no click handling.
 */
package com.almedex.alwayspositive.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Model.withdrawalmodel.WithDrawalData;
import com.almedex.alwayspositive.R;

import java.util.List;

public class Adapter_WithDrawalHistory extends RecyclerView.Adapter<Adapter_WithDrawalHistory.Holder> {

    /**
     * Kept as given, not copied; a null list makes getItemCount throw.
     */
    List<WithDrawalData> withDrawalData;

    public Adapter_WithDrawalHistory(List<WithDrawalData> withDrawalData) {
        this.withDrawalData = withDrawalData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawalhistory,parent,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        WithDrawalData w = withDrawalData.get(position);
        holder.tid.setText(w.getTransactionId());
        holder.stats.setText(w.getStatus());
        // The amount is joined with a " Rs" suffix by string concatenation, e.g. an amount of 250
        // shows "250 Rs"; the charge below is formatted the same way.
        holder.rs.setText(w.getAmount() + " Rs");
        holder.date.setText(w.getRequestDate());
        holder.reason.setText(w.getReason());
        holder.charge.setText(w.getChargeAmount() + " Rs");

    }

    @Override
    public int getItemCount() {
        return withDrawalData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView rs,stats,date,reason,charge,tid;

        public Holder(@NonNull View itemView) {
            super(itemView);

            reason = itemView.findViewById(R.id.reason);
            charge = itemView.findViewById(R.id.charge);
            stats = itemView.findViewById(R.id.stats);
            rs = itemView.findViewById(R.id.rs);
            date = itemView.findViewById(R.id.date);
            tid = itemView.findViewById(R.id.tid);


        }
    }

}
