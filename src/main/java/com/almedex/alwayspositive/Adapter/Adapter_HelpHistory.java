/*
 * Displays past help questions with their answers and status in item_helphistory rows. The stored
 * question date is split on spaces into a date part and a time part, each shown in its own view.
 * The question, answer and status are copied as they are.
 */
package com.almedex.alwayspositive.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.alwayspositive.Model.help.HelpGetData;
import com.almedex.alwayspositive.R;

import java.util.List;

public class Adapter_HelpHistory extends RecyclerView.Adapter<Adapter_HelpHistory.Holder> {

    List<HelpGetData> helpGetData;

    public Adapter_HelpHistory(List<HelpGetData> helpGetData) {
        this.helpGetData = helpGetData;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_helphistory, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HelpGetData data = helpGetData.get(position);

        // Example: a value of the form "D T" splits into ["D", "T"], which fills date with D and
        // time with T. Any pieces after the second are not shown.
        String[] split = data.getQuestionDate().split(" ");
        // A date with no space has no time part, and the time is left empty.
        try {

            // Any exception while filling the row is caught and dropped, so the fields after the
            // failing call are not updated on this bind.
            holder.date.setText(split[0]);
            holder.time.setText(split.length > 1 ? split[1] : "");
            holder.question.setText(data.getQuestion());
            holder.answer.setText(data.getAnswer());
            holder.status.setText(data.getStatus());
        } catch (Exception e) { }

    }

    @Override
    public int getItemCount() {
        return helpGetData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView date;
        TextView time;
        TextView question;
        TextView answer;
        TextView status;

        public Holder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            time = itemView.findViewById(R.id.time);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
            status = itemView.findViewById(R.id.status);
        }
    }
}
