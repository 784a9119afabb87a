/*
 * Lists selectable languages, each row showing an image and that language's name as written in the
 * language currently saved under the "Langid" preference. Tapping a row passes the language's
 * short code to the listener supplied at construction.
 */
package com.almedex.alwayspositive.Adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.ClickListner.LanguageClickListner;
import com.almedex.alwayspositive.Model.language.LanguageData;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Language extends RecyclerView.Adapter<Adapter_Language.Holder> {
    List<LanguageData> stringList = new ArrayList<>();
    /**
     * Static, so every instance shares it and the most recent constructor call sets the listener
     * that all adapters report to.
     */
    private static LanguageClickListner itemListener;


    public Adapter_Language(List<LanguageData> stringList, LanguageClickListner listener) {
        this.stringList = stringList;
        this.itemListener = listener;

    }


    //  **************************** single item viewholder *******************************
    public class Holder extends RecyclerView.ViewHolder {
        public TextView textView;
        ImageView image;

        public Holder(@NonNull View v) {
            super(v);
            textView = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new Holder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LanguageData content = stringList.get(position);
        // Defaults to "en" when nothing is saved; any code other than "gu" or "hi" falls back to
        // the plain title.
        String langcode = PreferenceHelper.getString("Langid", "en");
        // Titles are matched exactly and at most one of the three checks applies. Title "Hindi"
        // with langcode "gu" shows its Gujarati-script name, and with "en" shows "Hindi". A title
        // outside the three sets nothing, so a recycled row keeps its previous image and text.
        if (content.getTitle().equals("Gujarati")) {
            holder.image.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.g));
            if (langcode.equals("gu")) {
                holder.textView.setText(Html.fromHtml("ગુજરાતી"));
            } else if (langcode.equals("hi")) {
                holder.textView.setText(Html.fromHtml("गुजराती"));
            } else
                holder.textView.setText(Html.fromHtml(content.getTitle()));
        }
        if (content.getTitle().equals("Hindi")) {
            holder.image.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.h));
            if (langcode.equals("gu")) {
                holder.textView.setText(Html.fromHtml("હિન્દી"));
            } else if (langcode.equals("hi")) {
                holder.textView.setText(Html.fromHtml("हिंदी"));
            } else
                holder.textView.setText(Html.fromHtml(content.getTitle()));
        }
        if (content.getTitle().equals("English")) {
            holder.image.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.e));
            if (langcode.equals("gu")) {
                holder.textView.setText(Html.fromHtml("અંગ્રેજી"));
            } else if (langcode.equals("hi")) {
                holder.textView.setText(Html.fromHtml("\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u093c\u0940"));
            } else
                holder.textView.setText(Html.fromHtml(content.getTitle()));
        }
        // The listener is set again on every bind so that a recycled row reports the language it
        // now shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.Language_Clicked(content.getShortCode().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per language entry.
        return stringList.size();
    }

}
