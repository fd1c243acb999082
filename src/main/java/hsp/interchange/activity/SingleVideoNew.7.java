package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.universalvideoview.UniversalVideoView;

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

public class SingleVideoNew extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, YouTubePlayer.OnInitializedListener {

    private ArrayList<Content> contentList;
    int currentIndex = 0;
    boolean isFavorite;
    private SQLiteHandler dbLeitner;
    private ProgressDialog mProgressDialog;
    View controlsView;
    private String response;
    FileOutputStream fileOutput;
    HttpURLConnection connection;
    private String contentId;
    ConnectionDetector connectionDetector;
    String fileName;
    private boolean running;

    public class SendView extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            URL object;
            try {
                object = new URL(params[0]);

            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + params[0]);
            }

            StringBuilder bodyBuilder = new StringBuilder();

            // Create the POST object
            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + object);
            byte[] postData = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + object);
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(postData.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(postData);
                out.close();

                int response = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                int i = 0;
                StringBuffer responseString = new StringBuffer();

                while ((i = is.read()) != -1) {
                    responseString.append((char) i);
                }

                Log.d("response 11 ", responseString.toString() + " - " + response);
                SingleVideoNew.this.response = responseString.toString();

                if (response != 200) {
                    throw new IOException("Post failed with error code " + response);
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }


            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
        }


    }

    public class SendDownloads extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            URL object;
            try {
                object = new URL(params[0]);

            } catch (MalformedURLException e) {
                return null;
            }


            // Create the POST object
            String body = new StringBuilder().toString();
            Log.v("post", "Posting '" + body + "' to " + object);
            byte[] postData = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + object);
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(postData.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(postData);
                out.close();

                int response = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                int i = 0;
                StringBuffer responseString = new StringBuffer();

                while ((i = is.read()) != -1) {
                    responseString.append((char) i);
                }

                Log.d("response 11 ", responseString.toString() + " - " + response);

                if (response != 200) {
                    throw new IOException("Post failed with error code " + response);
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }


            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {

            Toast.makeText(SingleVideoNew.this, "با موفقیت دانلود شد .", Toast.LENGTH_LONG).show();

            // reopen this screen so it shows the downloaded state
            Intent myIntent = new Intent(SingleVideoNew.this, SingleVideoNew.class);
            myIntent.putExtra("id", contentId);
            SingleVideoNew.this.startActivity(myIntent);
            SingleVideoNew.this.finish();
        }


    }

    public class addRemoveLike extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            URL object;
            try {
                object = new URL(params[0]);

            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + params[0]);
            }

            StringBuilder bodyBuilder = new StringBuilder();

            // Create the POST object
            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + object);
            byte[] postData = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + object);
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(postData.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(postData);
                out.close();

                int response = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                int i = 0;
                StringBuffer responseString = new StringBuffer();

                while ((i = is.read()) != -1) {
                    responseString.append((char) i);
                }

                Log.d("response 11 ", responseString.toString() + " - " + response);
                SingleVideoNew.this.response = responseString.toString();

                if (response != 200) {
                    throw new IOException("Post failed with error code " + response);
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }


            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {

            if (response.compareTo("0") == 0) {
                Toast.makeText(SingleVideoNew.this, "انجام نشد ", Toast.LENGTH_LONG).show();
            }
        }


    }

    class DownloadVideo extends AsyncTask<String, String, String> {
        File outputFile;

        protected void onPreExecute() {
            running = true;
            mProgressDialog = new ProgressDialog(SingleVideoNew.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle("در حال دانلود ویدیو...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);

            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    DownloadVideo.this.cancel(true);
                }
            });
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "متوقف کردن دانلود", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DownloadVideo.this.cancel(true);
                }
            });

            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            if (running) {
                try {

                    // app's external files directory
                    File sdCardRoot = getApplicationContext().getExternalFilesDir(null);
                    String path = sdCardRoot + "/Android/data/hsp.interchange/";
                    //create a file dir if one doesn't exists.
                    File fileDir = new File(path);
                    fileDir.mkdirs();
                    outputFile = new File(fileDir, fileName);

                    int lenghtOfFile = (int) outputFile.length();
                    URL url = new URL(f_url[0]);
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.connect();
                    int lengthOfFile = connection.getContentLength();
                    // download only when the local file's size differs from the server's
                    if (lengthOfFile != lenghtOfFile) {
                        fileOutput = new FileOutputStream(outputFile);

                        java.io.InputStream inputStream = connection.getInputStream();
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;
                        long total = 0;
                        while ((bufferLength = inputStream.read(buffer)) > 0) {

                            total += bufferLength;
                            publishProgress("" + (int) ((total * 100) / lengthOfFile));
                            fileOutput.write(buffer, 0, bufferLength);
                        }
                        fileOutput.close();
                    }
                    return outputFile.getAbsolutePath();
                } catch (Exception e) {
                    Log.d("Downloader", " " + e.getMessage());

                    return "";
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String path) {
            if (running) {
                if (path.equals("")) {

                    Log.d("filee", outputFile.getAbsolutePath());
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    //save on db

                    dbLeitner.addPath(((Content) contentList.get(0)).getId(),
                            ((Content) contentList.get(0)).getTitle(),
                            ((Content) contentList.get(0)).getDescription(),
                            ((Content) contentList.get(0)).getFeaturedImageUrl(),
                            ((Content) contentList.get(0)).getContentDataUrl(),
                            ((Content) contentList.get(0)).getPublishDate(),
                            ((Content) contentList.get(0)).getCategoryID(),
                            ((Content) contentList.get(0)).getCategoryName(),
                            ((Content) contentList.get(0)).getLikeCount(),
                            ((Content) contentList.get(0)).getType(),
                            ((Content) contentList.get(0)).getViewCount(),
                            ((Content) contentList.get(0)).getCommentCount(),
                            ((Content) contentList.get(0)).getUserId(),
                            ((Content) contentList.get(0)).getUserRealName(),
                            ((Content) contentList.get(0)).getUserPictureUrl(),
                            ((Content) contentList.get(0)).getUserScore(),
                            ((Content) contentList.get(0)).getUserDescription(),
                            ((Content) contentList.get(0)).getEnglishDesc(),
                            ((Content) contentList.get(0)).getPersianDesc(),
                            ((Content) contentList.get(0)).getNextLessonID(),
                            ((Content) contentList.get(0)).getPreviusLessonId());

                    new DownloadFeaturedImage().execute(((Content) contentList.get(0)).getFeaturedImageUrl());
                }
            }
        }

        protected void onCancelled() {
            running = false;
            Log.d("filename", fileName + "--");
            Toast.makeText(SingleVideoNew.this, "دانلود متوقف شد .", Toast.LENGTH_LONG).show();

            // app's external files directory
            File sdCardRoot = getApplicationContext().getExternalFilesDir(null);
            String path = sdCardRoot + "/Android/data/hsp.interchange/";
            File vidFile2 = new File(path, fileName);
            if (vidFile2.exists()) {
                vidFile2.delete();
            }
            if (connection != null)
                connection.disconnect();

            try {
                if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("CANEcel", "EDD");
        }
    }

    class DownloadFeaturedImage extends AsyncTask<String, String, String> {
        File outputFile;

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // app's external files directory
                File sdCardRoot = getApplicationContext().getExternalFilesDir(null);
                String path = sdCardRoot + "/Android/data/hsp.interchange/";
                //create a file dir if one doesn't exists.
                File fileDir = new File(path);
                fileDir.mkdirs();
                String[] toks = ((Content) contentList.get(0)).getFeaturedImageUrl().split("/");

                fileName = toks[toks.length - 1];

                outputFile = new File(fileDir, fileName);

                int lenghtOfFile = (int) outputFile.length();
                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                if (lengthOfFile != lenghtOfFile) {
                    fileOutput = new FileOutputStream(outputFile);

                    java.io.InputStream inputStream = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    long total = 0;
                    while ((bufferLength = inputStream.read(buffer)) > 0) {

                        total += bufferLength;
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    fileOutput.close();
                }
                return outputFile.getAbsolutePath();
            } catch (Exception e) {
                Log.d("Downloader", " " + e.getMessage());

                return "";
            }

        }

        @Override
        protected void onPostExecute(String path) {
            String url = ServerUrls.URL + "contentDownloaded&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + contentId +
                    "&password=" + AppController.getInstance().getPrefManger().getHash();
            new SendDownloads().execute(url);
        }


    }

}
