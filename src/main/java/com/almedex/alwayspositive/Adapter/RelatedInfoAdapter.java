/*
 * Binds a list of InfoListSingleRelated items to RecyclerView rows, each showing the item's title
 * over a background drawable picked at random. Row views are inflated from item_related, and
 * Holder looks up their child views once. Each bind then fills in the title, wires a click on the
 * card and loads a picture. The card does not navigate by itself: it passes the item's id, as a
 * string, to the RelatedClickListner supplied by the caller.
 */
package com.almedex.alwayspositive.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.ClickListner.RelatedClickListner;
import com.almedex.alwayspositive.Model.InfoListSingleRelated;
import com.almedex.alwayspositive.R;

import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

public class RelatedInfoAdapter extends RecyclerView.Adapter<RelatedInfoAdapter.Holder>{
    /**
     * The list is kept by reference, not copied, so later edits to it show only after the adapter
     * is notified of them.
     */
    List<InfoListSingleRelated> relateds;
    RelatedClickListner relatedClickListner;

    public RelatedInfoAdapter(List<InfoListSingleRelated> relateds, RelatedClickListner relatedClickListner) {
        this.relateds = relateds;
        this.relatedClickListner = relatedClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final InfoListSingleRelated singleRelated= relateds.get(position);
        // Joining with an empty string turns a null title into the text null instead of throwing.
        holder.tv.setText(""+singleRelated.getTitle());
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relatedClickListner.RelatedClick(""+singleRelated.getId());
            }
        });
        Random rn = new Random();
        // A new Random draws an index from 0 to 16, one per images2 entry, on every bind. A
        // recycled or rebound row can therefore get a different background each time it scrolls
        // into view.
        int image = SpinnerRoll.images2[rn.nextInt(SpinnerRoll.images2.length)];
        Glide.with(holder.itemView.getContext())
                .load(holder.itemView.getContext().getResources().getDrawable(image))
                .into(holder.img_color);
    }

    @Override
    public int getItemCount() {
        return relateds.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        AutofitTextView tv;
        CardView cv;
        ImageView img_color;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.title);
            cv=itemView.findViewById(R.id.cv);
            img_color=itemView.findViewById(R.id.img_color);
        }
    }
}
