/*
 * Reads the favourites once in onCreate and shows either the list or an empty-state text. Nothing
 * reloads the data later, so changes appear only when the activity is created again.
 */
package hsp.interchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.adapter.FavsAdapter;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.util.ArrayList;

/**
 * Favourite words (table favs, SQLiteHandler.getFavsWord) listed by FavsAdapter; deleting a word
 * there restarts this screen so the list is read again.
 */
public class Favorite extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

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
        toolbarTitle.setText("واژه های دلخواه");
        toolbarTitle.setTypeface(fatype);

        TextView emptyText = (TextView) findViewById(R.id.nothing);
        emptyText.setTypeface(fatype);
        ListView cardList = (ListView) findViewById(R.id.cardList);

        // A single query. When it returns nothing, no adapter is set and only the empty text is
        // shown.
        ArrayList<Word> favs = new SQLiteHandler(getApplicationContext()).getFavsWord();
        if (favs.size() > 0) {
            emptyText.setVisibility(View.GONE);
            // The activity is passed twice: once as the context and once as the activity the
            // adapter works on.
            cardList.setAdapter(new FavsAdapter(this, favs, this));
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
