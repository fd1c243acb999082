/*
 * Builds the navigation drawer panel and reports taps on its menu rows to the host activity.
 * onCreateView inflates the layout, binds each menu row, sets English labels, and shows either
 * guest details or the logged-in user's details from the app's preference manager. Each row click
 * sends a fixed integer position to the FragmentDrawerListener given through setDrawerListener,
 * and most rows then close the drawer through the DrawerLayout stored by setUp. The header (name,
 * remaining-days text, avatar) is refreshed again in onResume and setUserVisibleHint. The host
 * must call setDrawerListener and setUp before a row is tapped, because the click handlers use
 * what those calls store.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
 */
public class FragmentDrawer extends Fragment {

    private static final String TAG = FragmentDrawer.class.getSimpleName();

    /**
     * Static, so the last DrawerLayout passed to setUp is shared by every instance and can be
     * reached from other classes; the row handlers close the drawer through it.
     */
    public static DrawerLayout mDrawerLayout;
    private static String[] titles = null;
    RelativeLayout navHeaderContainer;
    private View containerView;
    private RecyclerView recyclerView;
    private Typeface type, fatype;
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView username, share;
    private LinearLayout setting, premium, apps, support, about, help, update, addfile, category, books, downloads
            , bookmark, logout, store, rules;
    private Button addcredit;
    CircularNetworkImageView userImage;
    private ImageView imageUser;
    TextView helpText, categoryText, booksText, shopText, settingText, downloadsText, bookmarksText, lawsText, publishText, premiumText,
            appsText, supportText, updateText, aboutText, logoutText, addCreditText;
    /**
     * Taken from the application singleton when the fragment is constructed; it is passed to
     * setImageUrl whenever a stored picture URL is shown as the avatar.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * Receives every row click; it stays null until setDrawerListener is called.
     */
    private FragmentDrawerListener drawerListener;
    private ProgressDialog pDialog;


    /**
     * Upper-cases the first letter after the start or after any whitespace, building a new string
     * char by char. Other characters do not reset the flag, so "3rd item" becomes "3Rd Item" and
     * "a-b c" becomes "A-b C". A null or empty input is returned as is.
     */
    private static String capitalize(String text) {
        if (TextUtils.isEmpty(text))
            return text;
        char[] array = text.toCharArray();
        String result = "";
        boolean capitalizeNext = true;
        for (char c : array) {
            if (capitalizeNext && Character.isLetter(c)) {
                result += Character.toUpperCase(c);
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                result += c;
            }
        }
        return result;
    }

