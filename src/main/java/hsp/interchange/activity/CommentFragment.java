/*
 * Shows the comments of one shop content item in a paged, single-column list, and holds a
 * background task that posts to a URL. newInstance packs the content id, rate and rateNum into the
 * arguments, and onCreateView reads them back. onCreateView then fetches page 1 through
 * getComments and installs a scroll listener that asks newgetComments for later pages once the
 * last row comes into view. getComments creates the adapter and the layout manager, which the
 * listener and newgetComments then reuse, so paging needs the first response to have arrived.
 * isLoading, isLastPage and currentPage are shared between the listener and the paging callbacks,
 * so a new page is requested only when none is pending and the end has not been reached.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import hsp.interchange.R;
import hsp.interchange.adapter.CommentRecyclerAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Comment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends Fragment
{
	public static Typeface myTypeface;

	private ProgressDialog pDialog;
	RecyclerView recyclerView;
	/**
	 * Backing list handed to the adapter; each page's comments are appended here in arrival order.
	 */
	private ArrayList<Comment> commentItems;

	private CommentRecyclerAdapter adapter;

	private View footerView;

	/**
	 * Raw body of the last SendComment post; cleared in onPreExecute and read in onPostExecute to
	 * choose the toast.
	 */
	private String response;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.fragment_comment, container, false);
		// Needs the arguments that newInstance sets; a fragment created without them has null
		// arguments and fails here.
		contentId = getArguments().getString("id");
		rate = getArguments().getString("rate");
		rateNum = getArguments().getString("rateNum");

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		emptyView = (TextView) rootView.findViewById(R.id.nobook);
		pDialog = new ProgressDialog(getActivity());

		commentItems = new ArrayList<Comment>();

		connectionDetector = new ConnectionDetector(getActivity());
		isConnected = connectionDetector.isConnectingToInternet();

		// Page 1 starts loading at once, but adapter and layoutManager only exist after its
		// response arrives.
		getComments(contentId, 1);
		final Button sendcomment = (Button) rootView.findViewById(R.id.submit);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
		commentText = (EditText) rootView.findViewById(R.id.cmtext);
		sendcomment.setVisibility(View.VISIBLE);
		commentText.setVisibility(View.VISIBLE);

		// Load the next page when scrolled to the end of the list
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{


			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				// Only a downward scroll can reach the end of the list, so other movement is
				// ignored.
				if (dy > 0)
				{
					visibleItemCount = layoutManager.getChildCount();
					totalItemCount = layoutManager.getItemCount();
					pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
					// True when the last visible row is the last item, e.g. first visible position
					// 8 plus 3 visible children equals 11 items.
					if ((pastVisiblesItems + visibleItemCount) == totalItemCount)
					{

						// An empty list also satisfies the equality (0 + 0 == 0), so paging waits
						// until there is content.
						if (totalItemCount != 0)
						{

							if (connectionDetector.isConnectingToInternet())
							{
								// isLoading blocks repeated triggers while a page is pending, and
								// isLastPage stops paging once the server has no more.
								if (!isLoading && !isLastPage)
								{
									isLoading = true;
									// The page is advanced before the request; the error callback
									// in newgetComments steps it back so the same page is asked
									// for again.
									currentPage += 1;
									newgetComments(contentId,currentPage);
									Log.d("Current select", currentPage + " - ");

								}
							}

						}

					}

				}
			}
		});


		return rootView;
	}

	ProgressBar progressBar;

	String contentId;
	TextView emptyView;
	/**
	 * Snapshot of the layout manager's counts, refreshed on each downward scroll.
	 */
	private int totalItemCount;
	private int visibleItemCount;
	private int pastVisiblesItems;

	/**
	 * Loads the first page and builds the adapter and a one-column layout around commentItems. An
	 * empty result still installs an empty adapter, while a network error hides the progress bar
	 * and shows emptyView instead.
	 */
	private void getComments(String id, int page)
	{
		// Query appended to the shared server base URL; page numbering starts at 1.
		String url = ServerUrls.URL + "getShopContentComments&shopContentId=" + id + "&commentPage="
				+ page;

		Log.d(" content  url", url + " - ");

		if (connectionDetector.isConnectingToInternet())
		{

			JsonArrayRequest topicReq = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>()
					{
						@Override
						public void onResponse(JSONArray response)
						{

							Log.d("see 2", response.toString());
							progressBar.setVisibility(View.GONE);
							// The server marks an empty page with a single empty object, so that
							// exact serialized text skips parsing.
							if (response.toString().compareTo("[{}]") != 0)
							{
								for (int i = 0; i < response.length(); i++)
								{
									// A comment missing any of these keys throws on getString and
									// is dropped, while the rest of the page is still parsed.
									try
									{
										JSONObject comment = response.getJSONObject(i);
										Comment myComment = new Comment();

										myComment.setCmid(comment.getString("ID"));
										myComment.setComment(comment.getString("comment"));
										myComment.setPositivesCount(comment.getString("positivesCount"));
										myComment.setNegativesCount(comment.getString("negativesCount"));
										myComment.setDate(comment.getString("date"));
										myComment.setUserId(comment.getString("userId"));
										myComment.setUserRealName(comment.getString("userRealName"));
										myComment.setUserDescription(comment.getString("userDescription"));
										myComment.setUserPictureUrl(comment.getString("userPictureUrl"));
										myComment.setUserScore(comment.getString("userScore"));
										myComment.setIsAnswer(comment.getString("isAnswer"));
										myComment.setAnswerCount(comment.getString("answerCount"));
										myComment.setAnswerId(comment.getString("answerId"));
										myComment.setAnswerComment(comment.getString("answerComment"));
										myComment.setAnswerDate(comment.getString("answerDate"));
										myComment.setAnswerUserId(comment.getString("answerUserId"));
										myComment.setAnswerUserRealName(comment.getString("answerUserRealName"));
										myComment.setAnswerUserDescription(comment.getString("answerUserDescription"));
										myComment.setAnswerUserPictureUrl(comment.getString("answerUserPictureUrl"));
										myComment.setAnswerUserScore(comment.getString("answerUserScore"));
										myComment.setCommentRate(comment.getString("commentRate"));


										commentItems.add(myComment);

									} catch (JSONException e)
									{
										e.printStackTrace();
									}


								}

							}

							Log.d("cm size", commentItems.size() + " -- ");

							// The adapter gets this same list instance, so later appends in
							// newgetComments only need a notify.
							adapter = new CommentRecyclerAdapter(getContext(), commentItems, getActivity(), contentId,rate,rateNum);

							recyclerView.setHasFixedSize(true);
							// A one-column grid, stored in the LinearLayoutManager-typed field
							// that the scroll listener queries.
							layoutManager = new GridLayoutManager(getContext(), 1);
							recyclerView.setLayoutManager(layoutManager);

							recyclerView.setAdapter(adapter);
							recyclerView.setNestedScrollingEnabled(true);


						}

					}, new Response.ErrorListener()
			{

				@Override
				public void onErrorResponse(VolleyError error)
				{
					VolleyLog.d("see lesson", "Error: " + error.getMessage());
					progressBar.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);

				}

			});

			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(topicReq);


		} else
		{
			Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
		}


	}

	LinearLayoutManager layoutManager;

	String rate;

	String rateNum;

	/**
	 * Stores the three values as string arguments under the keys that onCreateView reads.
	 */
	public static CommentFragment newInstance(String idContent, String rate, String rateNum)
	{
		CommentFragment commentFragment = new CommentFragment();
		Bundle args = new Bundle();
		args.putString("id", idContent);
		args.putString("rate", rate);
		args.putString("rateNum", rateNum);

		commentFragment.setArguments(args);

		return commentFragment;

	}

	/**
	 * Fetches a later page and appends it to commentItems. The empty-page marker, or a page that
	 * adds nothing, sets isLastPage. A page that grows the list notifies the adapter and clears
	 * isLoading. An error rolls currentPage back and clears isLoading so that scrolling can retry.
	 */
	private void newgetComments(String id, int page)
	{
		String url = ServerUrls.URL + "getShopContentComments&shopContentId=" + id + "&commentPage="
				+ page;

		Log.d(" content  url", url + " - ");

		if (connectionDetector.isConnectingToInternet())
		{

			JsonArrayRequest topicReq = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>()
					{
						@Override
						public void onResponse(JSONArray response)
						{

							Log.d("see 2", response.toString());
							progressBar.setVisibility(View.GONE);
							// The size before parsing decides whether this page added anything.
							int oldSize = commentItems.size();

							if (response.toString().compareTo("[{}]") == 0)
							{
								isLastPage = true;
								Log.d("last","true");
							} else
							{
								for (int i = 0; i < response.length(); i++)
								{
									try
									{
										JSONObject comment = response.getJSONObject(i);
										Comment myComment = new Comment();

										myComment.setCmid(comment.getString("ID"));
										myComment.setComment(comment.getString("comment"));
										myComment.setPositivesCount(comment.getString("positivesCount"));
										myComment.setNegativesCount(comment.getString("negativesCount"));
										myComment.setDate(comment.getString("date"));
										myComment.setUserId(comment.getString("userId"));
										myComment.setUserRealName(comment.getString("userRealName"));
										myComment.setUserDescription(comment.getString("userDescription"));
										myComment.setUserPictureUrl(comment.getString("userPictureUrl"));
										myComment.setUserScore(comment.getString("userScore"));
										myComment.setIsAnswer(comment.getString("isAnswer"));
										myComment.setAnswerCount(comment.getString("answerCount"));
										myComment.setAnswerId(comment.getString("answerId"));
										myComment.setAnswerComment(comment.getString("answerComment"));
										myComment.setAnswerDate(comment.getString("answerDate"));
										myComment.setAnswerUserId(comment.getString("answerUserId"));
										myComment.setAnswerUserRealName(comment.getString("answerUserRealName"));
										myComment.setAnswerUserDescription(comment.getString("answerUserDescription"));
										myComment.setAnswerUserPictureUrl(comment.getString("answerUserPictureUrl"));
										myComment.setAnswerUserScore(comment.getString("answerUserScore"));
										myComment.setCommentRate(comment.getString("commentRate"));


										commentItems.add(myComment);

									} catch (JSONException e)
									{
										e.printStackTrace();
									}


								}

								// If no entry of the page parsed, it counts as the end, e.g. 10
								// items before and 10 after sets isLastPage.
								if (commentItems.size() > oldSize)
								{

									adapter.notifyDataSetChanged();
									recyclerView.requestLayout();
									isLastPage = false;
									isLoading = false;

								} else
								{
									isLastPage = true;
								}

							}
						}

					}, new Response.ErrorListener()
			{

				@Override
				public void onErrorResponse(VolleyError error)
				{
					VolleyLog.d("see lesson", "Error: " + error.getMessage());
					progressBar.setVisibility(View.GONE);
					// Undoes the increment made in the scroll listener, so the next attempt asks
					// for the same page.
					currentPage -= 1;
					isLoading = false;

				}

			});

			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(topicReq);


		} else
		{
			Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
		}


	}

	Boolean isConnected = false;
	ConnectionDetector connectionDetector;
	EditText commentText;

	/**
	 * Paging state shared by the scroll listener and the newgetComments callbacks; currentPage
	 * starts at 1 to match the page getComments loads.
	 */
	boolean isLoading = false;
	private int currentPage = 1;
	boolean isLastPage = false;

	/**
	 * Posts to the URL given as the first execute argument on a background thread, then reports
	 * the outcome with a toast on the UI thread.
	 */
	public class SendComment extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			response = null;
		}

		@Override
		protected String doInBackground(String... params)
		{

			URL url;
			try
			{
				url = new URL(params[0]);
			} catch (MalformedURLException e)
			{
				throw new IllegalArgumentException("invalid url: " + params[0]);
			}

			// The request body stays an empty string, so the fixed streaming length below is 0
			// bytes.
			StringBuilder bodyBuilder = new StringBuilder();

			bodyBuilder.append("");

			String body = bodyBuilder.toString();
			Log.v("post", "Posting '" + body + "' to " + url);
			byte[] bytes = body.getBytes();

			HttpURLConnection conn = null;
			try
			{
				Log.d("URL", "> " + url);

				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				// Fixed-length mode must be set before the output stream is opened, and must equal
				// the number of bytes written.
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				//send the POST out
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();

				int status = conn.getResponseCode();

				//get the response
				InputStream input = conn.getInputStream();
				// Reads the body one byte at a time until -1 marks the end of the stream.
				int result = input.read();
				StringBuffer store = new StringBuffer();
				while (result != -1)
				{
					store.append((char) result);
					result = input.read();
				}
				Log.d("response 11 ", store.toString() + " - " + status);
				// Set only when a body was read; for error statuses getInputStream throws first,
				// leaving response null.
				response = store.toString();
				//handle the response
				if (status != HttpURLConnection.HTTP_OK)
					throw new IOException("Post failed with error code " + status);
			} catch (ProtocolException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				// Disconnects in finally, so the connection is released both on success and after
				// each caught exception.
				if (conn != null)
				{
					conn.disconnect();
				}
			}

			// The result travels through the response field, not through this return value.
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values)
		{

		}

		@Override
		protected void onPostExecute(String s)
		{

			// Success means a body arrived and it is not the text "0"; a null or "0" response
			// shows the failure toast and keeps the typed text.
			if (response != null && response.compareTo("0") != 0)
			{
				Toast.makeText(getActivity(), "نظر شما با موفقیت ارسال شد , پس از بررسی منتشر خواهد شد.", Toast.LENGTH_SHORT).show();
				commentText.setText("");
			}
			else {
				Toast.makeText(getActivity(), "نظر شما  ارسال نشد , لطفا دوباره تلاش کنید.", Toast.LENGTH_SHORT).show();

			}
		}
	}


}
