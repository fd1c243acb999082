/*
 * Shows a paged grid or list of items fetched from the server for one category, user, section or
 * tag, chosen by the launching intent's extras. onCreate reads the extras, wires the views and a
 * retry button, requests page 1 through getContents, and attaches a scroll listener that asks for
 * the next page when the last row comes into view. getContents builds the endpoint URL and queues
 * a Volley JSON array request. Its callbacks parse the reply into one of three lists and either
 * install an adapter on the first load or notify the existing one. The flags loadingMore and
 * endReached, shared between those callbacks and the scroll listener, hold back overlapping page
 * requests and stop paging. onResume counts launches and, once a stored threshold is reached,
 * shows or preloads a full-page interstitial from whichever ad network the preferences name.
 */
package hsp.interchange.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.UnityAds;

import hsp.interchange.R;
import hsp.interchange.adapter.AllBooksAdapter;
import hsp.interchange.adapter.ContentAdapter;
import hsp.interchange.adapter.HorizontalBuyAllContentAdapter;
import hsp.interchange.adapter.SeeAllListAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;
import hsp.interchange.model.Lesson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeAllContent extends AppCompatActivity{

	RecyclerView recyclerView;
	private ContentAdapter contentAdapter;
	private AllBooksAdapter allbooksAdapter;
	private SeeAllListAdapter seeAllListAdapter;
	private HorizontalBuyAllContentAdapter horizontalBuyAdapter;
	String contentId, pageTitle;
	LinearLayoutManager layoutManager;
	private ImageLoader imageLoader;
	/**
	 * isCategory and isBook pick the endpoint in getContents; when both are false the screen is a
	 * section or tag listing.
	 */
	boolean isCategory = false;
	private JSONArray detail;
	private String contentType;
	/**
	 * An empty tag selects the section endpoint; a non-empty tag selects the tag endpoint and is
	 * also shown as the toolbar title.
	 */
	private String tag = "";
	boolean isBook = false;
	/**
	 * Written from the display metrics in onCreate and static, so other classes can read the last
	 * measured screen size.
	 */
	public static int screenHeight, screenWidth;
	/**
	 * "List" or "list" selects the one-column SeeAllListAdapter, and any other value selects the
	 * three-column grid; it can come from the extras and is overwritten by the server reply when
	 * that reply carries listType.
	 */
	String  listType = "";
	LinearLayout noNetLayout;
	/**
	 * Last page number requested; the scroll listener increments it before each request, and the
	 * user-content error path decrements it so a failed page is asked for again.
	 */
	private int currentPage = 1;
	/**
	 * loadingMore blocks a second page request while one is in flight; endReached stops paging
	 * once a reply adds nothing.
	 */
	boolean loadingMore = false, endReached = false;
	private String url;
	/**
	 * Filled by the scroll listener so the last visible position can be compared with the layout
	 * manager's item count.
	 */
	private int pastVisiblesItems, visibleItemCount, totalItemCount;
	private ProgressBar progressBar;
	private ProgressBar loadmore;
	ConnectionDetector connectionDetector;
	Button retryButton;
	/**
	 * Rows from the end that trigger the next page; with 1, loading starts when the last visible
	 * position plus 1 reaches the item count.
	 */
	private final int VISIBLE_THRESHOLD = 1;
    /**
     * The three lists accumulate across pages and are handed to the adapters themselves, so
     * notifyDataSetChanged is enough to show appended items. notiList serves user content and type
     * "2", lessonList serves type "3", and viewContentList serves type "8".
     */
    private ArrayList<Content> viewContentList;
	private ArrayList<Lesson> lessonList;
	private ArrayList<Content> notiList;
	private TextView toolbarTitle;

	private PublisherInterstitialAd mPublisherInterstitialAd;
	private AppLovinAd loadedAd;
	private AdColonyInterstitial adcolonyAd;
	/**
	 * These two flags mark an interstitial as fetched and ready. The load callbacks set them, and
	 * onResume clears them just before show so each loaded ad is shown once.
	 */
	private boolean adcolonyFullpage = false;
	private boolean inmobiFullpage = false;
	InMobiInterstitial inmobiInterstitial;

	/**
	 * Passed to each InMobiInterstitial that onResume builds. Only a successful load sets
	 * inmobiFullpage, which lets the next qualifying resume show the ad; every failure is only
	 * logged.
	 */
	InterstitialAdEventListener inmobiListener = new InterstitialAdEventListener() {
		@Override
		public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
			Log.d("inmobi", "display -- error");
			super.onAdDisplayFailed(inMobiInterstitial);
		}

		@Override
		public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus requestStatus) {
			Log.d("inmobi", requestStatus + " -- error");
			super.onAdFetchFailed(inMobiInterstitial, requestStatus);
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus requestStatus) {
			Log.d("inmobi", "Unable to load interstitial ad (error message: " + requestStatus.getMessage());
		}

		@Override
		public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			Log.d("inmobi", "Ad can now be shown!");
			inmobiFullpage = true;

		}

	};

	/**
	 * page is the 1-based page number sent as contentPage. firstLoad decides whether the reply
	 * installs a new adapter and layout manager or only notifies the existing one, so the first
	 * call for a screen must pass true. Items are appended to the lists, never replacing them, so
	 * a caller reloading page 1 clears the lists first, as the retry button does.
	 */
	private void getContents(final int page, final boolean firstLoad) {
		// The footer loader shown here is hidden again by the response or error callbacks.
		loadmore.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
		// A logged-out user is sent as userId 0. For example, a category screen with id "7", page
		// 2 and no login appends "getCategoryContents&contentPage=2&categoryId=7&userId=0" to
		// ServerUrls.URL.
		if (isCategory) {
			if (AppController.getInstance().getPrefManger().getLogin())
				url = ServerUrls.URL + "getCategoryContents&contentPage=" + page + "&categoryId=" + contentId + "&userId=" + AppController.getInstance().getPrefManger().getUserId();
			else
				url = ServerUrls.URL + "getCategoryContents&contentPage=" + page + "&categoryId=" + contentId + "&userId=" + 0;
		} else if (isBook){
			if (AppController.getInstance().getPrefManger().getLogin())
				url = ServerUrls.URL + "getUserAllContent&selectedUserId=" + contentId + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&contentPage=" + page;
			else
				url = ServerUrls.URL + "getUserAllContent&selectedUserId=" + contentId + "&userId=" + 0+ "&contentPage=" + page;
		} else{
			// An empty tag means a section listing keyed by contentId. Otherwise the tag text is
			// passed through Uri.encode so that spaces and non-ASCII characters survive in the
			// query string.
			if (tag.compareTo("") == 0) {
				if (AppController.getInstance().getPrefManger().getLogin())
					url = ServerUrls.URL + "mainPageData&contentPage=" + page + "&sectionId=" + contentId + "&userId=" + AppController.getInstance().getPrefManger().getUserId();
				else
					url = ServerUrls.URL + "mainPageData&contentPage=" + page + "&sectionId=" + contentId + "&userId=" + 0;
			}else {
				if (AppController.getInstance().getPrefManger().getLogin())
					url = ServerUrls.URL + "getTagsContents&contentPage=" + page + "&tagName=" + Uri.encode(tag) + "&userId=" + AppController.getInstance().getPrefManger().getUserId();
				else
					url = ServerUrls.URL + "getTagsContents&contentPage=" + page + "&tagName=" + Uri.encode(tag) + "&userId=" + 0;
			}
		}
		Log.d(" content  url", url + " - ");
		// Without a connection only a toast is shown and no request is queued.
		if (connectionDetector.isConnectingToInternet()) {
			// The user-content endpoint returns a flat array of items, rendered in a three-column
			// grid, and the title is set before the request instead of from the reply.
			if (isBook){
				toolbarTitle.setText(pageTitle);
			    JsonArrayRequest jsonReq = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						Log.d("see 2", response.toString());
						// Size before appending, used on later pages to tell whether this page
						// added anything. For example, with before 12 and 12 new items the size is
						// 24, so the adapter is notified; with no new items it stays 12 and
						// endReached is set.
						int before = notiList.size();
						progressBar.setVisibility(View.GONE);
						// "[{}]" is the text of an array holding one empty object, which the
						// server sends when there is nothing to list, so no items are parsed.
						if (response.toString().compareTo("[{}]") == 0) {
							loadmore.setVisibility(View.GONE);
						} else {
							for (int i = 0; i < response.length(); i++) {
								// getString throws JSONException when a key is missing, and this
								// per-item catch drops only that item while the loop goes on.
								try {
									JSONObject obj = response.getJSONObject(i);
									Content item = new Content();
									item.setId(obj.getString("ID"));
									item.setTitle(obj.getString("title"));
									item.setFeaturedImageUrl(obj.getString("featuredImageUrl"));
									item.setType(obj.getString("type"));
									item.setAccess(obj.getString("access"));
									item.setLikeCount(obj.getString("likeCount"));
									item.setViewCount(obj.getString("viewCount"));
									item.setUserId(obj.getString("UserId"));
									item.setUserRealName(obj.getString("userRealName"));
									item.setUserPictureUrl(obj.getString("userPictureUrl"));
									item.setUserScore(obj.getString("score"));
									item.setUserType(obj.getString("userType"));
									item.setUserDescription(obj.getString("userDescription"));
									notiList.add(item);
									loadmore.setVisibility(View.GONE);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						// An adapter is installed only when at least one item arrived; an empty
						// first page just sets endReached, leaving the list blank.
						if (firstLoad) {
							if (notiList.size() > 0) {
								noNetLayout.setVisibility(View.GONE);
								horizontalBuyAdapter = new HorizontalBuyAllContentAdapter(SeeAllContent.this, notiList);
								recyclerView.setHasFixedSize(true);
								layoutManager = new GridLayoutManager(SeeAllContent.this, 3);
								recyclerView.setLayoutManager(layoutManager);
								recyclerView.setAdapter(horizontalBuyAdapter);
								recyclerView.setNestedScrollingEnabled(false);

							} else
								endReached = true;
						} else {
							if (notiList.size() > before) {
								horizontalBuyAdapter.notifyDataSetChanged();
								recyclerView.requestLayout();
								endReached = false;
								loadingMore = false;
							} else {
								endReached = true;
							}
						}
					}
				},new Response.ErrorListener() {@Override public void onErrorResponse(VolleyError error) {VolleyLog.d("see lesson", "Error: " + error.getMessage()); progressBar.setVisibility(View.GONE); loadmore.setVisibility(View.GONE); if (!firstLoad) currentPage--; loadingMore = false; } });
				AppController.getInstance().addToRequestQueue(jsonReq);
			}else {
				// For every other endpoint the reply's first element is an envelope holding type,
				// a detail array of items and an optional listType. The type picks both the parser
				// and the list that receives the items.
				JsonArrayRequest jsonReq = new JsonArrayRequest(url,
						new Response.Listener<JSONArray>() {
							@Override
							public void onResponse(JSONArray response) {
								Log.d("see 2", response.toString());
								progressBar.setVisibility(View.GONE);
								if (response.toString().compareTo("[{}]") == 0) {
									loadmore.setVisibility(View.GONE);
								} else {
									try {
										JSONObject obj = response.getJSONObject(0);
										contentType = obj.getString("type");
										detail = obj.getJSONArray("detail");
										// A listType in the reply replaces any value taken from
										// the intent extras, so the adapter choice below follows
										// the server.
										if (obj.has("listType"))
											listType = obj.getString("listType");
										// Tag listings are titled by the tag and section or
										// category listings by the title extra.
										if (tag.compareTo("") == 0)
											toolbarTitle.setText(pageTitle);
										else
											toolbarTitle.setText(tag);
										// Type "2" fills full Content items, mapping saleTitle
										// into the description and also keeping categoryName.
										if (contentType.compareTo("2") == 0) {
											for (int i = 0; i < detail.length(); i++) {
												try {
													JSONObject object = (JSONObject) detail.get(i);
													Content item = new Content();
													item.setId(object.getString("ID"));
													item.setTitle(object.getString("title"));
													item.setFeaturedImageUrl(object.getString("featuredImageUrl"));
													item.setType(object.getString("type"));
													item.setAccess(object.getString("access"));
													item.setLikeCount(object.getString("likeCount"));
													item.setViewCount(object.getString("viewCount"));
													item.setUserId(object.getString("UserId"));
													item.setUserRealName(object.getString("userRealName"));
													item.setUserPictureUrl(object.getString("userPictureUrl"));
													item.setUserScore(object.getString("score"));
													item.setUserType(object.getString("userType"));
													item.setUserDescription(object.getString("userDescription"));
													item.setCategoryName(object.getString("categoryName"));
													item.setDescription(object.getString("saleTitle"));
													notiList.add(item);
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											loadmore.setVisibility(View.GONE);
											if (firstLoad) {
												if (notiList.size() > 0) {
													noNetLayout.setVisibility(View.GONE);
													// The value is matched in two spellings only; any
													// other listType falls through to the three-column
													// grid.
													if (listType.compareTo("List") == 0 || listType.compareTo("list") == 0) {
														seeAllListAdapter = new SeeAllListAdapter(SeeAllContent.this, notiList);
														recyclerView.setHasFixedSize(true);
														layoutManager = new GridLayoutManager(SeeAllContent.this, 1);
														recyclerView.setLayoutManager(layoutManager);
														recyclerView.setAdapter(seeAllListAdapter);
														recyclerView.setNestedScrollingEnabled(false);
													} else {
														horizontalBuyAdapter = new HorizontalBuyAllContentAdapter(SeeAllContent.this, notiList);
														recyclerView.setHasFixedSize(true);
														layoutManager = new GridLayoutManager(SeeAllContent.this, 3);
														recyclerView.setLayoutManager(layoutManager);
														recyclerView.setAdapter(horizontalBuyAdapter);
														recyclerView.setNestedScrollingEnabled(false);
													}

												} else
													endReached = true;
											} else {
												// Later pages notify whichever adapter matches
												// listType, which relies on the same listType having
												// created that adapter on the first load.
												if (notiList.size() > 0) {
													if (listType.compareTo("List") == 0 || listType.compareTo("list") == 0)
														seeAllListAdapter.notifyDataSetChanged();
													else
														horizontalBuyAdapter.notifyDataSetChanged();
													recyclerView.requestLayout();
													endReached = false;
													loadingMore = false;
												} else {
													endReached = true;
												}
											}
										} else if (contentType.compareTo("3") == 0) {
											for (int i = 0; i < detail.length(); i++) {
												try {
													JSONObject obj2 = detail.getJSONObject(i);
													Lesson item = new Lesson();
													item.setId(obj2.getString("ID"));
													item.setName(obj2.getString("name"));
													item.setIcon(obj2.getString("icon"));
													item.setZipfile(obj2.getString("zipFile"));
													item.setBazzarCode(obj2.getString("bazzarCode"));
													item.setBuyStatus(obj2.getString("buyStatus"));
													item.setPrice(obj2.getString("price"));
													item.setDiscountPercent(obj2.getString("discountPercent"));
													item.setPriceAfterDiscount(obj2.getString("priceAfterDiscount"));
													item.setLabelText(obj2.getString("labelText"));
													item.setTotalBuy(obj2.getString("totalBuy"));
													item.setTypeId(obj2.getString("typeId"));
													item.setVersionCode(obj2.getString("versionCode"));
													item.setRatingbar(obj2.getString("rate"));
													item.setRatingNum(obj2.getString("rateNum"));
													lessonList.add(item);
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											loadmore.setVisibility(View.GONE);
											if (firstLoad) {
												if (lessonList.size() > 0) {
													noNetLayout.setVisibility(View.GONE);
													allbooksAdapter = new AllBooksAdapter(SeeAllContent.this, lessonList);
													recyclerView.setHasFixedSize(true);
													layoutManager = new GridLayoutManager(SeeAllContent.this, 1);
													recyclerView.setLayoutManager(layoutManager);
													recyclerView.setAdapter(allbooksAdapter);
												} else
													endReached = true;
											} else {
												if (lessonList.size() > 0) {
													allbooksAdapter.notifyDataSetChanged();
													recyclerView.requestLayout();
													endReached = false;
													loadingMore = false;
												} else {
													endReached = true;
												}
											}
										} else if (contentType.compareTo("8") == 0) {
											for (int i = 0; i < detail.length(); i++) {
												try {
													JSONObject object = (JSONObject) detail.get(i);
													Content item = new Content();
													item.setId(object.getString("ID"));
													item.setTitle(object.getString("title"));
													item.setFeaturedImageUrl(object.getString("featuredImageUrl"));
													item.setType(object.getString("type"));
													item.setAccess(object.getString("access"));
													item.setDescription(object.getString("saleTitle"));
													item.setCategoryName(object.getString("categoryName"));
													viewContentList.add(item);
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											loadmore.setVisibility(View.GONE);
											if (firstLoad) {
												if (viewContentList.size() > 0) {
													if (listType.compareTo("List") == 0 || listType.compareTo("list") == 0) {
														seeAllListAdapter = new SeeAllListAdapter(SeeAllContent.this, viewContentList);
														recyclerView.setHasFixedSize(true);
														layoutManager = new GridLayoutManager(SeeAllContent.this, 1);
														recyclerView.setLayoutManager(layoutManager);
														recyclerView.setAdapter(seeAllListAdapter);
														recyclerView.setNestedScrollingEnabled(false);
													} else {
														noNetLayout.setVisibility(View.GONE);
														horizontalBuyAdapter = new HorizontalBuyAllContentAdapter(SeeAllContent.this, viewContentList);
														recyclerView.setHasFixedSize(true);
														layoutManager = new GridLayoutManager(SeeAllContent.this, 3);
														recyclerView.setLayoutManager(layoutManager);
														recyclerView.setAdapter(horizontalBuyAdapter);
														recyclerView.setNestedScrollingEnabled(false);
													}
												} else
													endReached = true;
											} else {
												if (viewContentList.size() > 0) {
													if (listType.compareTo("List") == 0 || listType.compareTo("list") == 0)
														seeAllListAdapter.notifyDataSetChanged();
													else
														horizontalBuyAdapter.notifyDataSetChanged();
													recyclerView.requestLayout();
													endReached = false;
													loadingMore = false;
												} else {
													endReached = true;
												}
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									loadmore.setVisibility(View.GONE);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("see lesson", "Error: " + error.getMessage());
						progressBar.setVisibility(View.GONE);
						noNetLayout.setVisibility(View.VISIBLE);
					}
				});
				AppController.getInstance().addToRequestQueue(jsonReq);
			}
		} else
			Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Shows the Unity placement whose id is stored in preferences. The launch counter is reset
	 * only when the ad was ready and shown, so an unready placement is retried on a later resume.
	 */
	public void DisplayInterstitialAd() {
		if (UnityAds.isReady(AppController.getInstance().getPrefManger().getUnityFullpage())) {
			UnityAds.show(this, AppController.getInstance().getPrefManger().getUnityFullpage());
			AppController.getInstance().getPrefManger().setLaunchCountZero();
		} else {
			Log.d("unityAd", "not ready");
		}
	}
	/**
	 * The order matters here: views, lists and the connection detector must all exist before the
	 * first getContents call, because its callbacks write to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seeall);
		// Every extra is optional; a missing one leaves the field at its default, such as an empty
		// tag or false flags.
		Bundle args = getIntent().getExtras();
		if (args != null) {
			if (args.get("title") != null)
				pageTitle = args.getString("title");
			if (args.get("iscategory") != null)
				isCategory = args.getBoolean("iscategory");
			if (args.get("isBook") != null)
				isBook = args.getBoolean("isBook");
			if (args.get("type") != null)
				listType = args.getString("type");
			if (args.get("tag") != null)
				tag = args.getString("tag");
			if (args.get("id") != null)
				contentId = args.getString("id");
			else {
				try {
					Uri data = getIntent().getData();
					Log.d("data", data.toString());
					contentId = data.toString().split("//")[1];
				} catch (Exception e) {
				}
			}
			Log.d("iscate", isCategory + " - " + listType);
		}
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// When the preference flag is "1", an interstitial is preloaded here so that onResume can
		// show it on a qualifying launch.
		if (AppController.getInstance().getPrefManger().getShowFullPageAdsense().compareTo("1") == 0) {
			mPublisherInterstitialAd = new PublisherInterstitialAd(this);
			mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
			mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		}

		toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
		toolbar.setTitle("");
		toolbarTitle.setTextSize(18);
		final ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
		toolbarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// On API 21 and up, the layout extends behind the system bars while keeping stable insets.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		int dens = displayMetrics.densityDpi;
		double wi = (double) screenWidth / (double) dens;
		double hi = (double) screenHeight / (double) dens;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		// The lists are created before any request, because every response callback appends to
		// them.
		notiList = new ArrayList<>();
		lessonList = new ArrayList<>();
		viewContentList = new ArrayList<>();
		connectionDetector = new ConnectionDetector(getApplicationContext());
		imageLoader = AppController.getInstance().getImageLoader();
		noNetLayout = (LinearLayout) findViewById(R.id.nonet);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		loadmore = (ProgressBar) findViewById(R.id.loadmore);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		retryButton = (Button) findViewById(R.id.retry);
		// Retry resets the lists, page number and both paging flags before asking for page 1 with
		// firstLoad true, so a new adapter is built from scratch; when still offline it only shows
		// the no-network layout again.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (connectionDetector.isConnectingToInternet()) {
					notiList.clear();
					lessonList.clear();
					viewContentList.clear();
					currentPage = 1;
					endReached = false;
					loadingMore = false;
					getContents(1, true);
				} else {
					noNetLayout.setVisibility(View.VISIBLE);
					Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
				}

			}
		});
		if (connectionDetector.isConnectingToInternet()) {
			getContents(1, true);
		} else {
			noNetLayout.setVisibility(View.VISIBLE);
			Toast.makeText(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
		}
		// Pages load lazily: each scroll compares the last visible position with the item count.
		// For example, with 30 items the last index is 29, and 30 <= 29 + 1 holds, so page
		// currentPage + 1 is requested unless a load is running or the end was reached.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				totalItemCount = layoutManager.getItemCount();
				pastVisiblesItems = layoutManager.findLastVisibleItemPosition();
				if (!loadingMore && !endReached && (totalItemCount <= (pastVisiblesItems + VISIBLE_THRESHOLD))) {
					// loadingMore is set before the request so that further scroll events during
					// the fetch do not queue the same page again.
					loadingMore = true;
					currentPage++;
					getContents(currentPage, false);
					Log.d("Current select", currentPage + " - ");
				}
			}
		});
	}
	/**
	 * The home item closes the screen; super still runs afterwards because the case has no return.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume records a launch, and the ad logic below compares the stored count with a
		// threshold kept as text in preferences.
		AppController.getInstance().getPrefManger().setLaunchCount();
		// The counter preference must hold decimal text; Long.parseLong throws on anything else,
		// and this line sits outside the try below.
		long fullPageThreshold = Long.parseLong(AppController.getInstance().getPrefManger().getShowFullPageCounter());
		Log.d("resumetime", AppController.getInstance().getPrefManger().getLaunchCount() + " - " + fullPageThreshold);
		// Ads are considered only when the full-page flag is "1" and the launch count has reached
		// the threshold. Every branch below resets the count only when an ad is actually shown, so
		// a branch that merely starts a load tries again on the next resume.
		if (AppController.getInstance().getPrefManger().getShowFullPageAdsense().compareTo("1") == 0 && AppController.getInstance().getPrefManger().getLaunchCount() >= fullPageThreshold)   try {
			if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("admob") == 0) {
				// If the preloaded AdMob interstitial is not ready yet, a fresh one is created and
				// loaded for a later resume.
				if (mPublisherInterstitialAd.isLoaded()) {
					mPublisherInterstitialAd.show();
					AppController.getInstance().getPrefManger().setLaunchCountZero();
				} else {
					mPublisherInterstitialAd = new PublisherInterstitialAd(this);
					mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
					mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				}
			} else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("ironsource") == 0) {
				// IronSource follows the same pattern: show when ready, otherwise start a load.
				if (IronSource.isInterstitialReady()) {
					IronSource.showInterstitial();
					AppController.getInstance().getPrefManger().setLaunchCountZero();
				} else
					IronSource.loadInterstitial();
			} else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("adColony") == 0) {
				try {
					// The AdColony ad is shown only after onRequestFilled has stored it and set
					// the flag; the flag is cleared first, so the same ad is not shown twice.
					if (adcolonyFullpage) {
						adcolonyFullpage = false;
						adcolonyAd.show();
						AppController.getInstance().getPrefManger().setLaunchCountZero();
					} else {
						AdColonyInterstitialListener adListener = new AdColonyInterstitialListener() {
							@Override
							public void onRequestFilled(AdColonyInterstitial ad) {
								adcolonyAd = ad;
								adcolonyFullpage = true;
							}
						};
						// The zone id comes from preferences, and the filled ad arrives
						// asynchronously through the listener above.
						AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyFullpage(), adListener);

					}
				} catch (Exception e){}
			} else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("unityAd") == 0) {
				DisplayInterstitialAd();
			} else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("chartboost") == 0) {
				try {
					// Chartboost uses the "Default" location; if showing throws, an interstitial
					// is cached for a later attempt.
					Chartboost.showInterstitial("Default");
					AppController.getInstance().getPrefManger().setLaunchCountZero();
				} catch (Exception e) {
					Chartboost.cacheInterstitial("Default");
				}
			} else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("appLovin") == 0) {
				try {
					// AppLovin shows loadedAd when an earlier resume fetched one; otherwise it
					// requests one, and adReceived stores it for the next qualifying resume.
					if (loadedAd != null) {
						AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this).showAndRender(loadedAd);
						AppController.getInstance().getPrefManger().setLaunchCountZero();
					} else {
						AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
							@Override
							public void adReceived(AppLovinAd ad) {
								loadedAd = ad;
							}

							@Override
							public void failedToReceiveAd(int errorCode) {

							}
						});
					}
				} catch (Exception e) {
				}
			} else if (AppController.getInstance().getPrefManger().getFullPageAdsSource().compareTo("inmobi") == 0) {
				// The InMobi ad is shown only after inmobiListener reported a successful load;
				// otherwise a new instance is built with that listener and loaded.
				if (inmobiFullpage) {
					inmobiFullpage = false;
					inmobiInterstitial.show();
					AppController.getInstance().getPrefManger().setLaunchCountZero();
				} else {
					inmobiInterstitial = new InMobiInterstitial(this, AppController.getInstance().getPrefManger().getInmobiFullpage(), inmobiListener);
					inmobiInterstitial.load();
				}
			}
		} catch (Exception e) {
			mPublisherInterstitialAd = new PublisherInterstitialAd(this);
			mPublisherInterstitialAd.setAdUnitId(AppController.getInstance().getPrefManger().getAdsenseUnitFullPage());
			mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		}
	}
}
