/*
 * Builds one plain-text message from the invitation text and the referral code, then hands it to
 * the system share sheet, or straight to Instagram for that type. Each value is read from the
 * preferences first and then replaced by a matching extra if that extra is not null, so a caller
 * can override just one of them.
 */
package hsp.interchange.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.app.AppController;

/**
 * Reward task "invite" (RewardFragment: type "referral", or "instagram" when the Instagram reward
 * has no page link). Shows the invitation text and the user's referral code and shares both; the
 * "instagram" type offers the share to Instagram first. The text and the code come from the
 * "text"/"referral" extras when given (InviteFriends), otherwise from the preferences.
 */
public class InviteActivity extends AppCompatActivity {

    /**
     * Only the exact string "instagram" changes how sharing works. Any other value behaves like
     * "referral".
     */
    private String type = "referral";
    private String shareText = "";
    private String referral = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        shareText = AppController.getInstance().getPrefManger().getReferralText();
        referral = AppController.getInstance().getPrefManger().getReferral();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("type") != null) type = extras.getString("type");
            if (extras.getString("text") != null) shareText = extras.getString("text");
            if (extras.getString("referral") != null) referral = extras.getString("referral");
        }

        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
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
        toolbarTitle.setText("دعوت از دوستان");
        toolbarTitle.setTypeface(fatype);

        TextView text = (TextView) findViewById(R.id.text);
        TextView codeText = (TextView) findViewById(R.id.inviteCode);
        Button shareButton = (Button) findViewById(R.id.share);
        text.setTypeface(fatype);
        shareButton.setTypeface(fatype);
        text.setText(shareText);
        codeText.setText(referral);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text and the code are joined by a newline, so "Join me" and code "AB12" become "Join
        // me\nAB12".
        intent.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + referral);
        if (type.compareTo("instagram") == 0) {
            // A copy is made so the original intent keeps no target package and can still go to
            // the chooser if this one fails.
            Intent instagram = new Intent(intent);
            instagram.setPackage("com.instagram.android");
            // startActivity throws ActivityNotFoundException when no app in that package handles
            // the send. On success, return skips the chooser.
            try {
                startActivity(instagram);
                return;
            } catch (ActivityNotFoundException e) {
                // Instagram is not installed: fall through to the chooser.
            }
        }
        // The chooser lists the apps that accept text/plain, under the share_using title.
        startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
    }
}
