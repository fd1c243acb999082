package hsp.interchange.activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.NewNestedScrollView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

public class SingleVideoYoutube extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    String fileName;

    CardView cardView;
    boolean isAutoPlay = true;
    NewNestedScrollView scrollView;
    RelativeLayout playerRelative;

    FileOutputStream downloadOutputStream;
    HttpURLConnection downloadConnection;

    private String contentId;
    TextView converText;
    boolean canLike;
    private String response;
    private boolean running;
    private ProgressDialog mProgressDialog;
    private SQLiteHandler dbLeitner;
    private ArrayList<Content> contentList;

    class DownloadFeaturedImage extends AsyncTask<String, String, String> {

        File imageFile;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... mLink) {


            try {


                String destination = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
                File direct = new File(destination);
                direct.mkdirs();
                String[] old_file = contentList.get(0).getFeaturedImageUrl().split("/");
                fileName = old_file[old_file.length - 1];
                imageFile = new File(direct, fileName);
                int lenghtOfFile = (int) imageFile.length();

                URL url = new URL(mLink[0]);
                downloadConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                downloadConnection.setRequestMethod("GET");
                downloadConnection.setDoOutput(false);
                //connect
                downloadConnection.connect();

                int networkLenght = downloadConnection.getContentLength();
                // download only when the local file size differs from the remote one
                if (networkLenght != lenghtOfFile) {
                    downloadOutputStream = new FileOutputStream(imageFile);
                    InputStream input = downloadConnection.getInputStream();

                    byte data[] = new byte[1024];
                    long total = 0;
                    int currentCount;
                    String currentProgre = "";

                    while ((currentCount = input.read(data)) > 0) {
                        total += currentCount;
                        // publishing the progress....
                        currentProgre = "" + (int) ((total * 100) / networkLenght);
                        publishProgress(currentProgre);
                        downloadOutputStream.write(data, 0, currentCount);
                    }
                    downloadOutputStream.close();
                }

                return imageFile.getAbsolutePath();


            } catch (Exception e) {
                Log.d("Downloader", " " + e.getMessage());
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            String addDownloads = ServerUrls.URL + "contentDownloaded" + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId + "&password=" + AppController.getInstance().getPrefManger().getHash();

            SingleVideoYoutube.SendDownloads sendDownloads = new SingleVideoYoutube.SendDownloads();
            sendDownloads.execute(addDownloads);


        }
    }

    class DownloadVideo extends AsyncTask<String, String, String> {

        File videoFile;

        @Override
        protected void onPreExecute() {
            running = true;
            mProgressDialog = new ProgressDialog(SingleVideoYoutube.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle("در حال دانلود ویدیو...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "متوقف کردن دانلود", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancel(true);
                }
            });
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... mLink) {

            if (running) {
                try {


                    String destination = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
                    File direct =
                            new File(destination);
                    direct.mkdirs();
                    videoFile = new File(direct, fileName);
                    int lenghtOfFile = (int) videoFile.length();

                    URL url = new URL(mLink[0]);
                    downloadConnection = (HttpURLConnection)
                            FirebasePerfUrlConnection.instrument(url.openConnection());
                    downloadConnection.setRequestMethod("GET");
                    downloadConnection.setDoOutput(false);
                    //connect
                    downloadConnection.connect();

                    int networkLenght = downloadConnection.getContentLength();
                    // download only when the local file size differs from the remote one
                    if (networkLenght != lenghtOfFile) {
                        downloadOutputStream = new FileOutputStream(videoFile);
                        InputStream input = downloadConnection.getInputStream();

                        byte data[] = new byte[1024];
                        long total = 0;
                        int currentCount;
                        String currentProgre = "";

                        while ((currentCount = input.read(data)) > 0) {
                            total += currentCount;
                            // publishing the progress....
                            currentProgre = "" + (int) ((total * 100) / networkLenght);
                            publishProgress(currentProgre);
                            downloadOutputStream.write(data, 0, currentCount);
                        }
                        downloadOutputStream.close();
                    }

                    return videoFile.getAbsolutePath();


                } catch (Exception e) {
                    Log.d("Downloader", " " + e.getMessage());
                    return "";
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            mProgressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onCancelled() {
            running = false;
            Log.d("filename", fileName + "--");
            Toast.makeText(SingleVideoYoutube.this, "دانلود متوقف شد .", Toast.LENGTH_LONG).show();
            String destination = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
            File direct = new File(destination, fileName);
            if (direct.exists()) {
                direct.delete();

            }
            if (downloadConnection != null) {
                downloadConnection.disconnect();
            }
            try {
                if (downloadOutputStream != null) {
                    downloadOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("CANEcel", "EDD");
        }

        @Override
        protected void onPostExecute(String s) {

            if (running) {
                if (!s.equals("")) {
                    mProgressDialog.dismiss();
                    dbLeitner.addPath(contentList.get(0).getId(), contentList.get(0).getTitle(), contentList.get(0).getDescription(),
                            contentList.get(0).getFeaturedImageUrl(), contentList.get(0).getContentDataUrl(), contentList.get(0).getPublishDate(),
                            contentList.get(0).getCategoryID(), contentList.get(0).getCategoryName(), contentList.get(0).getLikeCount(),
                            contentList.get(0).getType(), contentList.get(0).getViewCount(), contentList.get(0).getCommentCount(),
                            contentList.get(0).getUserId(), contentList.get(0).getUserRealName(), contentList.get(0).getUserPictureUrl(),
                            contentList.get(0).getUserScore(), contentList.get(0).getUserDescription(), contentList.get(0).getEnglishDesc(),
                            contentList.get(0).getPersianDesc(), contentList.get(0).getNextLessonID(), contentList.get(0).getPreviusLessonId());

                    DownloadFeaturedImage downloadFeaturedImage = new DownloadFeaturedImage();
                    downloadFeaturedImage.execute(contentList.get(0).getFeaturedImageUrl());
                } else {
                    Log.d("filee", videoFile.getAbsolutePath());
                    if (videoFile.exists()) {
                        videoFile.delete();

                    }
                    mProgressDialog.dismiss();
                }
            }
        }
    }
    public class SendDownloads extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            URL url;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                return null;
            }

            HttpURLConnection conn;
            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + url.getHost() + url.getPath());
            byte[] bytes = body.getBytes();

            conn = null;
            try {
                Log.d("URL", "> " + url.getHost() + url.getPath());
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // post the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // handle the response
                int status = conn.getResponseCode();


                InputStream inputStream = conn.getInputStream();
                StringBuffer sb = new StringBuffer();
                int data = inputStream.read();
                while (data != -1) {
                    char current = (char) data;
                    sb.append(current);
                    data = inputStream.read();
                }
                Log.d("response 11 ", sb.toString() + " - " + status);
                // If response is not success
                if (status != 200) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String s) {
            Toast.makeText(SingleVideoYoutube.this, "با موفقیت دانلود شد .", Toast.LENGTH_LONG).show();
            Intent intentActivity = new Intent(SingleVideoYoutube.this, SingleVideoYoutube.class);
            intentActivity.putExtra("id", contentId);
            startActivity(intentActivity);
            finish();
        }
    }


    public class addRemoveLike extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            URL url;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url");
            }

            HttpURLConnection conn;
            StringBuilder bodyBuilder = new StringBuilder();

            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + url.getHost() + url.getPath());
            byte[] bytes = body.getBytes();

            conn = null;
            try {
                Log.d("URL", "> " + url.getHost() + url.getPath());
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // post the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // handle the response
                int status = conn.getResponseCode();


                InputStream inputStream = conn.getInputStream();
                StringBuffer sb = new StringBuffer();
                int data = inputStream.read();
                while (data != -1) {
                    char current = (char) data;
                    sb.append(current);
                    data = inputStream.read();
                }
                Log.d("response 11 ", sb.toString() + " - " + status);
                response = sb.toString();
                // If response is not success
                if (status != 200) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String s) {


            if (response != null && response.compareTo("0") == 0) {
                Toast.makeText(SingleVideoYoutube.this, "انجام نشد ", Toast.LENGTH_LONG).show();

            }


        }
    }
}
