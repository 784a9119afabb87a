/*
 * Shows a list of content items in a RecyclerView, where each item is either a text entry or an
 * image URL, and connects each row's buttons to copy, save and share actions. onBindViewHolder
 * picks which views a row shows from the item's type and installs the click listeners. Text
 * actions build intents or clipboard entries directly, while image actions all go through
 * sharefile with a mode string. sharefile reuses a file already in the app's external folder or
 * downloads it with PRDownloader, then saves it or shares it through a FileProvider content URI.
 * Every action uses the static MainActivity.context, and downloads also use MainActivity.loader,
 * so both must be set before any button is tapped.
 */
package com.almedex.alwayspositive.Adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.InfoListSingleSubContent;
import com.almedex.alwayspositive.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Adapter_SingleInfoList extends RecyclerView.Adapter<Adapter_SingleInfoList.Holder> {

    /**
     * Backing list for the rows; the constructor replaces it with the caller's list object, so the
     * caller's later changes to that list are what getItemCount and onBindViewHolder see.
     */
    List<InfoListSingleSubContent> infolistData = new ArrayList<>();
    /**
     * FileProvider authority passed to every getUriForFile call; it has to match the authority of
     * a FileProvider declared for this app, or getUriForFile throws.
     */
    public static final String AUTHORITY = "Status.forlove.whatsaapp";

    public Adapter_SingleInfoList(List<InfoListSingleSubContent> infolistData){

        this.infolistData = infolistData;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_list,parent,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // `info` is captured by the share and copy listeners below, while the save, share and
        // other send listeners re-read the list at the bound position when clicked.
        InfoListSingleSubContent  info = infolistData.get(position);
        // Items of type "text" carry their text in description; any other type is treated as an
        // image whose description is a URL. Both branches set the visibility of every toggled view
        // because a recycled holder keeps whatever the previous row set.
        if (info.getType().equals("text")){
            holder.ll_copy.setVisibility(View.VISIBLE);
            holder.ll_save.setVisibility(View.GONE);
            holder.ll_share.setVisibility(View.VISIBLE);
            holder.ll_wa.setVisibility(View.VISIBLE);
            holder.tv_info.setVisibility(View.VISIBLE);
            holder.imgback.setVisibility(View.VISIBLE);
            holder.tv_info.setText(info.getDescription());
            // Random background per bind, e.g. with 5 drawables the index is 0 to 4; rebinding a
            // row picks again, so the background can change after scrolling away and back.
            int imageIndex = new Random().nextInt(SpinnerRoll.images.length);

            // The logo drawable stands in while loading and if the load fails.
            Glide.with(holder.itemView.getContext()).load(holder.itemView.getContext().getResources().getDrawable(SpinnerRoll.images[imageIndex])).apply(new RequestOptions()
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo)
                    )
                    .into(holder.img_info);

        } else {
            holder.imgback.setVisibility(View.GONE);
            // For image items Glide loads the description string as the image URL.
            Glide.with(holder.itemView.getContext()).load(infolistData.get(position).getDescription()).apply(new RequestOptions()
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo)
                            )
                    .into(holder.img_info);
            holder.tv_info.setVisibility(View.GONE);
            holder.ll_copy.setVisibility(View.GONE);
            holder.ll_save.setVisibility(View.VISIBLE);
            holder.ll_share.setVisibility(View.VISIBLE);
            holder.ll_wa.setVisibility(View.VISIBLE);

        }

        holder.tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode "1" saves the image; the position is the one captured when the row was
                // bound.
                sharefile(infolistData.get(position).getDescription(),"1",position);

            }
        });

        // Text items are sent as plain text prefixed with the app's store link; image items go to
        // sharefile in chooser mode "3".
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (infolistData.get(position).getType().equals("text")){

                    final String appPackageName = MainActivity.context.getPackageName();
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    // The new-task flag lets startActivity work whether or not
                    // MainActivity.context is an Activity.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;
                    // The shared text is the store link, a blank line, then the item's text.
                    share.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n" + info.getDescription());
                    share.setType("text/plain");

                    MainActivity.context.startActivity(share);
                } else {
                    sharefile(infolistData.get(position).getDescription(),"3",position);
                }




            }
        });

        holder.tv_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Text items go straight to the one package set with setPackage; image items use
                // sharefile mode "2".
                if (infolistData.get(position).getType().equals("text")) {

                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    String shareBody = "https://play.google.com/store/apps/details?id=" + MainActivity.context.getPackageName();
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n" + infolistData.get(position).getDescription());

                    // If no installed app can take an intent restricted to that package,
                    // startActivity throws ActivityNotFoundException and a toast is shown instead.
                    try {
                        MainActivity.context.startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(MainActivity.context, "WhatsApp Not Installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sharefile(infolistData.get(position).getDescription(),"2",position);
                }
            }
        });

        holder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = MainActivity.context.getPackageName();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;

                // The clipboard gets the same store link plus text that the share button sends;
                // "Copied to Clipboard" is the clip's label.
                ClipboardManager clipboard = (ClipboardManager) MainActivity.context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied to Clipboard", shareBody + "\n\n" + info.getDescription().toString());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(MainActivity.context.getApplicationContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();

            }
        });

        // Tapping the background icon swaps img_info for another random drawable without rebinding
        // the row.
        holder.imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local `position` is an index into SpinnerRoll.images and hides the adapter
                // position inside the listener.
                int position = new Random().nextInt(SpinnerRoll.images.length);

                Glide.with(holder.itemView.getContext()).load(holder.itemView.getContext().getResources().getDrawable(SpinnerRoll.images[position]))
                        .into(holder.img_info);
            }
        });

    }

    @Override
    public int getItemCount() {
        return infolistData.size();
    }

    /**
     * Caches the row's views once per holder so binding does not search the layout again.
     */
    public  class Holder extends RecyclerView.ViewHolder {


        ImageView img_info,img1,img2,imgback;
        TextView tv_save,tv_share,tv_wa,tv_copy,tv_info;
        LinearLayout ll_save,ll_copy,ll_wa,ll_share;

        public Holder(@NonNull View itemView) {
            super(itemView);
            img_info = itemView.findViewById(R.id.img_info);
            tv_info = itemView.findViewById(R.id.tv_info);
            ll_save = itemView.findViewById(R.id.ll_save);
            ll_copy = itemView.findViewById(R.id.ll_copy);
            ll_wa = itemView.findViewById(R.id.ll_wa);
            ll_share = itemView.findViewById(R.id.ll_share);
            imgback = itemView.findViewById(R.id.imgback);

            // The click targets are the TextViews inside the button groups; the ll_ groups are
            // what binding shows or hides.
            tv_save = itemView.findViewById(R.id.save);
            tv_share = itemView.findViewById(R.id.share);
            tv_wa = itemView.findViewById(R.id.whatsapp);
            tv_copy = itemView.findViewById(R.id.copy);

        }
    }

    // str_count: "1" saves the image, "2" shares it to WhatsApp, "3" shares it through a chooser
    private void sharefile(String url,String str_count,int position) {

        // Files go to <external storage>/<app_name>/<last segment of the URL>.
        String rootPath = MainActivity.context.getResources().getString(R.string.app_name);
        // The folder sits directly under the external storage root, named by the app_name string
        // resource.
        File folder = new File(Environment.getExternalStorageDirectory(), rootPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name depends on the URL, so an existing file with this name is this picture. Each call
        // keeps its own name for its download's completion.
        String fileName = Uri.parse(url).getLastPathSegment();
        // Target path for both the existence check and the download, e.g. a URL ending in
        // /img/a.jpg gives <folder>/a.jpg.
        File file = new File(folder.getAbsoluteFile() + "/" + fileName);
        // When the file is already present no download runs and the mode is acted on at once.
        if (file.exists()) {

            if (str_count.equals("1")){
                Toast.makeText(MainActivity.context, "Already Downloaded...!!", Toast.LENGTH_SHORT).show();
            } else if (str_count.equals("2")){

                try {
                    // The file is turned into a content URI under AUTHORITY, and the
                    // read-permission flag lets the receiving app open it.
                    Uri mImageUri = FileProvider.getUriForFile(MainActivity.context, AUTHORITY, file);
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("image/*");
                    waIntent.setPackage("com.whatsapp");
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    waIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                    // The chooser wraps an intent restricted to one package; any exception here is
                    // reported as that app missing.
                    MainActivity.context.startActivity(Intent.createChooser(waIntent, "Share Image using"));
                } catch (Exception exception){
                    Toast.makeText(MainActivity.context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }

            } else if (str_count.equals("3")){

                Uri mImageUri = FileProvider.getUriForFile(MainActivity.context, AUTHORITY, file);
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("image/*");
                waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                waIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                MainActivity.context.startActivity(Intent.createChooser(waIntent, "Share Image using"));

            }

        } else {

            // The loader is shown for the download and hidden again in onCancel,
            // onDownloadComplete and onError.
            MainActivity.loader.setVisibility(View.VISIBLE);
            // Downloads the URL into the same folder and file name checked above.
            PRDownloader.download(url, folder.getAbsolutePath(), fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            MainActivity.loader.setVisibility(View.GONE);

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Completion repeats the same mode branches as the existing-file case,
                            // now on the downloaded file.
                            MainActivity.loader.setVisibility(View.GONE);

                            if (str_count.equals("1")){
                                Toast.makeText(MainActivity.context, "Download Successful", Toast.LENGTH_SHORT).show();
                                // The media-scanner broadcast asks the system to index the new
                                // file so it shows up in media apps.
                                MainActivity.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(folder.getAbsoluteFile() + "/" + fileName))));

                            } else if (str_count.equals("2")){

                                try {
                                    // File.separator builds the same path as the "/" used above on
                                    // Android.
                                    Uri mImageUri = FileProvider.getUriForFile(MainActivity.context, AUTHORITY, new File(folder.getAbsoluteFile() + File.separator + fileName));
                                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                                    waIntent.setType("image/*");
                                    waIntent.setPackage("com.whatsapp");
                                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    waIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                                    MainActivity.context.startActivity(Intent.createChooser(waIntent, "Share Image using"));
                                } catch (Exception exception){
                                    Toast.makeText(MainActivity.context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                }

                            } else if (str_count.equals("3")){

                                Uri mImageUri = FileProvider.getUriForFile(MainActivity.context, AUTHORITY, new File(folder.getAbsoluteFile() + File.separator + fileName));
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("image/*");
                                waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                waIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                                MainActivity.context.startActivity(Intent.createChooser(waIntent, "Share Image using"));
                            }




                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            MainActivity.loader.setVisibility(View.GONE);
                            // Errors are only printed to standard output; the user sees the loader
                            // disappear and no message.
                            System.out.println("imageshareError " + error.toString());

                        }
                    });
        }
    }
}
