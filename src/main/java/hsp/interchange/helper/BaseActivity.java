package hsp.interchange.helper;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import hsp.interchange.R;

/**
 * Base activity for runtime permission requests. It keeps a reference to the last alert it showed
 * so that alert can be dismissed when the activity stops.
 */
public class BaseActivity extends AppCompatActivity {

    private AlertDialog mAlertDialog;

    protected void requestPermissionWithRationale(final String permission, final String rationale, final int requestCode) {
        // Check if a rationale should be shown for the permission
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

            // Provide an additional rationale to the user before requesting the permission.
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only on the positive button. Cancel passes a null listener, so
                            // it just closes the dialog and no permission request is made.
                            ActivityCompat.requestPermissions(BaseActivity.this,
                                    new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));

        } else {

            // Request the permission directly.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    // Show an alert with specified title, message,
    // positive and negative button text and onClickListeners
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClick,
                                   @NonNull String positiveButtonText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClick,
                                   @NonNull String negativeButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, onPositiveButtonClick);
        builder.setNegativeButton(negativeButtonText, onNegativeButtonClick);

        // Show the alert
        mAlertDialog = builder.show();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Hide the dialog when the Activity's onStop method is called.
        // The field is null until a dialog is first shown. isShowing skips a dialog the user has
        // already closed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
