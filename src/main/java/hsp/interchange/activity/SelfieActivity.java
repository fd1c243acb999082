/*
 * Lets the user pick a file, copies it into the app's external files directory and uploads it as a
 * multipart request. Subclasses can change the server tag, MIME type, file name, title, preview
 * and extra fields through the protected members. The chooser result in onActivityResult sets the
 * file field and the preview. The submit button calls upload, which needs that file, a connection
 * and a true addParameters before it shows the progress dialog and sends. A reply other than "0"
 * sets RewardFragment.resumeData and closes the screen.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.fragment.RewardFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reward task "selfie" (RewardFragment: title, dialogText). The user picks a photo, it is copied
 * into the app's files and uploaded like the Leitner backup (multipart part "uploaded_file") to
 * uploadSelfie. The reply is plain text: "0" = failure, anything else = success. AddNewVideo is the
 * same screen for a video.
 */
public class SelfieActivity extends AppCompatActivity {

    /**
     * This request code is matched in onActivityResult; results for any other code are ignored.
     */
    private static final int PICK_FILE = 300;

    /**
     * Subclasses replace these four in an instance initializer; that runs at construction, before
     * onCreate and the click handlers read the values.
     */
    protected String tag = "uploadSelfie";
    protected String mimeType = "image/*";
    protected String fileName = "selfie.jpg";
    protected String screenTitle = "سلفی";

    protected TextView titleText, descText;
    protected EditText titleInput;
    protected ImageView preview;
    protected Typeface fatype;
    /**
     * It stays null until a pick has been copied, and upload refuses to send while it is null.
     */
    private File file;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadtask);

        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("");
        toolbarTitle.setText(screenTitle);
        toolbarTitle.setTypeface(fatype);

        titleText = (TextView) findViewById(R.id.title);
        descText = (TextView) findViewById(R.id.text);
        titleInput = (EditText) findViewById(R.id.input_name);
        preview = (ImageView) findViewById(R.id.image);
        Button chooseButton = (Button) findViewById(R.id.addfile);
        Button submitButton = (Button) findViewById(R.id.submit);
        titleText.setTypeface(fatype);
        descText.setTypeface(fatype);
        chooseButton.setTypeface(fatype);
        submitButton.setTypeface(fatype);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            titleText.setText(extras.getString("title"));
            descText.setText(extras.getString("dialogText"));
        }

        pDialog = new ProgressDialog(this);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(mimeType);
                startActivityForResult(Intent.createChooser(intent, screenTitle), PICK_FILE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // Each pick is copied to the same fixed name, so a later pick overwrites the
                // earlier copy; the multipart builder takes this local File rather than the
                // content URI.
                File picked = new File(getExternalFilesDir(null), fileName);
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(picked)) {
                    byte[] buffer = new byte[4096];
                    int length;
                    // read returns -1 at the end of the stream; the test stops on any value that
                    // is not positive.
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                }
                // The file is assigned only after the copy completed without an exception, and
                // only then does the preview change.
                file = picked;
                showPicked(uri);
            } catch (IOException e) {
                e.printStackTrace();
                Toasty.error(this, "خواندن فایل ممکن نشد .", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /** The photo itself is the preview; AddNewVideo shows a mark instead. */
    protected void showPicked(Uri uri) {
        preview.setImageURI(uri);
    }

    /** Extra form fields besides the file; AddNewVideo adds the title. */
    protected boolean addParameters(ANRequest.MultiPartBuilder builder) {
        // Returning false stops upload before the progress dialog is shown. The base screen adds
        // no fields and always returns true.
        return true;
    }

    private void upload() {
        if (file == null) {
            Toasty.warning(this, "ابتدا فایل را انتخاب کنید .", Toast.LENGTH_SHORT, true).show();
            return;
        }
        if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            Toasty.warning(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // Credentials travel as query parameters taken from preferences, and the body holds only
        // the multipart parts.
        String url = ServerUrls.URL + tag + "&userId=" + AppController.getInstance().getPrefManger().getUserId()
                + "&password=" + AppController.getInstance().getPrefManger().getHash()
                + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        ANRequest.MultiPartBuilder builder = AndroidNetworking.upload(url)
                .addMultipartFile("uploaded_file", file);
        // A subclass that rejects its input stops here; nothing is showing yet, so there is
        // nothing to hide.
        if (!addParameters(builder)) {
            return;
        }
        pDialog.setMessage("در حال ارسال فایل");
        // The dialog is not cancelable, so it stays until one of the two callbacks hides it.
        pDialog.setCancelable(false);
        pDialog.show();
        builder.setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.hide();
                        Log.d("response", response + "");
                        // The reply is plain text. Null or exactly "0" is a failure and the screen
                        // stays open for another try; any other text, such as "1", counts as
                        // success.
                        if (response != null && response.compareTo("0") != 0) {
                            // This static flag on RewardFragment is set only on success, marking
                            // the reward list for reload.
                            RewardFragment.resumeData = true;
                            Toasty.success(SelfieActivity.this, "فایل شما ارسال شد. پس از بررسی امتیاز آن واریز خواهد شد.", Toast.LENGTH_LONG, true).show();
                            finish();
                        } else {
                            Toasty.error(SelfieActivity.this, "ارسال فایل انجام نشد. لطفا دوباره سعی کنید", Toast.LENGTH_LONG, true).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        pDialog.hide();
                        Log.d("upload error", anError.getErrorCode() + " - " + anError.getErrorBody());
                        // Network and HTTP errors show the generic no-connection message, and only
                        // the log gets the error code and body.
                        Toasty.error(SelfieActivity.this, getString(R.string.noconnect), Toast.LENGTH_LONG, true).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity's window.
        pDialog.dismiss();
        super.onDestroy();
    }
}
