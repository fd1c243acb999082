/*
 * Manages a daily reminder: a checkbox, or a tap on its card, switches it on or off, and a time
 * card opens the Timepicker dialog to choose the hour and minute. State lives in AppController's
 * preference manager: an on/off flag written as "yes" or "no", a display string, and the hour and
 * minute as ints. onCreate reloads that state into the views. Switching on, or confirming a time,
 * schedules a repeating RTC_WAKEUP alarm that broadcasts to AlarmManagerBroadcastReceiver once a
 * day, while switching off resets the display text and cancels that alarm. Every path builds its
 * PendingIntent with request code 0 and FLAG_UPDATE_CURRENT, so all of them refer to one alarm,
 * which the latest call replaces.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.AlarmManagerBroadcastReceiver;

import java.util.Calendar;

public class Setting extends AppCompatActivity {
    CardView timeCard;
    CardView vocabCard;
    TextView hourLabel;
    TextView receiveLabel;
    TextView notificationTimeView;
    CheckBox reminderCheckBox;
    Timepicker timepicker;

    AlarmManager alarmManager;
    PendingIntent alarmIntent;

    private Toolbar toolbar;
    Typeface titleTypeface;
    Typeface bodyTypeface;

    /**
     * Back always starts MainActivity and closes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarLabel = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar layout supplies its own back icon, and a tap on it does the same as system
        // back.
        ImageView toolbarBackIcon = (ImageView) toolbar.findViewById(R.id.toolbar_back);

        toolbarBackIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent = new Intent(Setting.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);

        timeCard = (CardView) findViewById(R.id.time);
        vocabCard = (CardView) findViewById(R.id.vocab);
        hourLabel = (TextView) findViewById(R.id.saat);
        receiveLabel = (TextView) findViewById(R.id.daryaft);
        notificationTimeView = (TextView) findViewById(R.id.notitime);
        reminderCheckBox = (CheckBox) findViewById(R.id.checkBox);

        // Load reminder data
        notificationTimeView.setText(AppController.getInstance().getPrefManger().getTime());
        // When the reminder is stored as on, alarmIntent is rebuilt here without scheduling
        // anything, so that a later uncheck can cancel the matching alarm.
        if (AppController.getInstance().getPrefManger().getCheckbox()) {
            reminderCheckBox.setChecked(true);
            timeCard.setVisibility(View.VISIBLE);
            Intent alarmBroadcast = new Intent(this, AlarmManagerBroadcastReceiver.class);
            alarmIntent = PendingIntent.getBroadcast(this, 0, alarmBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            reminderCheckBox.setChecked(false);
            timeCard.setVisibility(View.GONE);
        }

        // Control reminder on/off
        reminderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reminderCheckBox.isChecked()) {
                    timeCard.setVisibility(View.VISIBLE);
                    // The alarm below uses the hour and minute last stored by the Timepicker, not
                    // the text shown in notificationTimeView.
                    AppController.getInstance().getPrefManger().setCheckbox("yes");
                    Toast.makeText(getApplicationContext(),"\u0632\u0645\u0627\u0646 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0648\u062a\u06cc\u0641\u06cc\u06a9\u06cc\u0634\u0646 \u0631\u0627 \u062a\u0639\u06cc\u06cc\u0646 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
                    // This builds today's date with the stored hour and minute and seconds set to
                    // zero. If that moment has already passed, it is moved to the same time
                    // tomorrow, and the alarm then repeats every INTERVAL_DAY.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, AppController.getInstance().getPrefManger().getHour());
                    calendar.set(Calendar.MINUTE, AppController.getInstance().getPrefManger().getMinute());
                    calendar.set(Calendar.SECOND, 0);
                    // Example: with 08:30 stored and the clock at 09:15, today's 08:30 has passed,
                    // so the first alarm is 08:30 tomorrow. At 07:00 it would fire today. A time
                    // exactly equal to now also counts as passed.
                    if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    Intent alarmBroadcast = new Intent(Setting.this, AlarmManagerBroadcastReceiver.class);
                    // Because the request code and intent match those of the other paths,
                    // setRepeating replaces any earlier alarm instead of adding a second one.
                    alarmIntent = PendingIntent.getBroadcast(Setting.this, 0, alarmBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY , alarmIntent);
                } else {
                    // The stored hour and minute are left untouched, so switching the reminder
                    // back on schedules the same time again. Only the display text is reset to the
                    // placeholder string.
                    AppController.getInstance().getPrefManger().setCheckbox("no");
                    AppController.getInstance().getPrefManger().setTime("\u062a\u0639\u06cc\u06cc\u0646 \u06a9\u0646\u06cc\u062f");
                    notificationTimeView.setText(AppController.getInstance().getPrefManger().getTime());
                    alarmManager.cancel(alarmIntent);
                    timeCard.setVisibility(View.GONE);
                }
            }
        });

        vocabCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card tap flips the checkbox itself, then repeats the checkbox listener's on
                // and off steps here, since setChecked does not fire that listener.
                reminderCheckBox.setChecked(!reminderCheckBox.isChecked());
                if (reminderCheckBox.isChecked()) {
                    timeCard.setVisibility(View.VISIBLE);
                    AppController.getInstance().getPrefManger().setCheckbox("yes");
                    Toast.makeText(getApplicationContext(),"\u0632\u0645\u0627\u0646 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0648\u062a\u06cc\u0641\u06cc\u06a9\u06cc\u0634\u0646 \u0631\u0627 \u062a\u0639\u06cc\u06cc\u0646 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, AppController.getInstance().getPrefManger().getHour());
                    calendar.set(Calendar.MINUTE, AppController.getInstance().getPrefManger().getMinute());
                    calendar.set(Calendar.SECOND, 0);
                    if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    Intent alarmBroadcast = new Intent(Setting.this, AlarmManagerBroadcastReceiver.class);
                    alarmIntent = PendingIntent.getBroadcast(Setting.this, 0, alarmBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY , alarmIntent);
                } else {
                    AppController.getInstance().getPrefManger().setCheckbox("no");
                    AppController.getInstance().getPrefManger().setTime("\u062a\u0639\u06cc\u06cc\u0646 \u06a9\u0646\u06cc\u062f");
                    notificationTimeView.setText(AppController.getInstance().getPrefManger().getTime());
                    alarmManager.cancel(alarmIntent);
                    timeCard.setVisibility(View.GONE);
                }
            }
        });

        // Fonts are loaded after the listeners are attached but before any dialog can be shown,
        // and the Timepicker depends on bodyTypeface being set.
        titleTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        bodyTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        toolbar.setTitle("");
        toolbarLabel.setText("Setting");
        toolbarLabel.setTypeface(titleTypeface);
        hourLabel.setTypeface(bodyTypeface);
        receiveLabel.setTypeface(bodyTypeface);
        notificationTimeView.setTypeface(bodyTypeface);
        // One dialog instance is reused for every tap. Its onCreate runs only on the first show,
        // so its views and listeners are wired once.
        timepicker = new Timepicker(Setting.this);
        timeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timepicker.show();
            }
        });
    }

    /**
     * Treats the home id the same as back, then defers to the superclass for the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Declared as an inner class so it can write the enclosing activity's notificationTimeView,
     * alarmIntent and alarmManager directly.
     */
    public class Timepicker extends Dialog {

        public Activity activity;
        public Dialog dialog;
        Button okButton, cancelButton;
        TimePicker timePicker;
        String hourText, minuteText;

        public Timepicker(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.timepicker);
            timePicker = (TimePicker) findViewById(R.id.time);
            okButton = (Button) findViewById(R.id.ok);
            cancelButton = (Button) findViewById(R.id.cancel);
            okButton.setTypeface(bodyTypeface);
            cancelButton.setTypeface(bodyTypeface);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These getters report the hour as 0 to 23 whatever the picker's display mode.
                    final int hour = timePicker.getCurrentHour();
                    final int minute = timePicker.getCurrentMinute();
                    // Pads each value to two digits for display, so hour 7 and minute 5 become "07
                    // : 05".
                    if (hour < 10) {
                        hourText = "0" + hour;
                    } else {
                        hourText = hour + "";
                    }
                    if (minute < 10) {
                        minuteText = "0" + minute;
                    } else {
                        minuteText = minute + "";
                    }
                    notificationTimeView.setText(hourText + " : " + minuteText);
                    AppController.getInstance().getPrefManger().setTime(hourText + " : " + minuteText);
                    // Parsing the padded text gives back the same ints (parseInt("07") is 7). The
                    // checkbox paths read these values when the reminder is switched on later.
                    AppController.getInstance().getPrefManger().setHour(Integer.parseInt(hourText));
                    AppController.getInstance().getPrefManger().setMinute(Integer.parseInt(minuteText));
                    // The on/off flag is not checked here, because the dialog is reachable only
                    // from timeCard, which is visible only while the reminder is on.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    // This uses the same roll-to-tomorrow rule as the checkbox paths, so a time
                    // already passed today first fires tomorrow.
                    if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    Intent alarmBroadcast = new Intent(Setting.this, AlarmManagerBroadcastReceiver.class);
                    alarmIntent = PendingIntent.getBroadcast(Setting.this, 0, alarmBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager = (AlarmManager) Setting.this.getSystemService(ALARM_SERVICE);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY , alarmIntent);
                    // Only confirming saves the time and reschedules. Cancel just closes the
                    // dialog, leaving the stored time and any alarm as they were.
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }
}
