/*
 * Home-screen widget provider that fills each placed widget with a list from WidgetService and
 * routes two button taps back to itself. onUpdate builds one RemoteViews per widget id, binding
 * the list through an intent that carries the id and giving the next and back buttons broadcasts
 * from buildClickIntent; onReceive then answers those two actions with a toast.
 */
package hsp.interchange.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import hsp.interchange.R;

public class Widget extends AppWidgetProvider {
    private static final String MyOnClick1 = "myOnClickTag1";
    private static final String MyOnClick2 = "myOnClickTag2";
    private static final String MyOnClick3 = "myOnClickTag3";



    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Targets this same class so taps arrive in onReceive; with request code 0 everywhere, the
     * action string alone keeps the two buttons' PendingIntents apart.
     */
    protected PendingIntent buildClickIntent(Context context,String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs first so the base class still dispatches system widget broadcasts, such as updates,
        // to onUpdate.
        super.onReceive(context, intent);
        if (MyOnClick1.equals(intent.getAction())) {
            Toast.makeText(context,"Button1",Toast.LENGTH_SHORT).show();
        } else if (MyOnClick2.equals(intent.getAction())) {
            Toast.makeText(context,"Button2",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager
            , int[] appWidgetIds) {
        Log.d("MyWidgetProvider", "appWidgetIds.lenght:" + appWidgetIds.length);
        for (int i : appWidgetIds) {
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
            // Encodes the intent, extras included, into its data so each widget id yields a
            // distinct intent; extras alone do not make two intents compare unequal.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews rv =new RemoteViews(context.getPackageName()
                    , R.layout.widget_root);
            rv.setRemoteAdapter(R.id.listView_widget,intent);
            rv.setOnClickPendingIntent(R.id.nextbutton,this.buildClickIntent(context,MyOnClick1));
            rv.setOnClickPendingIntent(R.id.backbutton,this.buildClickIntent(context,MyOnClick2));
            appWidgetManager.updateAppWidget(i,rv);
        }
    }
}
