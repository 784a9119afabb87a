/*
 * Binds a list of text or image entries to rows that offer copy, save, share and messaging-app
 * actions. onBindViewHolder chooses a row layout by the entry's type. Text rows show the
 * description over a random bundled background. Image rows load the description as an image URL
 * through Glide. Save and image-share taps go through sharefile, which uses PRDownloader to fetch
 * the picture into an app-named folder on external storage and then saves it or shares it through
 * a FileProvider URI. Intents, toasts and the loading view all go through MainActivity's static
 * context and loader, so both must be set before any row is tapped.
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
import android.widget.RelativeLayout;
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

public class Adapter_InfoList extends RecyclerView.Adapter<Adapter_InfoList.Holder> {

    /**
     * Authority handed to FileProvider.getUriForFile. It must equal the authority of a
     * FileProvider declared for the app, otherwise getUriForFile throws IllegalArgumentException;
     * on the "2" path that is caught and shown as a toast, on the "3" path it is not caught.
     */
    public static final String AUTHORITY = "Status.forlove.whatsaapp";
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later edits
     * to that list show only once the adapter is notified.
     */
    List<InfoListSingleSubContent> infolistData = new ArrayList<>();

    public Adapter_InfoList(List<InfoListSingleSubContent> infolistData) {
        this.infolistData = infolistData;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_list, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int i) {
            // Any type other than exactly "text" (case-sensitive) is treated as an image whose
            // description holds its URL; a null type throws NullPointerException at equals.
            InfoListSingleSubContent infoListSingleSubContent = infolistData.get(i);
            if (infoListSingleSubContent.getType().equals("text")) {
                holder.ll_copy.setVisibility(View.VISIBLE);
                holder.ll_save.setVisibility(View.GONE);
                holder.ll_share.setVisibility(View.VISIBLE);
                holder.ll_wa.setVisibility(View.VISIBLE);
                holder.tv_info.setVisibility(View.VISIBLE);
                holder.imgback.setVisibility(View.VISIBLE);

                holder.tv_info.setText(infoListSingleSubContent.getDescription());
                // nextInt(length) yields 0 to length-1; with 5 images n is 0..4 and picks one
                // resource ID, while an empty array makes nextInt throw IllegalArgumentException.
                Random rand = new Random();
                int n = rand.nextInt(SpinnerRoll.images.length);
                int img=SpinnerRoll.images[n];
                // The logo shows while the chosen background loads and replaces it if the load
                // fails.
                Glide.with(holder.itemView.getContext())
                        .load(holder.itemView.getContext().getResources().getDrawable(img))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.logo)
                                .error(R.drawable.logo))
                        .into(holder.img_info);
            } else {

                // Text rows alone show the change-background button; image rows hide it because
                // their picture comes from the URL.
                holder.imgback.setVisibility(View.GONE);
                // The same description string serves as Glide's image URL here and as the download
                // source passed to sharefile.
                Glide.with(holder.itemView.getContext()).load(infolistData.get(i).getDescription())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.logo)
                                .error(R.drawable.logo))
                        .into(holder.img_info);
                holder.tv_info.setVisibility(View.GONE);
                // Copy is hidden because an image row has no text, and Save is shown because the
                // picture can be downloaded.
                holder.ll_copy.setVisibility(View.GONE);
                holder.ll_save.setVisibility(View.VISIBLE);
                holder.ll_share.setVisibility(View.VISIBLE);
                holder.ll_wa.setVisibility(View.VISIBLE);

            }
        // Each tap draws a fresh random background, without the placeholder and error options used
        // at bind time.
        holder.imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random rand = new Random();
                int n = rand.nextInt(SpinnerRoll.images.length);
                int img=SpinnerRoll.images[n];
                Glide.with(holder.itemView.getContext())
                        .load(holder.itemView.getContext().getResources().getDrawable(img)).into(holder.img_info);

            }
        });
            holder.tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code "1" means save: the picture is downloaded once and then only reported
                    // as already downloaded.
                    sharefile(infolistData.get(i).getDescription(), "1", i);                }
            });

            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text rows share the store link and text as plain text; image rows use code
                    // "3", which shares the stored picture through a general chooser.
                    if (infolistData.get(i).getType().equals("text")) {
                        final String appPackageName = MainActivity.context.getPackageName();
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        // NEW_TASK lets startActivity work even when the static context is not an
                        // Activity.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Built from the running app's package name, so the link always points at
                        // this app's store listing.
                        String app_url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                        share.putExtra(Intent.EXTRA_TEXT, app_url +"\n\n"+ infoListSingleSubContent.getDescription());
                        share.setType("text/plain");
                        MainActivity.context.startActivity(share);
                    } else {
                        sharefile(infolistData.get(i).getDescription(), "3", i);

                    }


                }
            });

            holder.tv_wa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infolistData.get(i).getType().equals("text")) {
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType("text/plain");
                        // setPackage limits delivery to that one app. If it is missing,
                        // startActivity throws ActivityNotFoundException, and the catch turns that
                        // into a toast.
                        sendIntent.setPackage("com.whatsapp");
                        String app_url = "https://play.google.com/store/apps/details?id=" + MainActivity.context.getPackageName();
                        sendIntent.putExtra(Intent.EXTRA_TEXT, app_url+ "\n\n" + infolistData.get(i).getDescription());
                        try {
                            MainActivity.context.startActivity(sendIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.context, "WhatsApp Not Installed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Code "2" sends the downloaded picture to the same single package used
                        // for text.
                        sharefile(infolistData.get(i).getDescription(), "2", i);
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
                    String app_url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                    // The clipboard gets the same link-blank-line-text layout as a share; "Copied
                    // to Clipboard" is only the ClipData label, not the copied text.
                    ClipboardManager clipboard = (ClipboardManager) (MainActivity.context.getApplicationContext()).getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied to Clipboard", app_url+ "\n\n" + infoListSingleSubContent.getDescription().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(MainActivity.context.getApplicationContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                }
            });



    }

    @Override
    public int getItemCount() {
        // One row per list entry, text and image alike.
        return infolistData.size();
    }


    //  **************************** single item viewholder *******************************
    public class Holder extends RecyclerView.ViewHolder {

        ImageView img1, img2, img_info;
        LinearLayout ll_save, ll_copy, ll_wa, ll_share;
        TextView tv_info, tv_save, tv_share, tv_wa, tv_copy;
        ImageView imgback;
        RelativeLayout RR;



        /**
         * Each view is looked up once per inflated row, so binding a recycled row reuses these
         * references instead of searching the layout again.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            img_info = itemView.findViewById(R.id.img_info);
            tv_info = itemView.findViewById(R.id.tv_info);
            ll_save = itemView.findViewById(R.id.ll_save);
            ll_copy = itemView.findViewById(R.id.ll_copy);
            ll_wa = itemView.findViewById(R.id.ll_wa);
            ll_share = itemView.findViewById(R.id.ll_share);
            imgback = itemView.findViewById(R.id.imgback);
            tv_save = itemView.findViewById(R.id.save);
            tv_share = itemView.findViewById(R.id.share);
            tv_wa = itemView.findViewById(R.id.whatsapp);
            tv_copy = itemView.findViewById(R.id.copy);
            RR = itemView.findViewById(R.id.RR);
        }

    }


    /**
     * Downloads str_ImageSrc to <external storage>/<app_name>/<its URL's last segment>, then saves or
     * shares it based on str_count ("1", "2" or "3").
     */
    private void sharefile(final String str_ImageSrc, final String str_count, final int position) {

        // The folder is named after the app_name string and sits at the external storage root;
        // mkdirs also creates any missing parent folders.
        String appname = MainActivity.context.getResources().getString(R.string.app_name);


        final File dir = new File(Environment.getExternalStorageDirectory(), appname);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named after the picture's URL, so each picture is downloaded once. Each call
        // keeps its own name, so a completion uses the name of its own download.
        final String fileName = Uri.parse(str_ImageSrc).getLastPathSegment();
        // This path matches the one the downloader writes to below, so an earlier download is
        // found here and not fetched again.
        final File file = new File(dir.getAbsoluteFile() + "/" + fileName);
        // With the file present, "1" only shows a toast, "2" and "3" share the stored copy right
        // away, and any other code does nothing.
        if (file.exists()) {
            if (str_count.equals("1")) {
                Toast.makeText(MainActivity.context, "Already Downloaded...!!", Toast.LENGTH_SHORT).show();
            } else if (str_count.equals("2")) {
                try {
                    // Any exception from building the URI or starting the chooser lands in the
                    // catch and is reported as the app not being installed.
                    Uri uri = FileProvider.getUriForFile(
                            MainActivity.context,
                            AUTHORITY,
                            file);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    // The read grant lets the receiving app open the content URI; a FileProvider
                    // URI would be unreadable to it without the grant.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    MainActivity.context.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                } catch (Exception e) {
                    Toast.makeText(MainActivity.context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            } else if (str_count.equals("3")) {
                // Same as the "2" path but with no package limit, so the chooser lists every app
                // that accepts images; this path has no try, so exceptions reach the click
                // handler.
                Uri uri = FileProvider.getUriForFile(
                        MainActivity.context,
                        AUTHORITY,
                        file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                MainActivity.context.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        } else {
            // The loader stays visible until the download is cancelled, completes or fails; each
            // of those callbacks hides it.
            MainActivity.loader.setVisibility(View.VISIBLE);
            // The target folder and name equal the path checked above, so after a successful
            // download the next tap takes the file-exists branch.
            PRDownloader.download(str_ImageSrc, dir.getAbsolutePath(), fileName)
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
                            // The loader is hidden first so it never stays up, whichever code
                            // follows.
                            MainActivity.loader.setVisibility(View.GONE);
                            if (str_count.equals("1")) {
                                Toast.makeText(MainActivity.context, "Download Successful", Toast.LENGTH_SHORT).show();
                                // The media-scanner broadcast asks the system to index the saved
                                // picture so gallery apps list it; only the save path sends it.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(dir.getAbsoluteFile() + "/" + fileName)));
                                MainActivity.context.sendBroadcast(intent);
                            } else if (str_count.equals("2")) {
                                try {
                                    // Rebuilds the path from the name this download was started
                                    // with.
                                    File file = new File(dir.getAbsoluteFile() + File.separator + fileName);
                                    Uri uri = FileProvider.getUriForFile(
                                            MainActivity.context,
                                            AUTHORITY,
                                            file);
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("image/*");
                                    shareIntent.setPackage("com.whatsapp");
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    MainActivity.context.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                                } catch (Exception e) {
                                    Toast.makeText(MainActivity.context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                }
                            } else if (str_count.equals("3")) {
                                // The share-with-any-app case, built the same way as the
                                // pre-existing-file branch.
                                File file = new File(dir.getAbsoluteFile() + File.separator + fileName);
                                Uri uri = FileProvider.getUriForFile(
                                        MainActivity.context,
                                        AUTHORITY,
                                        file);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                MainActivity.context.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                            }

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // A failed download only hides the loader and prints the error; the
                            // user sees no toast.
                            MainActivity.loader.setVisibility(View.GONE);
                            System.out.println("imageshareError " + error.toString());
                        }
                    });
        }
    }
}
