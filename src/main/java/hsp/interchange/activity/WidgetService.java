/*
 * Hands the widget list's adapter requests to MyWidgetViewsFactory, passing the intent that
 * carries the widget id.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService  {
    @Override

    public RemoteViewsFactory onGetViewFactory(Intent intent){
        return new  MyWidgetViewsFactory(getApplicationContext()
                , intent);
    }
}
