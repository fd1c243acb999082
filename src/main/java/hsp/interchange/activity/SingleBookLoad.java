/*
 * Shows one shop book from getShopContentData and lets the user open, download or buy it. The
 * choice depends on whether the book's folder already exists, whether the book was bought, and its
 * price. onCreate reads contentId, prepares the shared progress dialog and the action button, then
 * calls getData. getData fetches the item, and showBook fills the views and picks the button's
 * action. DownloadBook unpacks the zip off the main thread using the pDialog field created in
 * onCreate. On success it adds a row through SQLiteHandler.addBooks and opens Downloads; on
 * failure it removes the folder with deleteDir.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A shop book (lesson package) loaded by "contentId" with getShopContentData: icon, name, price
 * and description. A bought or free book is downloaded as its zip, unpacked into
 * ConversationLearning/conversation/[FourBooks/]name and recorded in the bookdownload table, where
 * the Downloads screen lists it; an unbought one leads to the store.
 */
public class SingleBookLoad extends AppCompatActivity {

    /**
     * From the "contentId" extra; it is placed into the query string without encoding.
     */
    private String contentId;
    /**
     * Created once in onCreate and not cancelable. DownloadBook shows and dismisses it, so it must
     * exist before any download starts.
     */
    private ProgressDialog pDialog;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentdetail);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            contentId = extras.getString("contentId");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays hidden in the layout until showBook sets its label and click action.
        actionButton = (Button) findViewById(R.id.submit);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        // Without a connection nothing is requested and the progress bar stays shown.
        if (new ConnectionDetector(this).isConnectingToInternet())
            getData();
        else
            Toast.makeText(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
    }

    private void getData() {
        String url = ServerUrls.URL + "getShopContentData&shopContentId=" + contentId + "&userId="
                + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash();
        Log.d("book url", ServerUrls.URL + "getShopContentData&shopContentId=" + contentId);
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                // An array holding a single empty object means nothing was found. The page then
                // stays blank, with no toast.
                if (response.toString().compareTo("[{}]") == 0)
                    return;
                try {
                    // Only the first element of the array is read; a missing key in it ends in the
                    // error toast.
                    showBook(response.getJSONObject(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SingleBookLoad.this, R.string.noconnect, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see book", "Error: " + error.getMessage());
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                Toast.makeText(SingleBookLoad.this, R.string.noconnect, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    private void showBook(JSONObject obj) throws JSONException {
        final String id = obj.getString("ID");
        final String name = obj.getString("name");
        final String zipUrl = obj.getString("zipFile");
        final String typeId = obj.getString("typeId");
        // A discountPercent of exactly "0" shows price; any other value shows priceAfterDiscount.
        // For example, discount "20" with priceAfterDiscount "8000" shows 8000. The comparison is
        // on strings, so "0.0" counts as discounted.
        String price = obj.getString("discountPercent").compareTo("0") == 0 ? obj.getString("price") : obj.getString("priceAfterDiscount");

        ((TextView) findViewById(R.id.toolbar_title)).setText(name);
        ((TextView) findViewById(R.id.title)).setText(name);
        ((TextView) findViewById(R.id.desc)).setText(Html.fromHtml(obj.getString("description")));
        TextView priceView = (TextView) findViewById(R.id.price);
        priceView.setVisibility(View.VISIBLE);
        // A price of "0" shows the free label; otherwise the amount is followed by a currency
        // word.
        priceView.setText(price.compareTo("0") == 0 ? getString(R.string.book_free) : price + " تومان");
        NetworkImageView imageView = (NetworkImageView) findViewById(R.id.image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageUrl(obj.getString("icon"), AppController.getInstance().getImageLoader());

        // The zip "…/unit3.zip" is kept as folder "unit3", as ConversationAdapter and ReviewMedia
        // expect; series type 3 lives under FourBooks.
        final String[] urlParts = zipUrl.split("/");
        // Last segment of the URL path. split drops trailing empty parts, so a URL ending in "/"
        // yields the segment before it.
        final String fileName = urlParts[urlParts.length - 1];
        // Only the text before the first dot becomes the folder name, so "unit3.v2.zip" would also
        // give "unit3", and a name without a dot is used whole.
        final File bookDir = new File(getExternalFilesDir(null), "ConversationLearning/conversation/"
                + (typeId.compareTo("3") == 0 ? "FourBooks/" : "") + fileName.split("\\.", -1)[0]);

        actionButton.setVisibility(View.VISIBLE);
        // An existing folder counts as already downloaded, whatever the buy status, and the button
        // then only leads to Downloads.
        if (bookDir.exists()) {
            actionButton.setText(R.string.book_open);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SingleBookLoad.this, Downloads.class));
                }
            });
        } else if (obj.getString("buyStatus").compareTo("1") == 0 || price.compareTo("0") == 0) {
            actionButton.setText(R.string.book_download);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click starts a new task with the URL as its only argument.
                    new DownloadBook(id, name, typeId, fileName, bookDir).execute(zipUrl);
                }
            });
        } else {
            // Unbought, non-free books only open the store; this screen stays on the back stack.
            actionButton.setText(R.string.book_buy);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SingleBookLoad.this, StoreActivity.class));
                }
            });
        }
    }

    /**
     * Streams the zip into the book folder (entries that would land outside it are skipped), then
     * records the book. A failed download removes the half-written folder.
     */
    private class DownloadBook extends AsyncTask<String, Integer, Boolean> {

        /**
         * Kept for the database row written in onPostExecute; fileName still includes the
         * extension.
         */
        private final String id, name, typeId, fileName;
        private final File bookDir;

        DownloadBook(String id, String name, String typeId, String fileName, File bookDir) {
            this.id = id;
            this.name = name;
            this.typeId = typeId;
            this.fileName = fileName;
            this.bookDir = bookDir;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is visible for the
            // whole transfer.
            pDialog.setMessage(getString(R.string.book_downloading));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // Any exception here or while unpacking is caught below and turns into false.
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.connect();
                // A non-200 answer stops before the folder is created, so nothing needs cleaning
                // up.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    return false;
                }
                bookDir.mkdirs();
                // The canonical root gets a trailing separator, so a sibling folder such as
                // "unit3x" does not pass the prefix test meant for "unit3".
                String rootPath = bookDir.getCanonicalPath() + File.separator;
                InputStream input = connection.getInputStream();
                ZipInputStream zis = new ZipInputStream(input);
                try {
                    ZipEntry entry;
                    byte[] buffer = new byte[8192];
                    while ((entry = zis.getNextEntry()) != null) {
                        File out = new File(bookDir, entry.getName());
                        // Entries such as "../x" resolve outside the root and are skipped without
                        // error.
                        if (!out.getCanonicalPath().startsWith(rootPath))
                            continue;
                        if (entry.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        // Parent folders are created because a zip may list files without separate
                        // directory entries.
                        out.getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(out);
                        try {
                            int count;
                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // at the end of the whole stream.
                            while ((count = zis.read(buffer)) != -1)
                                fos.write(buffer, 0, count);
                        } finally {
                            fos.close();
                        }
                        zis.closeEntry();
                    }
                } finally {
                    // Closing the zip stream also closes the connection's input stream before the
                    // disconnect.
                    zis.close();
                    connection.disconnect();
                }
                return true;
            } catch (Exception e) {
                Log.d("book download", "failed: " + e.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            pDialog.dismiss();
            if (ok) {
                // The row stores the zip file name, while the folder on disk is named without the
                // extension.
                new SQLiteHandler(getApplicationContext()).addBooks(id, name, fileName, typeId);
                Toast.makeText(SingleBookLoad.this, R.string.book_downloaded, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(SingleBookLoad.this, Downloads.class));
                finish();
            } else {
                // Removes anything partly unpacked, so the exists() check in showBook will not
                // later treat it as a finished download.
                deleteDir(bookDir);
                Toast.makeText(SingleBookLoad.this, R.string.noconnect, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes depth-first, because File.delete removes only empty directories. listFiles returns
     * null for plain files and missing paths, which ends the recursion.
     */
    private static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null)
            for (File child : children)
                deleteDir(child);
        dir.delete();
    }
}
