/*
 * Fills the profile page from PrefManager and switches between a signed-in layout and a guest
 * layout according to prefs.getLogin. onCreateView only finds the views and wires the two guest
 * buttons; all values and visibilities are set in onResume. Anything the login dialog or sign-up
 * screen changes therefore appears when this page is shown again.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.app.PrefManager;
import hsp.interchange.helper.LoginDialog;

/**
 * Bottom page 0: the signed-in user's name, picture, score, description and subscription days,
 * or login / sign-up buttons for a guest. Refreshed on every resume, since logging in happens in
 * other screens.
 */
public class ProfileFragment extends Fragment {

    private NetworkImageView picView;
    private TextView nameView, scoreView, dayView, descView;
    private Button loginButton, signupButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        picView = (NetworkImageView) view.findViewById(R.id.imageuser);
        // The default avatar appears whenever no picture URL is set, including for a guest.
        picView.setDefaultImageResId(R.drawable.menu_avatar);
        nameView = (TextView) view.findViewById(R.id.username);
        scoreView = (TextView) view.findViewById(R.id.score);
        dayView = (TextView) view.findViewById(R.id.day);
        descView = (TextView) view.findViewById(R.id.desc);
        loginButton = (Button) view.findViewById(R.id.btnLogin);
        signupButton = (Button) view.findViewById(R.id.btnSignup);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginDialog(getActivity()).show();
            }
        });
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Signup.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PrefManager prefs = AppController.getInstance().getPrefManger();
        if (prefs.getLogin()) {
            nameView.setText(prefs.getUserName());
            scoreView.setText(getString(R.string.profile_score) + " " + prefs.getScore());
            // The stored description is HTML, and fromHtml turns its markup into styled text.
            descView.setText(Html.fromHtml(prefs.getDescription()));
            // A free status of 1 hides the remaining days, as in the drawer header.
            if (prefs.getFreeStatus() == 1) {
                dayView.setVisibility(View.GONE);
            } else {
                dayView.setVisibility(View.VISIBLE);
                // The parts are joined with no added spaces, so the two string resources must
                // carry their own spacing around the day count.
                dayView.setText(getString(R.string.creditleft) + prefs.getAccountDays() + getString(R.string.day));
            }
            // "picture" is the value logout stores for no picture, so only a real URL is loaded;
            // otherwise the view keeps what it already shows.
            if (prefs.getPicture().compareTo("picture") != 0)
                picView.setImageUrl(prefs.getPicture(), AppController.getInstance().getImageLoader());
            // Every visibility is set in both branches because the same views persist across
            // resumes and may still be in the other state.
            scoreView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            signupButton.setVisibility(View.GONE);
        } else {
            nameView.setText(R.string.guest);
            // A null URL clears any earlier user's picture, so the default avatar shows.
            picView.setImageUrl(null, AppController.getInstance().getImageLoader());
            scoreView.setVisibility(View.GONE);
            dayView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            signupButton.setVisibility(View.VISIBLE);
        }
    }
}
