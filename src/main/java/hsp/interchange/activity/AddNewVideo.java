package hsp.interchange.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.androidnetworking.common.ANRequest;

import hsp.interchange.R;

/**
 * Reward task "publish" (older reward click handler, no extras): the user picks a video, gives it
 * a title and uploads it to uploadMemberVideo (part "uploaded_file" plus field "title"); the screen
 * and the upload are SelfieActivity's.
 */
public class AddNewVideo extends SelfieActivity {
    {
        tag = "uploadMemberVideo";
        mimeType = "video/*";
        fileName = "newvideo.mp4";
        screenTitle = "انتشار ویدیو";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("ویدیوی خود را منتشر کنید");
        descText.setText("ویدیوی آموزشی خود را انتخاب کنید و با یک عنوان ارسال کنید .");
        titleInput.setTypeface(fatype);
        titleInput.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showPicked(Uri uri) {
        preview.setImageResource(R.drawable.videoicon);
    }

    @Override
    protected boolean addParameters(ANRequest.MultiPartBuilder builder) {
        if (titleInput.getText().toString().trim().isEmpty()) {
            titleInput.setError(getString(R.string.notext));
            return false;
        }
        builder.addMultipartParameter("title", titleInput.getText().toString());
        return true;
    }
}
