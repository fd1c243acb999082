package hsp.interchange.helper;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Only the type of an unused field in HomeFragment and SecondHomeActivity; the home slider is
 * BannerComponent.
 */
public class ImageSliderComponent extends LinearLayout {

    public ImageSliderComponent(Context context) {
        super(context);
    }
}
