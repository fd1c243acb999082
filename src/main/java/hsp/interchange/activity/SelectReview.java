/*
 * Shows a screen of four book cards that each open the Review activity with an integer "book"
 * extra from 0 to 3 and then close this screen. Card 0 is open to everyone, while cards 1 to 3
 * read the static MainActivity.mIsPremium2 flag and show the Custom upgrade dialog instead when it
 * is false. The dialog's buy button starts Premium. System back and the toolbar home arrow both
 * start MainActivity explicitly and finish this activity, rather than relying on the back stack.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import hsp.interchange.R;

public class SelectReview extends AppCompatActivity {

    CardView introBookCard;
    CardView firstBookCard;
    CardView secondBookCard;
    CardView thirdBookCard;

    private Toolbar toolbar;
    private Typeface type;
    private Typeface fatype;

    /**
     * Replaces the default back behaviour, so this screen is never left lying under a fresh
     * MainActivity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        setContentView(R.layout.activity_select);
        // Installing the layout's toolbar as the action bar makes the home arrow appear and routes
        // its taps to onOptionsItemSelected as android.R.id.home.
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is hidden; the label is drawn instead in the toolbar's own
        // toolbar_title view, using the raleway font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        // Kept as a field because the inner Custom dialog reads it when it styles its text and
        // buttons.
        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        toolbar.setTitle("");
        toolbar_title.setText("Reviews");
        toolbar_title.setTypeface(type);

        introBookCard = (CardView) findViewById(R.id.introbook);
        firstBookCard = (CardView) findViewById(R.id.firstbook);
        secondBookCard = (CardView) findViewById(R.id.secondbook);
        thirdBookCard = (CardView) findViewById(R.id.thirdbook);

        // The intro card has no premium check, so it always opens book 0.
        introBookCard.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectReview.this, Review.class);
                intent.putExtra("book", 0);
                startActivity(intent);
                finish();
            }
        });

        firstBookCard.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The static flag is read on every tap, so whatever value it holds at that moment
                // decides whether the book opens or the upgrade dialog appears.
                if (MainActivity.mIsPremium2) {
                    Intent intent = new Intent(SelectReview.this, Review.class);
                    intent.putExtra("book", 1);
                    startActivity(intent);
                    finish();
                } else {
                    // A new dialog instance is built for each refused tap.
                    new Custom(SelectReview.this).show();
                }
            }
        });

        secondBookCard.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (MainActivity.mIsPremium2) {
                    Intent intent = new Intent(SelectReview.this, Review.class);
                    intent.putExtra("book", 2);
                    startActivity(intent);
                    finish();
                } else {
                    new Custom(SelectReview.this).show();
                }
            }
        });

        thirdBookCard.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (MainActivity.mIsPremium2) {
                    Intent intent = new Intent(SelectReview.this, Review.class);
                    intent.putExtra("book", 3);
                    startActivity(intent);
                    finish();
                } else {
                    new Custom(SelectReview.this).show();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_leitner, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home behaves like back. The call still falls through to the superclass, which returns
        // the final result.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Declared as a non-static inner class so it can use fatype and call the enclosing activity's
     * startActivity and finish, which Dialog itself does not provide.
     */
    public class Custom extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button buyButton, cancelButton;
        TextView wordView;

        public Custom(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // For buy, startActivity and finish resolve to SelectReview, so Premium opens and this
            // activity closes. Cancel and any other id only dismiss the dialog.
            switch (view.getId()){
                case R.id.buy:
                    Intent intent = new Intent(view.getContext(), Premium.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                default:
                    dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must come before setContentView, because window features cannot be requested
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_upgrade);
            dialog = new Dialog(getContext());
            buyButton = findViewById(R.id.buy);
            cancelButton = findViewById(R.id.cancel);
            wordView = (TextView) findViewById(R.id.word);
            // fatype is already set at this point: the dialog is only created from card taps, and
            // those happen after SelectReview.onCreate has loaded the fonts.
            wordView.setTypeface(fatype);
            buyButton.setTypeface(fatype);
            cancelButton.setTypeface(fatype);
            buyButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }
}