    /**
     * Both dialog helpers check isShowing first, so repeated calls do not show or dismiss the
     * dialog twice.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the digest as
     * lowercase hex. A null argument throws on getBytes.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Masking with 0xFF turns a signed byte such as -1 into 255, so %02x prints "ff" with
            // no sign extension. Each byte gives two characters, so the 16-byte digest gives 32.
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; the caller then gets an empty string.
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the drawer layout without attaching it, binds all rows and labels, sets the header
     * for the current login state, and installs one click handler per row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating view layout
        View view = inflater.inflate(R.layout.fragment_navigation_drawer,
                container, false);


        navHeaderContainer = view.findViewById(R.id.nav_header_container);
        setting = view.findViewById(R.id.setting);
        premium = view.findViewById(R.id.premium);
        apps = view.findViewById(R.id.apps);
        // The applications row is hidden whatever the login state is; its handler for position 2
        // is still attached below.
        apps.setVisibility(View.GONE);

        category = view.findViewById(R.id.category);
        books = view.findViewById(R.id.books);
        downloads = view.findViewById(R.id.downloads);
        bookmark = view.findViewById(R.id.bookmarks);
        support = view.findViewById(R.id.support);
        about = view.findViewById(R.id.about);
        update = view.findViewById(R.id.update);
        addfile = view.findViewById(R.id.addfile);
        help = view.findViewById(R.id.help);
        logout = view.findViewById(R.id.logout);
        store = view.findViewById(R.id.store);
        rules = view.findViewById(R.id.rules);
        username = view.findViewById(R.id.username);
        share = view.findViewById(R.id.share);
        userImage = view.findViewById(R.id.imageuser);
        helpText = view.findViewById(R.id.helptxt);
        categoryText = view.findViewById(R.id.categorytxt);
        booksText = view.findViewById(R.id.bookstxt);
        shopText = view.findViewById(R.id.shoptxt);
        settingText = view.findViewById(R.id.settingtxt);
        downloadsText = view.findViewById(R.id.downloadstxt);
        bookmarksText = view.findViewById(R.id.bookmarkstxt);
        lawsText = view.findViewById(R.id.lawstxt);
        publishText = view.findViewById(R.id.publishtxt);
        premiumText = view.findViewById(R.id.premiumtxt);
        appsText = view.findViewById(R.id.appstxt);
        supportText = view.findViewById(R.id.supporttxt);
        updateText = view.findViewById(R.id.updatetxt);
        aboutText = view.findViewById(R.id.abouttxt);
        logoutText = view.findViewById(R.id.logouttxt);
        // This id is also looked up as the addcredit Button further down. Button extends TextView,
        // so both fields hold the same widget.
        addCreditText = view.findViewById(R.id.addcredit);


        // The labels are fixed English strings set in code and replace the layout's text; the
        // premium row is labelled "Rate".
        helpText.setText("Login/Register");
        categoryText.setText("Categories");
        booksText.setText("My Books");
        shopText.setText("Shop");
        settingText.setText("Setting");
        downloadsText.setText("Downloads");
        bookmarksText.setText("Bookmarks");
        lawsText.setText("Laws");
        publishText.setText("Publish Content");
        premiumText.setText("Rate");
        appsText.setText("Applications");
        supportText.setText("Support");
        updateText.setText("Update");
        aboutText.setText("AboutUs");
        logoutText.setText("Logout");
        addCreditText.setText("AddCredit");

        // Guest: shows the guest string resource, replaced by the literal "Guest" when the stored
        // app language is "en". It also hides the remaining-days text and shows the bundled avatar
        // drawable.
        if (!AppController.getInstance().getPrefManger().getLogin()) {
            username.setText(R.string.guest);
            if (AppController.getInstance().getPrefManger().getAppLanguage().equals("en"))
                username.setText("Guest");

            share.setVisibility(View.GONE);
            userImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.menu_avatar));

        } else {
            username.setText(AppController.getInstance().getPrefManger().getUserName());
            // Logged in: when getFreeStatus() is 1, the remaining-days text is hidden. Any other
            // value shows the creditleft string, then the account days, then the day string.
            if (AppController.getInstance().getPrefManger().getFreeStatus() == 1) {
                share.setVisibility(View.GONE);
            } else {
                share.setVisibility(View.VISIBLE);
                if (AppController.getInstance().getPrefManger().getFreeStatus() == 1) {
                    share.setVisibility(View.GONE);
                } else {
                    share.setVisibility(View.VISIBLE);
                    share.setText(getString(R.string.creditleft) + AppController.getInstance().getPrefManger().getAccountDays() + getString(R.string.day));
                }
            }

            // When the stored picture is exactly "picture", only a log line is written and the
            // avatar keeps its current image. Any other value is loaded as a URL through the
            // shared ImageLoader.
            if (AppController.getInstance().getPrefManger().getPicture().compareTo("picture") == 0) {
                Log.d("mac pic1", AppController.getInstance().getPrefManger().getPicture() + " - ");
            } else {
                userImage.setImageUrl(AppController.getInstance().getPrefManger().getPicture(), imageLoader);
                Log.d("mac pic", AppController.getInstance().getPrefManger().getPath() + " - ");

            }
        }

        // The My Books and Logout rows are shown only to a logged-in user.
        if (AppController.getInstance().getPrefManger().getLogin()) {
            logout.setVisibility(View.VISIBLE);
            books.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
            books.setVisibility(View.GONE);
        }

        settingText = view.findViewById(R.id.settingtxt);
        premiumText = view.findViewById(R.id.premiumtxt);
        appsText = view.findViewById(R.id.appstxt);
        supportText = view.findViewById(R.id.supporttxt);
        aboutText = view.findViewById(R.id.abouttxt);
        updateText = view.findViewById(R.id.updatetxt);
        helpText = view.findViewById(R.id.helptxt);
        // This is the widget whose click sends position 8.
        addcredit = view.findViewById(R.id.addcredit);

        // getContext() is usable here because onCreateView runs while the fragment is attached.
        fatype = Typeface.createFromAsset(getContext().getAssets(), "fonts/isans.ttf");
        type = Typeface.createFromAsset(getContext().getAssets(), "fonts/raleway.ttf");

        // Each row reports a fixed position to drawerListener, and the receiver maps these numbers
        // to actions, so they must stay in step with it. setting 0, premium 1, apps 2, support 3,
        // update 4, about 5, help 6, downloads 7, addcredit 8, addfile 9, bookmark 10, category
        // 11, store 12, books 13, logout 14, rules 15.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 0);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 1);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 2);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 3);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        // The update row only reports position 4 and leaves the drawer open.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 4);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 5);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 6);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        downloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 7);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        addcredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 8);

                mDrawerLayout.closeDrawer(containerView);


            }
        });
        addfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 9);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 10);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 11);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        // books sends 13 and store sends 12, so the numbers do not follow the order of these
        // handlers.
        books.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 13);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 12);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 14);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerListener.onDrawerItemSelected(v, 15);
                mDrawerLayout.closeDrawer(containerView);
            }
        });

        return view;

    }


    /**
     * Reads the login state, name, remaining days and picture from the preference manager again
     * each time the fragment resumes, so the header matches the current stored state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppController.getInstance().getPrefManger().getLogin()) {
            username.setText(R.string.guest);
            if (AppController.getInstance().getPrefManger().getAppLanguage().equals("en"))
                username.setText("Guest");

            share.setVisibility(View.GONE);

            userImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.menu_avatar));

        } else {

            username.setText(AppController.getInstance().getPrefManger().getUserName());


            // Made visible first, then hidden again when getFreeStatus() is 1.
            share.setVisibility(View.VISIBLE);
            if (AppController.getInstance().getPrefManger().getFreeStatus() == 1) {
                share.setVisibility(View.GONE);
            } else {
                share.setVisibility(View.VISIBLE);
                share.setText(getString(R.string.creditleft) + AppController.getInstance().getPrefManger().getAccountDays() + getString(R.string.day));
                // Only this refresh replaces the English remaining-days text with a literal. With
                // 5 days it reads "Remained Days : 5Days", with no space before "Days".
                if (AppController.getInstance().getPrefManger().getAppLanguage().equals("en"))
                    share.setText("Remained Days : " + AppController.getInstance().getPrefManger().getAccountDays() + "Days");

            }
            if (AppController.getInstance().getPrefManger().getPicture().compareTo("picture") == 0) {
                Log.d("mac pic1", AppController.getInstance().getPrefManger().getPicture() + " - ");
            } else {
                userImage.setImageUrl(AppController.getInstance().getPrefManger().getPicture(), imageLoader);
                Log.d("mac pic", AppController.getInstance().getPrefManger().getPath() + " - ");

            }
        }

    }

    /**
     * Must be called before any row is tapped, because every click handler uses this listener.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }


    /**
     * Finds the drawer's content view in the activity by fragmentId and stores the DrawerLayout in
     * the static field. It then installs a toggle tied to the toolbar. It uses getActivity(), so
     * the fragment must already be attached.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Rebuilding the options menu on each open and close lets the activity change its
                // menu for each drawer state.
                getActivity().invalidateOptionsMenu();
            }


            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);


                getActivity().invalidateOptionsMenu();


            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar as the drawer slides. Offset 0 gives alpha 1, 0.5 gives 0.75,
                // and a fully open drawer (offset 1) gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Turns off the toggle's own drawer indicator, so the toolbar does not show the default
        // drawer icon.
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        // syncState is posted so it runs after the DrawerLayout has finished its pending layout
        // and knows whether the drawer is open.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });


    }

    /**
     * Repeats the header refresh when the fragment becomes visible. It reads views bound in
     * onCreateView, so a call before the view exists would meet null fields. Unlike onResume, it
     * keeps the resource-based remaining-days text in every language.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            if (!AppController.getInstance().getPrefManger().getLogin()) {
                username.setText(R.string.guest);
                if (AppController.getInstance().getPrefManger().getAppLanguage().equals("en"))
                    username.setText("Guest");

                share.setVisibility(View.GONE);
                userImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.menu_avatar));


            } else {
                username.setText(AppController.getInstance().getPrefManger().getUserName());


                share.setVisibility(View.VISIBLE);
                if (AppController.getInstance().getPrefManger().getFreeStatus() == 1) {
                    share.setVisibility(View.GONE);
                } else {
                    share.setVisibility(View.VISIBLE);
                    share.setText(getString(R.string.creditleft) + AppController.getInstance().getPrefManger().getAccountDays() + getString(R.string.day));
                }
                if (AppController.getInstance().getPrefManger().getPicture().compareTo("picture") == 0) {
                    Log.d("mac pic1", AppController.getInstance().getPrefManger().getPicture() + " - ");
                } else {
                    userImage.setImageUrl(AppController.getInstance().getPrefManger().getPicture(), imageLoader);
                    Log.d("mac pic", AppController.getInstance().getPrefManger().getPath() + " - ");

                }
            }
        }

    }


    /**
     * Implemented by the host to act on a row. position is the fixed code each row sends (0 to
     * 15), and view is the tapped row.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }


}
