/*
 * Plays a lesson's audio clips one after another and mirrors playback in a custom foreground
 * notification, as a service that clients can both bind to and start. newinitSound reads a text
 * file under the app's external files directory, picks one '#'-separated conversation and fills
 * soundPaths with that conversation's clip files. playSong and playSound play soundPaths at
 * sound_index-1 in a fresh MediaPlayer; onCompletion repeats each clip repeatCount extra times,
 * then advances sound_index, then moves songPosn to the next conversation. Notification buttons
 * send prev, play, next and stop intents back into onStartCommand. The service reads and writes
 * ReviewMedia's static title view, play button and lists, so those need to be populated before
 * playback or notification calls.
 */
package hsp.interchange.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hsp.interchange.R;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.Review;
import hsp.interchange.activity.ReviewMedia;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AudioService extends Service implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {
	/**
	 * Replaced by a new MediaPlayer for every clip in playSound and playByteArray, so callers
	 * should read this field each time rather than keep a reference.
	 */
	public MediaPlayer player;
	/**
	 * Number of conversations; next and auto-advance only move on while songPosn + 1 is below it,
	 * e.g. 5 allows positions 0 to 4.
	 */
	public int songLength;

	/**
	 * One-based index of the current clip in soundPaths; playback always uses
	 * soundPaths.get(sound_index - 1).
	 */
	public int sound_index = 1;
	/**
	 * Extra plays per clip: with 2, each clip plays three times before moving on.
	 */
	public int repeatCount = 0;
	/**
	 * Replays already done for the current clip; reset to 0 when onCompletion moves past it.
	 */
	public int repeatNum = 0;
	/**
	 * True while paused or finished; it picks the play or pause icon in the notification and stops
	 * onCompletion from starting the next clip.
	 */
	public boolean isComplete;
	NotificationCompat.Builder notificationBuilder;
	public boolean Complated;
	/**
	 * Clip count: newinitSound sets it to soundPaths.size(), the initSound variants derive it from
	 * the index length.
	 */
	int trackCount;
	/**
	 * Table of 3-byte little-endian offsets into audioData, read by getArraySoundDialog.
	 */
	byte[] indexData;
	/**
	 * Folder layout remembered from the last newinitSound call so prev, next and auto-advance
	 * reload with the same layout; it is unboxed there, so it must have been set by such a call
	 * first.
	 */
	Boolean fourBooks;
	ArrayList<String> soundPaths = new ArrayList<>();
	byte[] audioData;
	RemoteViews compactView;
	RemoteViews expandedView;
	/**
	 * Zero-based conversation position; it indexes ReviewMedia.listSubTile and listTumb, and
	 * newinitSound is given songPosn + 1 as the one-based conversation number.
	 */
	public int songPosn;
	public final IBinder musicBind = new AudioBinder();

	/**
	 * Bound clients call getService to reach this running instance directly.
	 */
	public class AudioBinder extends Binder {
		public AudioService getService() {
			return AudioService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		songPosn = 0;
		player = new MediaPlayer();
		isComplete = false;
		initMusicPlayer();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Any exception here, including a null intent or missing ReviewMedia views, is sent to
		// Crashlytics and swallowed, so a failing button press leaves the service running.
		try {
			if (intent.getAction() != null) {
				if (intent.getAction().equals(
						"com.marothiatechs.customnotification.action.prev")) {
					if (MainActivity.musicSrv.songPosn > 0) {
						sound_index=1;
						// The post-decrement passes the old position, which is the new position
						// plus one, i.e. the one-based number newinitSound expects: at songPosn 3
						// it loads conversation 3 and songPosn becomes 2.
						newinitSound(songPosn--, fourBooks);
						ReviewMedia.title.setText(ReviewMedia.listSubTile.get(songPosn));
						ReviewMedia.playpause.setImageResource(R.drawable.ic_pause);
						playSong();
						showNotification();
						Log.i("noti", "Clicked Previous");
					}
				} else if (intent.getAction().equals(
						"com.marothiatechs.customnotification.action.play")) {
					Log.i("noti", "Clicked Play");
					// Resuming goes through playSong, which reloads the current clip from its
					// start rather than continuing at the paused point.
					if (player != null) {
						if (player.isPlaying()) {
							player.pause();
							ReviewMedia.playpause
									.setImageResource(R.drawable.ic_play_arrow);
							isComplete = true;
						} else {
							playSong();
							ReviewMedia.playpause
									.setImageResource(R.drawable.ic_pause);
							isComplete = false;

						}
						showNotification();
					}
				} else if (intent.getAction().equals(
						"com.marothiatechs.customnotification.action.next")) {
					Log.i("noti", "Clicked Next");
					if (MainActivity.musicSrv.songPosn + 1 < MainActivity.musicSrv.songLength) {

						// Incrementing first and then passing songPosn + 1 keeps the same mapping:
						// moving from 2 to 3 loads conversation 4.
						songPosn++;
						sound_index=1;
						ReviewMedia.title.setText(ReviewMedia.listSubTile.get(songPosn));
						ReviewMedia.playpause.setImageResource(R.drawable.ic_pause);
						newinitSound(songPosn + 1, fourBooks);
						playSong();
						showNotification();
					}
				} else if (intent.getAction().equals(
						"com.marothiatechs.customnotification.action.stopforeground")) {
					// stopSelf only ends the service once no client is still bound to it.
					Log.i("noti", "Received Stop Foreground Intent");
					MainActivity.musicSrv.player.pause();
					ReviewMedia.playpause
							.setImageResource(R.drawable.ic_play_arrow);
					stopForeground(true);
					stopSelf();
				}
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		// If the process is killed, the system restarts the service and delivers the last intent
		// again.
		return START_REDELIVER_INTENT;
	}

	/**
	 * Rebuilds both notification layouts from scratch on each call, using the thumbnail path and
	 * subtitle at songPosn, and posts them as the foreground notification.
	 */
	private void showNotification() {

		compactView = new RemoteViews(getPackageName(), R.layout.status_bar);
		expandedView = new RemoteViews(getPackageName(),
				R.layout.status_bar_expanded);

		compactView.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
		compactView.setViewVisibility(R.id.status_bar_album_art, View.GONE);
		Bitmap bm = BitmapFactory.decodeFile(ReviewMedia.listTumb.get(songPosn));

		expandedView.setImageViewBitmap(R.id.status_bar_album_art, bm);
		compactView.setImageViewBitmap(R.id.status_bar_icon, bm);

		Intent previousIntent = new Intent(this, AudioService.class);
		previousIntent.setAction("com.marothiatechs.customnotification.action.prev");
		// All four PendingIntents share request code 0 but carry different actions, which keeps
		// them distinct from each other.
		PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
				previousIntent, 0);

		Intent playIntent = new Intent(this, AudioService.class);
		playIntent.setAction("com.marothiatechs.customnotification.action.play");
		PendingIntent pplayIntent = PendingIntent
				.getService(this, 0, playIntent, 0);

		Intent nextIntent = new Intent(this, AudioService.class);
		nextIntent.setAction("com.marothiatechs.customnotification.action.next");
		PendingIntent pnextIntent = PendingIntent
				.getService(this, 0, nextIntent, 0);

		Intent closeIntent = new Intent(this, AudioService.class);
		closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
		PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
				closeIntent, 0);

		compactView.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
		expandedView.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);

		compactView.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
		expandedView.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);

		compactView.setOnClickPendingIntent(R.id.status_bar_prev,
				ppreviousIntent);
		expandedView.setOnClickPendingIntent(R.id.status_bar_prev,
				ppreviousIntent);

		compactView.setOnClickPendingIntent(R.id.status_bar_collapse,
				pcloseIntent);
		expandedView.setOnClickPendingIntent(R.id.status_bar_collapse,
				pcloseIntent);
		// Shows the play arrow while paused or finished, and the pause icon while a clip is
		// playing.
		if (isComplete) {
			compactView.setImageViewResource(R.id.status_bar_play,
					R.drawable.ic_play_arrow);
			expandedView.setImageViewResource(R.id.status_bar_play,
					R.drawable.ic_play_arrow);
		} else {
			compactView.setImageViewResource(R.id.status_bar_play,
					R.drawable.ic_pause);
			expandedView.setImageViewResource(R.id.status_bar_play,
					R.drawable.ic_pause);

		}

		compactView.setTextViewText(R.id.status_bar_track_name,
				ReviewMedia.listSubTile.get(songPosn));
		expandedView.setTextViewText(R.id.status_bar_track_name,
				ReviewMedia.listSubTile.get(songPosn));

		Log.d("LOGSS", "ListTUMB"+ReviewMedia.listTumb.get(songPosn)+"" +
				" - listSubTile "+ReviewMedia.listSubTile.get(songPosn)+" -- ");
		notificationBuilder = new NotificationCompat.Builder(this, channel());
		notificationBuilder.setSmallIcon(R.drawable.playbutton);
		notificationBuilder.setCustomContentView(compactView);
		notificationBuilder.setCustomBigContentView(expandedView);

		// The fixed id 101 makes each call replace the same notification instead of adding a new
		// one.
		startForeground(101, notificationBuilder.build());

	}

	/** The player's notification channel (Android 8 and later drop notifications without one). */
	private String channel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("player", "پخش", NotificationManager.IMPORTANCE_LOW));
		return "player";
	}

	private int getNotificationIcon() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return R.mipmap.manamologo;
		return R.mipmap.manamologo;
	}

	/**
	 * Loads one audio asset and its offset index fully into memory, choosing the asset folder from
	 * ReviewMedia.book (0 to 3).
	 */
	public void initSound(int conversation_no) {

		AssetManager assetManager = getAssets();

		try {

			InputStream sound;
				InputStream indexSound = null;
			if(ReviewMedia.book == 0){
			 sound = assetManager.open("S"+conversation_no);
			 indexSound = assetManager.open("IS"+conversation_no);
			}else
			if(ReviewMedia.book == 1){
			 sound = assetManager.open("book1sound/S"+conversation_no);
			 indexSound = assetManager.open("book1sound/IS"+conversation_no);

		}else
			if(ReviewMedia.book == 2){
			sound = assetManager.open("book2sound/S"+conversation_no);
			 indexSound = assetManager.open("book2sound/IS"+conversation_no);

		}else
			if(ReviewMedia.book == 3){
			sound = assetManager.open("book3sound/S"+conversation_no);
			 indexSound = assetManager.open("book3sound/IS"+conversation_no);
		}else
				sound = null;

			// Buffers are sized from available() and readFully then fills each one completely.
			indexData = new byte[indexSound.available()];
			audioData = new byte[sound.available()];
			new DataInputStream(indexSound).readFully(indexData);
			new DataInputStream(sound).readFully(audioData);
			Log.d("sound array  ", indexData.length + "s");
			indexSound.close();
			sound.close();
			// A 30-byte index holds 10 offsets, giving trackCount 10 - 2 = 8.
			trackCount = (indexData.length / 3) - 2;
			Log.d("sound track  ", trackCount + "s");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same loading as initSound, fixed to the book1sound folder.
	 */
	public void initSound1(int conversation_no) {

		AssetManager assetManager = getAssets();

		try {

			InputStream sound0 = assetManager.open("book1sound/S"+conversation_no);
			InputStream indexSound0 = assetManager.open("book1sound/IS"+conversation_no);

			indexData = new byte[indexSound0.available()];
			audioData = new byte[sound0.available()];
			new DataInputStream(indexSound0).readFully(indexData);
			new DataInputStream(sound0).readFully(audioData);
			Log.d("sound array  ", indexData.length + "s");
			indexSound0.close();
			sound0.close();
			trackCount = (indexData.length / 3) - 2;
			Log.d("sound track  ", trackCount + "s");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same loading as initSound, fixed to the book2sound folder.
	 */
	public void initSound2(int conversation_no) {
		AssetManager assetManager = getAssets();

		try {

			InputStream sound1 = assetManager.open("book2sound/S"+conversation_no);
			InputStream indexSound1 = assetManager.open("book2sound/IS"+conversation_no);

			indexData = new byte[indexSound1.available()];
			audioData = new byte[sound1.available()];
			new DataInputStream(indexSound1).readFully(indexData);
			new DataInputStream(sound1).readFully(audioData);
			Log.d("sound array  ", indexData.length + "s");
			indexSound1.close();
			sound1.close();
			trackCount = (indexData.length / 3) - 2;
			Log.d("sound track  ", trackCount + "s");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same loading as initSound, fixed to the book3sound folder.
	 */
	public void initSound3(int conversation_no) {

		AssetManager assetManager = getAssets();

		try {

			InputStream sound2 = assetManager.open("book3sound/S"+conversation_no);
			InputStream indexSound2 = assetManager.open("book3sound/IS"+conversation_no);

			indexData = new byte[indexSound2.available()];
			audioData = new byte[sound2.available()];
			new DataInputStream(indexSound2).readFully(indexData);
			new DataInputStream(sound2).readFully(audioData);
			Log.d("sound array  ", indexData.length + "s");
			indexSound2.close();
			sound2.close();
			trackCount = (indexData.length / 3) - 2;
			Log.d("sound track  ", trackCount + "s");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the clip list for one conversation: conversation_no is one-based, and out-of-range
	 * values throw when indexing the split text. If the text file cannot be read it returns early,
	 * leaving soundPaths and trackCount unchanged.
	 */
	public void newinitSound(int conversation_no,Boolean fourBooks) {
		this.fourBooks=fourBooks;
		Log.d("file 2",ReviewMedia.filee[0]+"- "+ReviewMedia.filee[1]);
		File getText;
		if(fourBooks)
			getText = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/FourBooks/" + ReviewMedia.filee[0] + "/" + "text" + "/" + "english" + 0 + ".txt");
		else
			getText = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning/conversation/" + ReviewMedia.filee[0] + "/" + "text" + "/" + "english" + 0 + ".txt");
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new FileReader(getText));
			String line = br.readLine();
			while (line != null) {
				// Lines are joined without separators, so the '#', '@' and '&&&' markers carry all
				// the structure.
				text.append(line);
				line = br.readLine();
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		String []tt=text.toString().split("#");
		String temp =tt[conversation_no-1];
		String []sound=temp.split("@");
		String [] sounds=sound[sound.length-1].split("&&&");
		// Cleared first so clips from the previous conversation do not remain at the end of the
		// list.
		soundPaths.clear();
		for (int i=0;i<sounds.length;i++){
			if(fourBooks)
				soundPaths.add(getApplicationContext().getExternalFilesDir(null)+ "/ConversationLearning/conversation/FourBooks/" + ReviewMedia.filee[0] + "/sounds" + "/" +sounds[i]);
			else
				soundPaths.add(getApplicationContext().getExternalFilesDir(null)+ "/ConversationLearning/conversation/" + ReviewMedia.filee[0] + "/sounds" + "/" +sounds[i]);
		}
		trackCount=soundPaths.size();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return musicBind;
	}

	/**
	 * Drops the current player and prepares a fresh configured one, so playback stops when clients
	 * unbind; returning false means onRebind will not be called.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		player.stop();
		player.release();
		player = new MediaPlayer();
		initMusicPlayer();
		return false;
	}

	/**
	 * Starts the prepared player and posts a separate ongoing notification with id 0 that opens
	 * Review with fixed title texts.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		Intent notIntent = new Intent(this, Review.class);
		notIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendInt = PendingIntent.getActivity(this, 0, notIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this, channel());
		builder.setContentIntent(pendInt).setSmallIcon(R.drawable.ic_play_arrow)
				.setTicker("song Titless").setOngoing(true)
				.setContentTitle("Playing").setContentText("songTitle");
		Notification not = builder.build();
		not.flags |= Notification.FLAG_AUTO_CANCEL;
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, not);
	}

	/**
	 * Resets the player; returning false makes the player also call onCompletion. Only the player
	 * configured by initMusicPlayer has this listener.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int i, int i1) {
		Log.v("MUSIC PLAYER", "Playback Error");
		mp.reset();
		return false;
	}

	/**
	 * Cuts clip index out of audioData: entry i holds three unsigned little-endian bytes at
	 * 3i..3i+2, and the clip runs from entry i up to entry i+1. Bytes 0x10, 0x02, 0x00 give 16 +
	 * 2*256 = 528; a negative byte such as -1 is shifted to 255. index + 1 must be a valid entry.
	 */
	public byte[] getArraySoundDialog(int index) {

		int start;
		int end;

		start = (indexData[index * 3 + 2] < 0 ? indexData[index * 3 + 2] + 256
				: (int) indexData[index * 3 + 2]);
		start = start * 256
				+ (indexData[index * 3 + 1] < 0 ? indexData[index * 3 + 1] + 256
						: (int) indexData[index * 3 + 1]);
		start = start * 256
				+ (indexData[index * 3] < 0 ? indexData[index * 3] + 256
						: (int) indexData[index * 3]);

		end = (indexData[(index + 1) * 3 + 2] < 0 ? indexData[(index + 1) * 3 + 2] + 256
				: (int) indexData[(index + 1) * 3 + 2]);
		end = end * 256
				+ (indexData[(index + 1) * 3 + 1] < 0 ? indexData[(index + 1) * 3 + 1] + 256
						: (int) indexData[(index + 1) * 3 + 1]);
		end = end * 256
				+ (indexData[(index + 1) * 3] < 0 ? indexData[(index + 1) * 3] + 256
						: (int) indexData[(index + 1) * 3]);

		byte[] newArray = new byte[end - start];

		System.arraycopy(audioData, start, newArray, 0, end - start);

		Log.d("sound byte  ", newArray + "s--" + start);
		return newArray;
	}

	/**
	 * Writes the bytes to a temporary file in the cache directory and plays it synchronously in a
	 * new player; IO failures are only printed.
	 */
	public void playByteArray(byte[] mybyte) {
		File file;
		try {
			file = File.createTempFile("TCL" ,"mp3", getCacheDir());
			file.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(mybyte);
			fos.close();
			if (player != null) {
				player.release();
			}
			// create a media player
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			// try to load the sound from file
			FileInputStream fis = new FileInputStream(file);
			player.setDataSource(fis.getFD());
			// The player holds its own reference to the data once setDataSource returns, so the
			// stream can be closed and the file deleted before prepare.
			fis.close();
			file.delete();
			player.prepare();

			player.start();
			isComplete = false;
		} catch (IOException e1) {
			e1.toString();
			e1.printStackTrace();
		}

	}

	/**
	 * Plays the clip at sound_index and records songPosn in ReviewMedia for the UI; the else
	 * branch falls back to the first clip. An empty soundPaths throws here.
	 */
	public void playSong() {

		if (player != null) {
			playSound(soundPaths.get(sound_index-1));
			ReviewMedia.playing = songPosn;
			ReviewMedia.gonotify = true;
			isComplete = false;
		}else
		{
			playSound(soundPaths.get(0));
		}

	}

	/**
	 * Each clip gets a brand-new player with only the completion listener attached; prepare blocks
	 * the calling thread until the file is ready.
	 */
	private void playSound(String path) {
		try {
			if (player != null) {
				player.release();
			}
			// create a media player
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			// try to load the sound from file
			FileInputStream fis = new FileInputStream(path);
			player.setDataSource(fis.getFD());
			fis.close();
			player.prepare();

			player.start();
			isComplete = false;
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}
	}

	/**
	 * With repeatCount 1 and trackCount 3, clips 1, 2 and 3 each play twice; after clip 3 the next
	 * conversation is loaded, or playback pauses at the last one.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		if (repeatNum < repeatCount) {
			playSound(soundPaths.get(sound_index - 1));
			repeatNum++;
		} else {
			repeatNum = 0;

			if (sound_index < trackCount ) {
				// While isComplete is set, sound_index stays put and nothing further is started.
				if(!isComplete){
				playSound(soundPaths.get(sound_index));
				sound_index++;}
			} else {

				if (songPosn + 1 < songLength) {
					Log.d("song", songPosn + " -- " + songLength);
					songPosn++;
					sound_index = 1;
					newinitSound(songPosn+1, fourBooks);
					ReviewMedia.title.setText(ReviewMedia.listSubTile.get(songPosn));
					// The next conversation starts after a one-second delay through a Handler.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							playSong();
						}
					}, 1000);
					Log.d("next", "next play");
				} else {
					// End of the last conversation: rewind to the first clip and mark playback
					// finished.
					sound_index = 1;
					isComplete = true;
					mp.pause();
				}
			}
			// Only a failure to refresh the notification is caught here and sent to Crashlytics.
			try {
				showNotification();

			} catch (Exception ex) {
				FirebaseCrashlytics.getInstance().recordException(ex);
			}

		}
	}

	/**
	 * Configures only the player created in onCreate or after an unbind. The players made later in playSound do not
	 * get these settings.
	 */
	public void initMusicPlayer() {

		player.setWakeMode(getApplicationContext(),
				PowerManager.PARTIAL_WAKE_LOCK);

		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		player.setOnPreparedListener(this);

		player.setOnCompletionListener(this);

		player.setOnErrorListener(this);

	}

	/**
	 * Only moves the position; the caller still needs newinitSound and playSong to load and play
	 * it.
	 */
	public void setSong(int songIndex) {
		songPosn = songIndex;
	}

	/**
	 * These accessors act on whichever player is current, which changes with every clip.
	 */
	public int getPosn() {
		return player.getCurrentPosition();
	}

	public int getDur() {
		return player.getDuration();
	}

	public boolean isPng() {
		return player.isPlaying();
	}

	public void seek(int posn) {
		player.seekTo(posn);
	}

	public void go() {
		player.start();
	}

	/**
	 * Moves songPosn without bounds checks and without reloading soundPaths, then plays clip
	 * sound_index of the already loaded list.
	 */
	public void playPrev() {
		songPosn--;
		playSong();
	}

	public void playNext() {
		songPosn++;
		playSong();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setSongLength(int length) {
		songLength = length;
	}

	/**
	 * In-process counterpart to onStartCommand's actions that only touches the notification:
	 * start, prev and next rebuild it, play only logs, stop ends the service, and any other action
	 * does nothing.
	 */
	public void showNotify(String action) {

		if (action.equals("com.marothiatechs.customnotification.action.startforeground")) {

			showNotification();

		} else if (action.equals("com.marothiatechs.customnotification.action.prev")) {
			showNotification();
			Log.i("noti", "Clicked Previous");
		} else if (action.equals("com.marothiatechs.customnotification.action.play")) {
			Log.i("noti", "Clicked Play");
		} else if (action.equals("com.marothiatechs.customnotification.action.next")) {
			Log.i("noti", "Clicked Next");
			showNotification();
		} else if (action.equals("com.marothiatechs.customnotification.action.stopforeground")) {
			Log.i("noti", "Received Stop Foreground Intent");
			stopForeground(true);
			stopSelf();
		}
	}

	/**
	 * Removes the foreground notification and asks the service to stop.
	 */
	public void hideNotifiy() {
		stopForeground(true);
		stopSelf();
	}

}
