/*
 * Runs the app's one-time setup before opening MainActivity. When the newFirst preference is
 * false, onCreate starts Unzipp. Unzipp extracts the bundled fa_en.zip asset into
 * ConversationLearning under the app's external files directory and builds the fa_en database. If
 * a file named oxfoard is then present there, UnzippOxfoard extracts it and builds the oxfoard
 * database. The first-run preferences are stored, and MainActivity started, only at the end of
 * this chain. When newFirst is true, onCreate goes straight to MainActivity, and pDialog is shared
 * by both tasks.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.TestAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SplashOneTime extends Activity {

    public ProgressDialog dialog;
    public static int screenHeight, screenWidth;
    Boolean unzipFlag = false;
    boolean newFirst;
    /**
     * Both unpack methods set this for each zip entry, so after a run it points to the last entry
     * handled.
     */
    File extractedFile;
    String line;
    ConnectionDetector connectionDetector;
    private ProgressDialog pDialog;
    private boolean isShop = false;

    private SQLiteHandler db;

    /**
     * Reads a UTF-8 asset and joins its lines with no separator, then stores the text through
     * db.addWord. If opening or reading fails, the text gathered so far, possibly empty, is still
     * passed on. db must already be set, as onCreate does.
     */
    private void readFileFromAssets(String fileName) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn;
        BufferedReader input;
        try {
            fIn = getResources().getAssets().open(fileName);
            input = new BufferedReader(new InputStreamReader(fIn, "UTF-8"));
            line = input.readLine();
            while (line != null) {
                returnString.append(line);
                line = input.readLine();
            }
            input.close();
            fIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        db.addWord(returnString.toString());
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * appended separator means a sibling such as ConversationLearning2/a does not count as inside
     * ConversationLearning. An entry that resolves to the directory itself also fails the check.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Extracts each entry of the fa_en.zip asset into ConversationLearning, replacing files of the
     * same name. It returns false on the first IOException, and entries written before that stay
     * on disk.
     */
    private boolean unpackZip() {
        InputStream is;
        ZipInputStream zis = null;
        try {
            String filename;

            is = new BufferedInputStream(getAssets().open("fa_en.zip"));
            zis = new ZipInputStream(is);
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();
                Log.d("unzipp", filename + " -");
                // Need to create directories if not exists, or
                // it will generate an Exception...
                File dir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning");
                dir.mkdirs();
                extractedFile = new File(dir, filename);
                // Entries whose names lead outside the target directory, for example "../x", are
                // skipped without writing anything.
                if (!isInsideDir(dir, extractedFile)) {
                    zis.closeEntry();
                    continue;
                }

                if (extractedFile.exists())
                    extractedFile.delete();
                extractedFile.createNewFile();
                FileOutputStream fout = new FileOutputStream(extractedFile);
                try {
                    // ZipInputStream.read returns only the bytes of the current entry and -1 at
                    // its end. Each file therefore receives just its own data, copied in 1024-byte
                    // chunks.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }
                zis.closeEntry();
            }

            zis.close();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Same extraction as unpackZip, but the archive is a file on disk at path + filenamee. The two
     * are joined without a separator, so path must end with one, as in ".../ConversationLearning/"
     * + "oxfoard".
     */
    private boolean unpackZip2(String path, String filenamee) {
        InputStream is;
        ZipInputStream zis = null;
        FileInputStream fin;
        try {
            String filename;

            fin = new FileInputStream(path+filenamee);
            is = new BufferedInputStream(fin);
            zis = new ZipInputStream(is);
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();
                Log.d("unzipp", filename + " -");
                // Need to create directories if not exists, or
                // it will generate an Exception...
                File dir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning");
                dir.mkdirs();
                extractedFile = new File(dir, filename);
                if (!isInsideDir(dir, extractedFile)) {
                    zis.closeEntry();
                    continue;
                }

                if (extractedFile.exists())
                    extractedFile.delete();
                extractedFile.createNewFile();
                FileOutputStream fout = new FileOutputStream(extractedFile);
                try {
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }
                zis.closeEntry();
            }

            zis.close();

        } catch (IOException e) {
            e.printStackTrace();
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        Bundle bn = getIntent().getExtras();
        if (bn != null) {
            isShop = bn.getBoolean("shop");
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        newFirst = AppController.getInstance().getPrefManger().getNewFirst();

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;

        TextView textView = (TextView) findViewById(R.id.textView4);
        textView.setText(getString(R.string.version) + " " + version);

        connectionDetector = new ConnectionDetector(getApplicationContext());

        db = new SQLiteHandler(getApplicationContext());

        // Created here so Unzipp and the later UnzippOxfoard share one dialog, which the last task
        // in the chain dismisses.
        pDialog = new ProgressDialog(this);

        // The flag is stored only once extraction finishes. isShop is
        // forwarded only on the direct path.
        if (!newFirst) {
            new Unzipp().execute();
        } else {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.putExtra("isShop", isShop);
            startActivity(i);
            finish();
        }


    }

    /**
     * Runs unpackZip off the UI thread behind the progress dialog. Exceptions are reported to
     * Crashlytics, and onPostExecute builds the fa_en database only when extraction succeeded.
     */
    public class Unzipp extends AsyncTask<String, String, String> {

        /**
         * Defaults to false, so an exception caught in doInBackground takes the failure branch in
         * onPostExecute.
         */
        boolean unzipSucceeded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            String message;
            message = "در حال بارگذاری اولیه ..." + "\n";

            message += "لطفا منتظر بمانید";
            pDialog.setMessage(message);
            pDialog.show();
        }

        /**
         * Runs on a worker thread. Only the boolean crosses to onPostExecute, which runs on the UI
         * thread after this returns.
         */
        protected String doInBackground(String... param) {

            try {
                unzipSucceeded = unpackZip();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return null;
        }

        protected void onPostExecute(String res) {
            // On failure, the activity closes without storing the first-run flags and without
            // starting MainActivity.
            if (!unzipSucceeded) {
                pDialog.dismiss();
                finish();
                return;
            }
            // The helper is created, opened and closed at once, and nothing is read from it here.
            TestAdapter mDbHelper = new TestAdapter(getApplicationContext(), "fa_en");

            mDbHelper.createDatabase();
            mDbHelper.open();
            mDbHelper.close();

            // Looks for a file named oxfoard at the top of ConversationLearning, where the
            // fa_en.zip entries were written. Whether it exists decides if the second task runs.
            File dirDatabase = new File(getApplicationContext().getExternalFilesDir(null) +
                    "/ConversationLearning/", "oxfoard");

            if (dirDatabase.exists()) {
                Log.d("unzip oxfoard", "start");
                new UnzippOxfoard().execute();
            } else {
                pDialog.dismiss();
                AppController.getInstance().getPrefManger().storeFirstTime();
                AppController.getInstance().getPrefManger().storeNewFirstTime();
                // Both branches start MainActivity the same way, so the help-seen value does not
                // change the outcome.
                if (AppController.getInstance().getPrefManger().getHelpSeen()) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    }

    /**
     * Second step of the chain, started only from Unzipp.onPostExecute. The dialog from Unzipp is
     * still showing, and this task ends the setup whether or not its extraction worked.
     */
    public class UnzippOxfoard extends AsyncTask<String, String, String> {

        boolean unzipSucceeded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {

            try {
                // The directory carries a trailing slash because unpackZip2 appends the file name
                // directly.
                unzipSucceeded = unpackZip2(getApplicationContext().getExternalFilesDir(null) +
                        "/ConversationLearning/",
                        "oxfoard");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            return null;
        }

        protected void onPostExecute(String res) {
            // On success, the file oxfoard.zip is deleted and the oxfoard database is built first.
            // Both branches then store the same flags and start MainActivity, so a failure here
            // only skips those two steps.
            if (unzipSucceeded) {
                File zipFile = new File(getApplicationContext().getExternalFilesDir(null) +
                        "/ConversationLearning/", "oxfoard.zip");
                zipFile.delete();

                TestAdapter mDbHelper = new TestAdapter(getApplicationContext(), "oxfoard");

                mDbHelper.createDatabase2();
                mDbHelper.open2();
                mDbHelper.close();
                Log.d("unzip oxfoard", "end");
                pDialog.dismiss();

                AppController.getInstance().getPrefManger().storeFirstTime();
                AppController.getInstance().getPrefManger().storeNewFirstTime();

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            } else {
                pDialog.dismiss();

                AppController.getInstance().getPrefManger().storeFirstTime();
                AppController.getInstance().getPrefManger().storeNewFirstTime();

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        }

        /**
         * Builds an alert with a message and a single positive button wired to okListener.
         */
        private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
            new AlertDialog.Builder(getApplicationContext())
                    .setMessage(message)
                    .setPositiveButton("ارتباط با پشتیبانی", okListener)
                    .create()
                    .show();
        }
    }


}
