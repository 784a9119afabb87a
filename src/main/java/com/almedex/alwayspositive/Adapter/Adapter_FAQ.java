/*
 * Shows FAQ entries as an accordion, where each row has a title card and a description card. A tap
 * on a title records that row in selectedItem and rebinds every row. On rebind the selected row
 * flips between open and closed based on its card's current visibility, and every other row is
 * closed, so at most one is open. Descriptions are rendered as HTML, and each bind replays a slide
 * animation on the description card.
 */
package com.almedex.alwayspositive.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Model.faq.FAQData;
import com.almedex.alwayspositive.R;

import java.util.List;

public class Adapter_FAQ extends RecyclerView.Adapter<Adapter_FAQ.Holder> {

    List<FAQData> faqData;

    Boolean flag = false;
    /**
     * Position of the last tapped row. The value -1 matches no position, so every row starts
     * closed.
     */
    int selectedItem = -1;
    private Context context;

    public Adapter_FAQ(List<FAQData> faqData, Context context) {
        this.faqData = faqData;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faq, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        final FAQData data = faqData.get(position);
        holder.title.setText(faqData.get(position).getTitle());
        holder.data.setText(faqData.get(position).getDescription());
        // Parsing the description with Html.fromHtml shows markup as formatting rather than raw
        // tags. This replaces the plain text set on the line before.
        holder.data.setText(Html.fromHtml(faqData.get(position).getDescription()));


        // The animation is loaded afresh on each bind and started on the card in all three
        // branches below, including rows that stay closed.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_upp);

        // Example with rows 0 to 2: a tap on row 1 sets selectedItem to 1. Row 1's card was GONE,
        // so it opens with an up arrow, and rows 0 and 2 close. A second tap on row 1 finds the
        // card VISIBLE and closes it.
        if (position == selectedItem) {
            if (holder.cardView.getVisibility() == View.VISIBLE) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
                holder.data.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.GONE);

                holder.cardView.startAnimation(animation);

                // Animates the card's vertical offset back to zero over the platform's medium
                // animation duration.
                holder.cardView.animate()
                        .translationYBy(0f)
                        .translationY(0f)
                        .setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
                holder.data.setVisibility(View.VISIBLE);
                holder.cardView.setVisibility(View.VISIBLE);

                holder.cardView.startAnimation(animation);

                holder.cardView.animate()
                        .translationYBy(0f)
                        .translationY(0f)
                        .setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

            }
        } else {
            // Any row other than the selected one is closed with a down arrow, which keeps at most
            // one row open.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
            holder.data.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);

            holder.cardView.startAnimation(animation);

            holder.cardView.animate()
                    .translationYBy(5f)
                    .translationY(0f)
                    .setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

        }


        // The listener captures the position of this bind. notifyDataSetChanged rebinds all rows,
        // so the row that was open before is closed by the branch above.
        holder.titleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return faqData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView data;
        CardView titleCard;
        CardView cardView;

        public Holder(@NonNull View itemView) {
            super(itemView);

            titleCard = itemView.findViewById(R.id.llmain);
            cardView = itemView.findViewById(R.id.card);
            title = itemView.findViewById(R.id.iv_title);
            data = itemView.findViewById(R.id.tvDescription);
        }
    }
}
