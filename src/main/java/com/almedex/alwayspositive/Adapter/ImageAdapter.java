/*
 * Binds a list of photo URLs to image cells, loading each photo with Glide until the adapter's
 * flipped flag is set. From then on, every rebind clears the photo and paints a colour chosen by
 * position, and a tap reports that colour. The flag is one field shared by all cells, so
 * flipAllImages switches every cell at once through a full rebind.
 */
package com.almedex.alwayspositive.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.ClickListner.ColorQuizClickListener;
import com.almedex.alwayspositive.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Impression task grid: one cell per photo. After flipAllImages() every cell shows its colour from
 * SpinnerRoll.colors, and a tap on a turned cell hands that colour to the listener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    List<String> photoUrls;
    Activity activity;
    ColorQuizClickListener colorQuizClickListener;
    /**
     * Starts false by Java default and is only ever set to true, so once cells turn to colours
     * they never show photos again.
     */
    boolean flipped;

    public ImageAdapter(List<String> photoUrls, Activity activity, ColorQuizClickListener colorQuizClickListener) {
        this.photoUrls = photoUrls;
        this.activity = activity;
        this.colorQuizClickListener = colorQuizClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final String url = photoUrls.get(position);
        // The colour cycles through the array by position; with an array of 4 colours, position 5
        // takes colors[1] and position 4 takes colors[0].
        final String color = SpinnerRoll.colors[position % SpinnerRoll.colors.length];

        if (flipped) {
            // Clearing the Glide request first stops a pending photo load from landing on a cell
            // that has already turned to a colour. Emptying the drawable lets the background
            // colour show through.
            Glide.with(activity).clear(holder.image);
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundColor(Color.parseColor(color));
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures this cell's colour in the closure, so a tap reports the colour
                    // painted at bind time.
                    colorQuizClickListener.ColorQuizClicked(color);
                }
            });
        } else {
            Glide.with(activity).load(url).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    public void flipAllImages() {
        flipped = true;
        // Rebinds every cell so each one runs the flipped branch; no per-item change is tracked.
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView image;

        public Holder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
        }
    }
}
