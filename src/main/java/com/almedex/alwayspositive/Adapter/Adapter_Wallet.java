/*
 * Shows wallet types as rows with an icon and a name, and routes a tap on a row to one of two
 * callbacks given by the caller. The choice depends on the "transfer_number" value stored through
 * PreferenceHelper: the string "null" sends the tap to WalletClickListner.selectedWallet, and any
 * other value passes the tapped WalletTypeData to WalletClickWithDrawal. The fragment or activity
 * that creates the adapter owns both callbacks and the list.
 */
package com.almedex.alwayspositive.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.almedex.alwayspositive.ClickListner.WalletClickListner;
import com.almedex.alwayspositive.ClickListner.WalletClickWithDrawal;
import com.almedex.alwayspositive.Model.walletType.WalletTypeData;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Wallet extends RecyclerView.Adapter<Adapter_Wallet.Holder>{

    WalletClickListner walletClickListner;
    List<WalletTypeData> walletTypeData = new ArrayList<>();
    WalletClickWithDrawal walletClickWithDrawal;
    /**
     * Stored but not read by the shown code; Glide takes its context from the row view.
     */
    Context context;


    public Adapter_Wallet(List<WalletTypeData> walletTypeData, Context context, WalletClickListner walletClickListner,WalletClickWithDrawal walletClickWithDrawal) {

        this.walletTypeData = walletTypeData;
        this.walletClickListner = walletClickListner;
        this.walletClickWithDrawal = walletClickWithDrawal;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet,parent,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Any exception while binding is swallowed, so a failed bind leaves the recycled row
        // showing what it showed before.
        try {

            WalletTypeData w = walletTypeData.get(position);
            // The icon URL from getAppIcon is loaded with the logo as placeholder and error image.
            Glide.with(holder.itemView.getContext()).load(w.getAppIcon()).apply(new RequestOptions()
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo)
                    )
                    .into(holder.imgw);
            holder.txtw.setText(w.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The preference is read at tap time, not at bind time, so a value saved after
                    // the list appears is honoured.
                    Log.d("Trasnfer","" + PreferenceHelper.getString("transfer_number",""));

                    // no transfer number saved yet: ask for a wallet first
                    if (PreferenceHelper.getString("transfer_number","").equals("null")){
                        // Only the literal text "null" takes this path; a missing preference
                        // yields "" and so goes to the withdrawal callback.
                        walletClickListner.selectedWallet();

                    } else  {
                        // Passes the tapped row's WalletTypeData, captured at bind time.
                        walletClickWithDrawal.walletCliclWithDrawal(w);
                    }

                }
            });
        } catch (Exception exception){

        }

    }

    @Override
    public int getItemCount() {
        return walletTypeData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

            ImageView imgw;
            TextView txtw;

        public Holder(@NonNull View itemView) {
            super(itemView);

            txtw = itemView.findViewById(R.id.txtw);
            imgw = itemView.findViewById(R.id.imgw);
        }
    }

}
