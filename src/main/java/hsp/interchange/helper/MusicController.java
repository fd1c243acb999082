package hsp.interchange.helper;

import android.content.Context;
import android.widget.MediaController;

/**
 * Only the type of an unused field in Review and ReviewMedia (playback there runs through
 * AudioService).
 */
public class MusicController extends MediaController {

    public MusicController(Context context) {
        super(context);
    }
}
