/*
 * Shows one member's profile header and a button to that member's contents. onCreate reads the
 * five extras, wires the toolbar and the button, then calls showUser at once or, when no name
 * came, loadUser. loadUser requests the member's first content page and fills the fields from its
 * first row before calling showUser. The five String fields are the shared state: extras or the
 * network reply write them, showUser only reads them, and the contents button reads userId and
 * userName when it is clicked.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ServerUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's public profile: picture, name, description and score, and a button to that member's
 * contents. Callers pass "userId" and usually the other four; when only the id comes, the header
 * is filled from the member's first content row (getUserAllContent).
 */
public class Profiles extends AppCompatActivity {

    /**
     * All five stay null when the intent has no extras. showUser accepts a null description, score
     * or picture, but a null userName makes onCreate fetch the header instead.
     */
    private String userId, userName, userDesc, userPic, userScore;
    private TextView nameView, descView, scoreView;
    private NetworkImageView picView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiles);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("userId");
            userName = extras.getString("userName");
            userDesc = extras.getString("userDesc");
            userPic = extras.getString("userPic");
            userScore = extras.getString("userScore");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.profile_title);
        ((ImageView) toolbar.findViewById(R.id.toolbar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        picView = (NetworkImageView) findViewById(R.id.imageuser);
        // This placeholder shows until setImageUrl loads a picture, and stays when showUser gets
        // no picture URL.
        picView.setDefaultImageResId(R.drawable.menu_avatar);
        nameView = (TextView) findViewById(R.id.username);
        descView = (TextView) findViewById(R.id.desc);
        scoreView = (TextView) findViewById(R.id.score);
        Button contentsButton = (Button) findViewById(R.id.more);
        contentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId and userName are read at click time, so after loadUser fills the name the
                // loaded one is passed as the title; a click before the reply arrives passes null.
                Intent intent = new Intent(Profiles.this, SeeAllContent.class);
                intent.putExtra("id", userId);
                intent.putExtra("title", userName);
                intent.putExtra("isBook", true);
                startActivity(intent);
            }
        });

        // A missing name is the sign that only the id was passed, so the header is fetched rather
        // than shown from extras.
        if (userName == null)
            loadUser();
        else
            showUser();
    }

    private void showUser() {
        nameView.setText(userName);
        // The description is HTML from the caller or the server; null shows as empty text rather
        // than going into Html.fromHtml.
        descView.setText(userDesc == null ? "" : Html.fromHtml(userDesc));
        // The score falls back to "0": a null score shows the label text followed by " 0".
        scoreView.setText(getString(R.string.profile_score) + " " + (userScore == null ? "0" : userScore));
        // A null or empty URL leaves the default avatar set in onCreate.
        if (userPic != null && userPic.length() > 0)
            picView.setImageUrl(userPic, AppController.getInstance().getImageLoader());
    }

    private void loadUser() {
        // This asks for page 1 of the selected member's content. selectedUserId is the profile
        // shown and userId is the signed-in viewer from preferences.
        String url = ServerUrls.URL + "getUserAllContent&selectedUserId=" + userId + "&userId="
                + AppController.getInstance().getPrefManger().getUserId() + "&contentPage=1";
        Log.d("profile url", url);
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // A reply of exactly one empty object "[{}]" has no row to read the member from,
                // so the fields stay as they were and nothing is shown.
                if (response.toString().compareTo("[{}]") == 0)
                    return;
                try {
                    // Member fields repeat on each content row, so the first row is enough.
                    // getString throws on a missing key, which skips showUser.
                    JSONObject obj = response.getJSONObject(0);
                    userName = obj.getString("userRealName");
                    userPic = obj.getString("userPictureUrl");
                    userScore = obj.getString("score");
                    userDesc = obj.getString("userDescription");
                    showUser();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the header stays blank.
                VolleyLog.d("see profile", "Error: " + error.getMessage());
            }
        });
        // The request runs asynchronously; Volley delivers the listeners on the main thread, so
        // showUser can touch the views.
        AppController.getInstance().addToRequestQueue(req);
    }
}
