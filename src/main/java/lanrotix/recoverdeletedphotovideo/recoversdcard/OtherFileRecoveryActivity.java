/*
 * Scans external storage for hidden directories, lists the document, archive and source files
 * found directly inside them, and lets the user pick entries to copy into a recovery folder. A
 * background task in onCreate walks the storage tree with countFile, which fills folderDatas. When
 * that task completes, getdata runs on the main thread, filters files by extension into
 * allFileDatas and hands them to AllFileListAdapter. Tapping rows toggles a position-keyed
 * SparseBooleanArray in the adapter and shows the bottom bar. The recover button passes the
 * checked paths to LockAsync, which copies them under recoverFolder and then resets the selection;
 * an interstitial ad is created and loaded at startup and reloaded each time it closes.
 */
package lanrotix.recoverdeletedphotovideo.recoversdcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import lanrotix.recoverdeletedphotovideo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OtherFileRecoveryActivity extends Activity {
    /**
     * Ends with a slash, so LockAsync builds each target by appending the bare file name; for
     * example, a selected ".../Download/.cache/a.pdf" is copied into this folder as "a.pdf".
     */
    public static final String recoverFolder = Environment.getExternalStorageDirectory() + "/MyDataRecovery/OtherRecoverFile/";
    ImageLoader imageLoader;
    private DisplayImageOptions options;
    TextView titileTxt;
    ListView list_allfile;
    AllFileListAdapter allFileListAdapter;
    /**
     * Holds the matched files produced by getdata. The adapter copies them through addAll, and
     * both cancel and the recover task repopulate the adapter from this list.
     */
    ArrayList<AllFileData> allFileDatas = new ArrayList<>();
    /**
     * Holds the hidden directories collected by countFile during the background walk. getdata
     * reads only the files directly inside these, not their subfolders or the storage root.
     */
    ArrayList<AllFileData> folderDatas = new ArrayList<>();
    private InterstitialAd mInterstitialAdMob;

    /**
     * Created in LockAsync.onPreExecute and read by its progress and completion callbacks, so it
     * stays null until the first recovery starts.
     */
    ProgressDialog loading = null;
    LinearLayout lay_bottom, lay_nodatafound;
    TextView text_cancel, text_recover;
    ImageView iv_nodata;

    /**
     * Sets up ads, the image loader and the views, then starts the storage scan. The whole body
     * sits in one try block, so a failure at any step is printed and the remaining steps are
     * skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_other_file_recovery);

            // mInterstitialAdMob has to be assigned before loadAdmobAd runs, since loadAdmobAd
            // calls loadAd on that field.
            mInterstitialAdMob = showAdmobFullAd();
            loadAdmobAd();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.ic_back)
                    .showImageForEmptyUri(R.drawable.ic_back)
                    .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
                    .cacheOnDisc().build();

            titileTxt = findViewById(R.id.title_txt);
            titileTxt.setText("Other File Found");

            list_allfile = findViewById(R.id.list_allfile);
            lay_bottom = findViewById(R.id.lay_bottom);
            text_cancel = findViewById(R.id.text_cancel);
            text_recover = findViewById(R.id.text_recover);
            lay_nodatafound = findViewById(R.id.lay_nodatafound);
            iv_nodata = findViewById(R.id.iv_nodata);
            allFileListAdapter = new AllFileListAdapter(OtherFileRecoveryActivity.this);
            // The adapter starts empty; rows appear only after the scan finishes and getdata calls
            // addAll.
            list_allfile.setAdapter(allFileListAdapter);

            // Walks the whole external storage tree off the main thread, then fills the list;
            // countFile adds to this same field and returns it, so the assignment keeps the same list.
            new AsyncTask<Void, Void, ArrayList<AllFileData>>() {
                @Override
                protected ArrayList<AllFileData> doInBackground(Void... voids) {
                    return countFile(Environment.getExternalStorageDirectory().getPath());
                }

                @Override
                protected void onPostExecute(ArrayList<AllFileData> result) {
                    folderDatas = result;
                    // getdata runs here on the main thread, after the walk has ended, so
                    // folderDatas is complete when it is read.
                    getdata();
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Recursively visits every directory under dirPath and appends each hidden one, except any
     * named ".thumbnails", to the shared folderDatas, which it also returns. For example, with
     * /sdcard/.a/b/.c, both "/sdcard/.a" and "/sdcard/.a/b/.c" are added, while b is only
     * descended into.
     */
    public ArrayList<AllFileData> countFile(String dirPath) {
        File f = new File(dirPath);
        // A missing path or a plain file adds nothing and returns the list unchanged.
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                // Directories that cannot be listed are skipped
                if (files == null) {
                    return folderDatas;
                }
                for (File file : files) {
                    if (file.isDirectory()) {
                        if (file.isHidden() && (!file.getName().equals(".thumbnails"))) {
                            AllFileData allFileData = new AllFileData();
                            allFileData.foldername = file.getAbsolutePath();
                            folderDatas.add(allFileData);
                        }
                        // Runs for every subdirectory, whether hidden or not and including
                        // ".thumbnails", so hidden folders nested below any of them are still
                        // found.
                        countFile(file.getAbsolutePath());
                    }
                }
            }
        }
        return folderDatas;
    }

    /**
     * Builds allFileDatas from the files in each collected folder, then shows either the list or
     * the empty-state view and installs the cancel and recover listeners. It is called once, from
     * the scan's onPostExecute on the main thread.
     */
    public void getdata() {
        // Holds six extension groups. Position x here pairs with the x-th comma-separated flag of
        // the "otherfile" preference.
        CharSequence[] categoryitem = {"apk,zip,txt", "c,pdf,cpp", "php,rar,tar", "java,doc,htc", "7z,arc,boo", "tcl,vcs,c++",};
        for (int i = 0; i < folderDatas.size(); i++) {
            File f = new File(folderDatas.get(i).foldername);
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null) {
                        if (file.isFile()) {

                            // When the stored "otherfile" value is non-empty, only groups whose
                            // flag is exactly "true" are used. For example, "true,false,true"
                            // enables "apk,zip,txt" and "php,rar,tar", so "notes.txt" matches and
                            // "main.java" does not. The preference is re-read for every file.
                            if (!Utils.getFromUserDefaults(getApplicationContext(), "otherfile").equals("")) {
                                ArrayList<String> categoryfile = new ArrayList<>();
                                String string = Utils.getFromUserDefaults(getApplicationContext(), "otherfile");
                                String[] separated = string.split(",");
                                for (int x = 0; x < separated.length; x++) {
                                    if (separated[x].equals("true")) {
                                        categoryfile.add(String.valueOf(categoryitem[x]));
                                    }
                                }
                                for (int j = 0; j < categoryfile.size(); j++) {
                                    String[] seperate = categoryfile.get(j).split(",");
                                    for (String str1 : seperate) {
                                        // Matching is case-sensitive on the end of the name, so
                                        // "REPORT.PDF" is not matched by "pdf".
                                        if (file.getName().endsWith("." + str1)) {
                                            Log.e("folder name", file.getName());
                                            AllFileData allFileData = new AllFileData();
                                            allFileData.filename = file.getName();
                                            // Whole megabytes, truncated. For example, 5,500,000
                                            // bytes / 1,048,576 gives 5. Anything under 1,048,576
                                            // bytes gives 0, and getView then shows no size text.
                                            allFileData.size = file.length() / (1024 * 1024);
                                            allFileData.path = file.getAbsolutePath();
                                            allFileDatas.add(allFileData);
                                        }
                                    }
                                }
                            } else {
                                // When the stored value is empty, this fixed set applies: txt,
                                // doc, pdf, rar, apk, c, cpp, php, tar, java, htc, c++ and zip.
                                // Names ending in 7z, arc, boo, tcl or vcs are picked up only
                                // through the preference.
                                if (file.getName().endsWith(".txt") || file.getName().endsWith(".doc") || file.getName().endsWith(".pdf") || file.getName().endsWith(".rar") || file.getName().endsWith(".apk") || file.getName().endsWith(".c") || file.getName().endsWith(".cpp") || file.getName().endsWith(".php") || file.getName().endsWith(".tar") || file.getName().endsWith(".java") || file.getName().endsWith(".htc") || file.getName().endsWith(".c++") || file.getName().endsWith(".zip")) {
                                    Log.e("folder name", file.getName());
                                    AllFileData allFileData = new AllFileData();
                                    allFileData.filename = file.getName();
                                    // Uses the same truncated whole-megabyte size as the
                                    // preference branch.
                                    allFileData.size = file.length() / (1024 * 1024);
                                    allFileData.path = file.getAbsolutePath();
                                    allFileDatas.add(allFileData);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The adapter receives the list only when something matched. Otherwise the list is hidden
        // and the no-data image is shown in its place.
        if (allFileDatas.size() > 0) {
            lay_nodatafound.setVisibility(View.GONE);
            list_allfile.setVisibility(View.VISIBLE);
            allFileListAdapter.addAll(allFileDatas);
        } else {
            list_allfile.setVisibility(View.GONE);
            lay_nodatafound.setVisibility(View.VISIBLE);
            iv_nodata.setBackgroundResource(R.drawable.iv_allfiles_nodata);
        }

        // Cancel clears every selection by giving the adapter a fresh SparseBooleanArray, refills
        // it and hides the bottom bar. Setting the adapter again makes the list rebuild its
        // visible rows from the cleared state.
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_allfile.setAdapter(allFileListAdapter);
                allFileListAdapter.booleanArray = new SparseBooleanArray();
                allFileListAdapter.addAll(allFileDatas);
                lay_bottom.setVisibility(View.GONE);
            }
        });

        text_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recover button does nothing when no row is checked, so the folder is created
                // only when there is something to copy.
                if (allFileListAdapter != null) {
                    ArrayList<String> mTempArry = allFileListAdapter.getCheckedItems();
                    if (mTempArry.size() > 0) {
                        createImageDir();
                        new LockAsync(mTempArry).execute();
                    }
                }
            }
        });

    }

    /**
     * Creates recoverFolder, including any missing parent directories, when it is not already a
     * directory. If the directory already exists, it only prints a message.
     */
    public void createImageDir() {
        File folder = new File(recoverFolder);
        if (folder.exists() && folder.isDirectory()) {
            System.out.println("Directory exist");
        } else {
            try {
                folder.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Streams fromFile into toFile in 1024-byte chunks, replacing any existing content of toFile.
     * When both have the same absolute path, nothing is copied. It returns true whenever it
     * completes; a read or write failure is thrown as IOException instead, and try-with-resources
     * closes both streams either way.
     */
    private boolean copyFile(File fromFile, File toFile) throws IOException {
        boolean success = true;
        if (fromFile.getAbsolutePath().equals(toFile.getAbsolutePath())) {
            success = true;
        } else {
            try (InputStream in = new FileInputStream(fromFile);
                 OutputStream out = new FileOutputStream(toFile)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
        return success;
    }

    /**
     * Copies the checked file paths into recoverFolder off the main thread, showing a progress
     * dialog and then a summary toast. failed counts the copies that threw.
     */
    public class LockAsync extends AsyncTask<Void, String, Void> {

        ArrayList<String> mTempArry;
        int failed = 0;

        public LockAsync(ArrayList<String> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(OtherFileRecoveryActivity.this);
                loading.setMessage("Recover Files... ");
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            int done = 0;
            int total = mTempArry.size();
            for (int i = 0; i < mTempArry.size(); i++) {
                File sourceFile = new File(mTempArry.get(i));
                try {
                    // A failed copy is logged and counted in failed. It is still counted below, so
                    // the progress always reaches total.
                    copyFile(sourceFile, new File(recoverFolder + sourceFile.getName()));
                } catch (IOException e) {
                    e.printStackTrace();
                    failed++;
                }
                done++;
                // Progress text is "done/total"; for example, after the third of ten files it is
                // "3/10", which onProgressUpdate turns into "3/10Recover Files... ".
                publishProgress("" + done + "/" + total);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            loading.setMessage(values[0] + "Recover Files... ");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
            }
            // After copying, the selection is cleared and the list is refilled from allFileDatas,
            // the same reset the cancel button performs.
            lay_bottom.setVisibility(View.GONE);
            list_allfile.setAdapter(allFileListAdapter);
            allFileListAdapter.booleanArray = new SparseBooleanArray();
            allFileListAdapter.addAll(allFileDatas);
            // With failed at 2 of 10 selected paths, the toast reads "2 of 10 files could not be
            // recovered."; with no failures, it shows the success message.
            Toast.makeText(OtherFileRecoveryActivity.this, failed > 0 ? failed + " of " + mTempArry.size() + " files could not be recovered." : "Files Recover Done!Please Check DataRecovery Folder On Your InternalStorage.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds its own copy of the rows and a SparseBooleanArray of checked positions. Checks are
     * keyed by list position, not by path, so they hold only while data keeps the same order;
     * cancel and the recover task reset booleanArray before refilling.
     */
    public class AllFileListAdapter extends BaseAdapter {
        private ArrayList<AllFileData> data = new ArrayList<>();
        private LayoutInflater infalter;
        private Activity mContext;
        SparseBooleanArray booleanArray;

        public AllFileListAdapter(Activity context) {
            this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = context;
            booleanArray = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public AllFileData getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Replaces the contents rather than appending, then redraws, so calling it again with
         * allFileDatas does not duplicate rows.
         */
        public void addAll(List<AllFileData> list) {
            try {
                this.data.clear();
                this.data.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the paths of checked rows in list order; an empty result means nothing is
         * selected.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();
            for (int i = 0; i < data.size(); i++) {
                if (booleanArray.get(i)) {
                    mTempArry.add(data.get(i).path);
                }
            }
            return mTempArry;
        }

        /**
         * Counts checked positions. SparseBooleanArray.get returns false for keys never put, so
         * untouched rows count as unchecked.
         */
        public Integer getCheckedCountForTextView() {
            Integer i = 0;
            for (int k = 0; k < data.size(); k++) {
                if (booleanArray.get(k)) {
                    i++;
                }
            }
            return i;
        }

        /**
         * Appends one row and redraws, unlike addAll, which replaces the contents.
         */
        public void AddItem(AllFileData item) {
            try {
                this.data.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = infalter.inflate(R.layout.list_item_allfile, null);
                holder = new ViewHolder();
                holder.text_filename = view.findViewById(R.id.text_filename);
                holder.text_size = view.findViewById(R.id.text_size);
                holder.iv_switch = view.findViewById(R.id.iv_switch);
                holder.iv_img = view.findViewById(R.id.iv_img);
                holder.lay_switch = view.findViewById(R.id.lay_switch);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            try {

                boolean state = booleanArray.get(position);
                Log.e("state", String.valueOf(state));
                // A checked row shows switch_off and an unchecked one shows switch_on; the click
                // handler below uses the same mapping.
                if (state) {
                    holder.iv_switch.setBackgroundResource(R.drawable.switch_off);
                } else {
                    holder.iv_switch.setBackgroundResource(R.drawable.switch_on);
                }

                holder.text_filename.setText(data.get(position).filename);
                // Files under 1 MB have a size of 0 and show an empty size label instead of "0
                // MB".
                if (data.get(position).size > 0) {
                    holder.text_size.setText(data.get(position).size + " MB");
                } else {
                    holder.text_size.setText("");
                }
                holder.iv_img.setBackgroundResource(R.drawable.ic_back);
                // apk files get the text icon, the same as the final else; pdf and the three
                // archive endings get their own icons.
                if (data.get(position).filename.endsWith(".apk")) {
                    holder.iv_img.setBackgroundResource(R.drawable.text);
                } else if (data.get(position).filename.endsWith(".pdf")) {
                    holder.iv_img.setBackgroundResource(R.drawable.pdf);
                } else if (data.get(position).filename.endsWith(".zip") || data.get(position).filename.endsWith(".rar") || data.get(position).filename.endsWith(".tar")) {
                    holder.iv_img.setBackgroundResource(R.drawable.zip);
                } else {
                    holder.iv_img.setBackgroundResource(R.drawable.text);
                }

                // The listener captures this position and this holder and is replaced on each
                // bind, so a recycled view toggles the row it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean state = booleanArray.get(position);
                        if (state) {
                            holder.iv_switch.setBackgroundResource(R.drawable.switch_on);
                        }
                        if (!state) {
                            holder.iv_switch.setBackgroundResource(R.drawable.switch_off);
                        }
                        // The flipped state is stored after the drawable is set. The bottom bar
                        // then depends on whether any row in the whole list is checked, not only
                        // this one; for example, unchecking the last checked row hides it.
                        booleanArray.put(position, !state);
                        if (getCheckedCountForTextView() > 0) {
                            lay_bottom.setVisibility(View.VISIBLE);
                        } else {
                            lay_bottom.setVisibility(View.GONE);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        public class ViewHolder {
            TextView text_filename, text_size;
            ImageView iv_switch, iv_img;
            RelativeLayout lay_switch;
        }

        /**
         * Scales by the smaller of the two ratios, so the longer side becomes maxImageSize and the
         * aspect ratio is kept. For example, 400x200 with 100 gives a ratio of 0.25 and a result
         * of 100x50, while a 50x25 image is enlarged to 100x50.
         */
        public Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
            float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
            int width = Math.round(ratio * realImage.getWidth());
            int height = Math.round(ratio * realImage.getHeight());
            return Bitmap.createScaledBitmap(realImage, width, height, filter);
        }

    }


    //admob Full ad setup
    private InterstitialAd showAdmobFullAd() {
        // Only builds and configures the ad; nothing is requested here, so onCreate calls
        // loadAdmobAd after storing the result.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Reloading on close makes a new ad request after each display.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    /**
     * Requests a new ad into mInterstitialAdMob; it must not run before that field is set.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


}
