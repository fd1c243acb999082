package hsp.interchange.helper;

import android.content.Context;

/**
 * Home section of image cards (the callers give ImageAdapter its tall, centre-cropped mode): the
 * same sideways row as ImageComponent.
 */
public class ImageCardComponent extends ImageComponent {

    public ImageCardComponent(Context context) {
        super(context);
    }
}
