/*
 * Offers four conversation books as cards and opens the Conversation screen with the chosen book
 * number in the book extra. The intro card always opens book 0. Cards 1 to 3 open only when
 * MainActivity.mIsPremium2 is set; otherwise they show the inner Custom dialog, whose buy button
 * opens the Premium screen. Each successful pick and the buy button finish this activity. The
 * typeface loaded in onCreate is shared with the dialog through the enclosing instance.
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

public class SelectConversation extends AppCompatActivity {

    CardView firstCard;
    CardView introCard;
    CardView secondCard;
    CardView thirdCard;


    private Typeface type;
    private Typeface fatype;
    private Toolbar toolbar;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        // The toolbar becomes the support action bar so that the home button enabled below reaches
        // onOptionsItemSelected.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // raleway styles the toolbar title. isans is kept in a field for the upgrade dialog's
        // widgets.
        type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        toolbar.setTitle("");
        textView.setText("Conversation");
        textView.setTypeface(type);

        introCard = (CardView) findViewById(R.id.introbook);
        firstCard = (CardView) findViewById(R.id.firstbook);
        secondCard = (CardView) findViewById(R.id.secondbook);
        thirdCard = (CardView) findViewById(R.id.thirdbook);

        introCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectConversation.this, Conversation.class);
                // Book 0 needs no premium check.
                intent.putExtra("book", 0);
                startActivity(intent);
                // Finishing after the launch means back from Conversation does not return here.
                finish();
            }
        });

        firstCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static flag is read at click time, so a value set after this screen opened
                // still applies.
                if (MainActivity.mIsPremium2) {
                    Intent intent = new Intent(SelectConversation.this, Conversation.class);
                    intent.putExtra("book", 1);
                    startActivity(intent);
                    finish();

                } else {
                    // A new dialog is built on every tap on a locked card.
                    Custom cdd = new Custom(SelectConversation.this);
                    cdd.show();
                }
            }
        });
        secondCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MainActivity.mIsPremium2) {
                    Intent intent = new Intent(SelectConversation.this, Conversation.class);
                    intent.putExtra("book", 2);
                    startActivity(intent);
                    finish();

                } else {
                    Custom cdd = new Custom(SelectConversation.this);
                    cdd.show();
                }
            }
        });
        thirdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MainActivity.mIsPremium2) {
                    Intent intent = new Intent(SelectConversation.this, Conversation.class);
                    intent.putExtra("book", 3);
                    startActivity(intent);
                    finish();

                } else {
                    Custom cdd = new Custom(SelectConversation.this);
                    cdd.show();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu inflated from menu_leitner.
        getMenuInflater().inflate(R.menu.menu_leitner, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is a non-static inner class, so it can read the activity's fatype and call the
     * activity's startActivity and finish.
     */
    public class Custom extends Dialog implements
            android.view.View.OnClickListener {

        public Activity ownerActivity;
        TextView wordText;
        Button cancelButton;
        Button buyButton;
        public Dialog dialog;

        public Custom(Activity a) {
            super(a);
            this.ownerActivity = a;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buy:
                    // startActivity and finish here belong to the enclosing activity, so buying
                    // opens Premium and closes this screen.
                    Intent intent = new Intent(v.getContext(), Premium.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The platform requires requestWindowFeature to be called before setContentView. Here
            // it removes the dialog's title bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_upgrade);
            dialog = new Dialog(getContext());
            buyButton = (Button) findViewById(R.id.buy);
            cancelButton = (Button) findViewById(R.id.cancel);
            wordText = (TextView) findViewById(R.id.word);

            // fatype is set in the activity's onCreate, which runs before any card can be tapped,
            // so it is ready whenever the dialog is shown.
            wordText.setTypeface(fatype);
            buyButton.setTypeface(fatype);
            cancelButton.setTypeface(fatype);

            // The dialog itself is the listener, so both buttons go through onClick, which
            // switches on the view id.
            buyButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }
}
