/*
 * Feeds a RecyclerView with category rows. Each row shows a title from the supplied CategoryData
 * list and an image picked at random from SpinnerRoll.images2, and a tap on a row passes that
 * row's id to the ClickListner.
 */
package com.almedex.alwayspositive.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.ClickListner.ClickListner;
import com.almedex.alwayspositive.Model.category.CategoryData;
import com.almedex.alwayspositive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Adapter_Category extends RecyclerView.Adapter<Adapter_Category.Holder> {

    List<CategoryData> adapter_categories = new ArrayList<>();
    ClickListner clickListner;


    /**
     * Stores the given list and listener by reference, so the caller's list is what gets bound and
     * counted.
     */
    public Adapter_Category(List<CategoryData> adapter_categories, ClickListner clickListner) {
        this.adapter_categories = adapter_categories;
        this.clickListner = clickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CategoryData data = adapter_categories.get(position);
        holder.tv.setText(data.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id becomes a String by concatenation with an empty string before it reaches
                // onClickCategory.
                clickListner.onClickCategory(adapter_categories.get(position).getId() +"");
            }
        });

        // A new random index is drawn on every bind, so a row can show a different image each time
        // it is rebound. With three images, nextInt(3) yields 0, 1 or 2.
        Random rand = new Random();
        int rndNumber = SpinnerRoll.images2[rand.nextInt(SpinnerRoll.images2.length)];

        // Glide puts the resolved drawable into img_color, replacing whatever the recycled holder
        // showed before.
        Glide.with(holder.itemView.getContext()).load(holder.itemView.getContext().getResources().getDrawable(rndNumber)).into(holder.img_color);

    }

    @Override
    public int getItemCount() {
        return adapter_categories.size();
    }

    /**
     * Looks the row's views up once per inflated layout, so rebinding a recycled holder needs no
     * further findViewById calls.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView tv;
        CardView cv;
        ImageView img_color;

        public Holder(@NonNull View itemView) {
            super(itemView);

            cv = itemView.findViewById(R.id.cv_item);
            tv = itemView.findViewById(R.id.tvCategory);
            img_color = itemView.findViewById(R.id.img_color);
        }
    }
}
