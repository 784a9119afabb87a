/*
 * Binds a list of FriendData to item_friendlist rows, one row per entry, showing name, mobile
 * number and status. The adapter only displays data and sets no click handling. The list it was
 * given is used directly for both binding and the item count.
 */
package com.almedex.alwayspositive.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Model.friendlist.FriendData;
import com.almedex.alwayspositive.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Friends extends RecyclerView.Adapter<Adapter_Friends.Holder> {

    List<FriendData> friendData = new ArrayList<>();

    public Adapter_Friends(List<FriendData> friendData) {
        this.friendData = friendData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friendlist, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FriendData data = friendData.get(position);

        holder.firstname.setText(data.getName());
        holder.mobileNo.setText(data.getMobileNo());
        // The TextView with id date receives the status value, not a date.
        holder.date.setText(data.getStatus());
    }

    @Override
    public int getItemCount() {
        return friendData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row and reused whenever the holder is recycled.
         */
        TextView firstname, mobileNo, date;

        public Holder(@NonNull View itemView) {
            super(itemView);

            firstname = itemView.findViewById(R.id.firstname);
            mobileNo = itemView.findViewById(R.id.mobileNo);
            date = itemView.findViewById(R.id.date);
        }
    }
}
