/*
 * Supplies the rows of a home-screen widget's collection from the list
 * SQLiteHandler.getWordDetailsStep1 returns. The widget host calls onDataSetChanged before it
 * reads getCount and getViewAt, so the word list is filled there. Until that first refresh the
 * list is empty and the widget shows no rows.
 */
package hsp.interchange.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import hsp.interchange.R;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.util.ArrayList;

/**
 * Rows of the home-screen widget: the words of the first Leitner box, each with its meaning.
 * The list is read again from the database whenever the widget asks for fresh data.
 */
public class MyWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private ArrayList<Word> words = new ArrayList<>();

    public MyWidgetViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // A new handler is opened on each refresh. The host runs this callback off the main
        // thread, so the blocking database read is allowed here.
        words = new SQLiteHandler(context).getWordDetailsStep1();
    }

    @Override
    public void onDestroy() {
        words.clear();
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Every row uses the single widget_row layout, which matches getViewTypeCount returning 1.
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_row);
        row.setTextViewText(R.id.word, words.get(position).getWord());
        row.setTextViewText(R.id.mean, words.get(position).getMean());
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
