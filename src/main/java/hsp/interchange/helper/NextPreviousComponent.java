/*
 * A reusable row with a "next" and a "previous" card, each showing a title and a description. The
 * constructors inflate the layout and bind its views. Callers then fill the texts through setCards
 * and attach navigation through setNextClick and setPreviusClick. On a click, the card either
 * opens the screen picked by the item's kind, passing its id and closing the current activity, or,
 * when the item is not unlocked, shows a dialog that leads to the store. The setters depend on the
 * bound fields, so they are meant to be called after construction. Calling a click setter again
 * replaces that card's earlier listener.
 */
package hsp.interchange.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;

import hsp.interchange.R;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;

public class NextPreviousComponent extends LinearLayout {

    TextView previousDesc;
    TextView nextDesc;
    TextView previousTitle;
    TextView nextTitle;
    private CardView nextCard;
    private CardView previusCard;

    /**
     * Inflating with attachToRoot set to true adds the layout's views as children of this
     * LinearLayout, so the findViewById calls in setupViewItems can find them.
     */
    public NextPreviousComponent(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_nextprevius, this, true);
        setupViewItems();
    }

    /**
     * This constructor is the one used when the component is declared in an XML layout.
     */
    public NextPreviousComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.component_nextprevius, this, true);
        setupViewItems();
    }

    /**
     * Binds fields by id and must run after inflation, or every field stays null and the setters
     * throw.
     */
    private void setupViewItems() {
        nextCard = (CardView) findViewById(R.id.nextcard);
        previusCard = (CardView) findViewById(R.id.previuscard);
        nextTitle = (TextView) findViewById(R.id.nexttitle);
        nextDesc = (TextView) findViewById(R.id.nextdesc);
        previousTitle = (TextView) findViewById(R.id.previustitle);
        previousDesc = (TextView) findViewById(R.id.previusdesc);
    }

    /**
     * The next texts come first and the previous texts second, the reverse of their order on
     * screen.
     */
    public void setCards(String nextheader, String nextdesc, String previousHeader, String previousDesc) {
        nextTitle.setText(nextheader);
        nextDesc.setText(nextdesc);
        previousTitle.setText(previousHeader);
        // The parameter has the same name as the field, so "this." is needed to reach the TextView
        // instead of the String.
        this.previousDesc.setText(previousDesc);
    }

    /**
     * The anonymous listener captures id, activity, kind and status, so later changes to the
     * caller's variables have no effect. Only a status of exactly "1" opens content. Any other
     * value, including "01", shows the purchase dialog, and a null status throws when the card is
     * tapped. A kind of "2" opens SingleLessonNew, "7" opens SingleTestBeforeExam, and every other
     * value, including null-free unknown codes, opens SingleVideoNew.
     */
    public void setNextClick(String id, Activity activity, String kind, String status) {

        nextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.compareTo("1") == 0) {
                    if (kind.compareTo("2") == 0) {
                        Intent intent = new Intent(activity, SingleLessonNew.class);
                        intent.putExtra("id", id);
                        activity.startActivity(intent);
                        // Finishing makes the new screen replace the current one, so Back does not
                        // return to the item just left.
                        activity.finish();
                    } else if (kind.compareTo("7") == 0) {
                        Intent intent = new Intent(activity, SingleTestBeforeExam.class);
                        intent.putExtra("id", id);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent(activity, SingleVideoNew.class);
                        intent.putExtra("id", id);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    // The positive button opens StoreActivity without finishing the current
                    // activity. The negative button has no listener, so a tap only dismisses the
                    // dialog.
                    AppCompatDialog dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(activity, StoreActivity.class);
                                    activity.startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    // These lookups run after show(), because the dialog builds its message and
                    // button views only when it is shown.
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
                    Button negativeButton = (Button) dialog.findViewById(android.R.id.button2);
                    positiveButton.setTextColor(getResources().getColor(R.color.white));
                    negativeButton.setTextColor(getResources().getColor(R.color.whiteee));
                    // TextView.setTextSize with a single float argument reads the value as scaled
                    // pixels.
                    positiveButton.setTextSize(19);
                    // The font is loaded from the app assets on every tap that reaches this
                    // branch.
                    textView.setTypeface(Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/isans.ttf"));
                }
            }
        });
    }

    /**
     * Follows the same status and kind rules as setNextClick. Its dialog differs only in that it
     * restyles the message font and leaves the button colors and sizes as they are.
     */
    public void setPreviusClick(String id, Activity activity, String kind, String status) {
        previusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.compareTo("1") == 0) {
                    if (kind.compareTo("2") == 0) {
                        Intent intent = new Intent(activity, SingleLessonNew.class);
                        intent.putExtra("id", id);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (kind.compareTo("7") == 0) {
                        Intent intent = new Intent(activity, SingleTestBeforeExam.class);
                        intent.putExtra("id", id);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent(activity, SingleVideoNew.class);
                        intent.putExtra("id", id);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(activity, StoreActivity.class);
                                    activity.startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTypeface(Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/isans.ttf"));


                }
            }
        });
    }
}
