/*
 * Lists games requested with status Finished for one category, chosen by the status argument.
 * Status "1" fills a one-column list through QuizHistoryAdapter; "2" fills a two-column grid
 * through LotteryAdapter. newInstance stores the status in the fragment's arguments. onCreateView
 * reads it, finds the views, creates fresh lists and, when online, requests page 1 as the first
 * load. getContents posts the stored credentials and parses the JSON reply into Game objects
 * appended to gameList. On the first load it creates the adapter and layout manager; later it only
 * notifies the existing adapter. The progress, load-more and empty-text views are toggled from the
 * callbacks.
 */
package hsp.interchange.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.adapter.ContentOffAdapter;
import hsp.interchange.adapter.LotteryAdapter;
import hsp.interchange.adapter.QuizHistoryAdapter;
import hsp.interchange.adapter.TarakoneshAdapter;
import hsp.interchange.adapter.YourGiftAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.model.Comment;
import hsp.interchange.model.Content;
import hsp.interchange.model.Game;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends Fragment {
    public static Typeface myTypeface;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ConnectionDetector connectionDetector;
    Boolean flag = false;
    boolean loadingMore = false;
    TextView emptyText;
    public ViewPager viewPager;
    public File file;
    public String filename;
    private ContentOffAdapter notiAdapter;
    private YourGiftAdapter yourGiftAdapter;
    private LotteryAdapter lotteryAdapter;
    private QuizHistoryAdapter quizAdapter;
    private TarakoneshAdapter tarakoneshAdapter;
    private ProgressBar loadmore;
    private ProgressBar progressBar;
    private int currentPage = 1;
    private ArrayList<Content> notiDrawerItems;
    private ArrayList<Game> gameList;
    private ArrayList<Comment> commentItems;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private String status;
    //if list is empty
    boolean isEmpty = false;
    private View footerView;
    private final int VISIBLE_THRESHOLD = 1;

    /**
     * The system needs an empty public constructor to recreate the fragment, so the status is
     * passed through newInstance arguments instead.
     */
    public HistoryFragment() {
    }

    /**
     * Changes null values to empty strings in place and returns the same map. For example, a
     * missing stored user id is sent as "" rather than null.
     */
    private Map<String, String> checkParams(
            Map<String, String> map) {
        Iterator pairs = map.entrySet().iterator();
        while (pairs.hasNext()) {
            Map.Entry pair = (Map.Entry) pairs.next();
            if (pair.getValue() == null) {
                map.put((String) pair.getKey(), "");
            }
        }
        return map;
    }

    /**
     * page is appended as the pagination value. first selects between building the adapter and
     * layout manager or notifying the existing adapter. The initial call must pass true, because
     * only that path creates the adapter.
     */
    private void getContents(int page, final boolean first) {
        String url = "";
        // status must be non-null. Any value other than "1" or "2" leaves url empty.
        if (status.compareTo("1") == 0) {
            url = "https://api.example/game/get-games?status=Finished&pagination=" + page;
        } else if (status.compareTo("2") == 0) {
            url = "https://api.example/game/get-games?status=Finished&pagination=" + page;
        }
        Log.d(" content  url", url + " - ");
        // Connectivity is checked again here, so any caller gets the offline warning instead of a
        // queued request.
        if (connectionDetector.isConnectingToInternet()) {
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("see 2", response.toString());
                    // The progress bar is hidden on every successful reply, whatever its content.
                    progressBar.setVisibility(View.GONE);
                    // Only the exact text "[{}]" is treated as no data, and the empty text is
                    // shown only on the first load. Any other body is parsed as a JSON object.
                    if (response.compareTo("[{}]") == 0) {
                        loadmore.setVisibility(View.GONE);

                        if (first)
                            emptyText.setVisibility(View.VISIBLE);

                    } else {
                        try {
                            // The reply must be an object whose content holds both arrays, even
                            // though only one is used. getJSONArray throws when a key is missing,
                            // which abandons the parse before any game is added.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject content = jsonObject.getJSONObject("content");
                            JSONArray hq = content.getJSONArray("activeHqGames");
                            JSONArray lottery = content.getJSONArray("activeLotteryGames");
                            if (status.compareTo("1") == 0) {
                                // Each item needs all six keys. A missing key throws and ends the
                                // loop, but the games already added stay in gameList.
                                for (int i = 0; i < hq.length(); i++) {
                                    JSONObject jsonGet = (JSONObject) hq.get(i);
                                    Game game = new Game();
                                    game.setId(jsonGet.getString("gameId"));
                                    game.setTitle(jsonGet.getString("gameTitle"));
                                    game.setGameDescription(jsonGet.getString("gameDescription"));
                                    game.setDate(jsonGet.getString("gameDate"));
                                    game.setAttendees(jsonGet.getString("gameAttendees"));
                                    game.setAttendeStatus(jsonGet.getString("userAttendeStatus"));
                                    // Games are appended, so each later page extends the same list
                                    // that the adapter shows.
                                    gameList.add(game);

                                }
                            } else if (status.compareTo("2") == 0) {
                                for (int i = 0; i < lottery.length(); i++) {
                                    JSONObject jsonGet = (JSONObject) lottery.get(i);
                                    Game game = new Game();
                                    game.setId(jsonGet.getString("gameId"));
                                    game.setTitle(jsonGet.getString("gameTitle"));
                                    game.setGameDescription(jsonGet.getString("gameDescription"));
                                    game.setDate(jsonGet.getString("gameDate"));
                                    game.setAttendees(jsonGet.getString("gameAttendees"));
                                    game.setAttendeStatus(jsonGet.getString("userAttendeStatus"));
                                    gameList.add(game);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        loadmore.setVisibility(View.GONE);

                        if (status.compareTo("1") == 0) {
                            // On the first load the adapter is created only when items exist;
                            // otherwise the empty text is shown and isEmpty is set.
                            if (first) {
                                if (gameList.size() > 0) {
                                    quizAdapter = new QuizHistoryAdapter(getActivity(), gameList);
                                    recyclerView.setHasFixedSize(true);
                                    // A GridLayoutManager with one span behaves as a single-column
                                    // list.
                                    layoutManager = new GridLayoutManager(getContext(), 1);

                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(quizAdapter);
                                } else {
                                    emptyText.setVisibility(View.VISIBLE);
                                    isEmpty = true;
                                }
                            } else {
                                // gameList still holds earlier pages, so size > 0 holds even when
                                // this page added nothing. For example, 10 earlier games and 0 new
                                // ones still take the notify branch.
                                if (gameList.size() > 0) {
                                    quizAdapter.notifyDataSetChanged();
                                    recyclerView.requestLayout();
                                    isEmpty = false;
                                    loadingMore = false;
                                } else {
                                    isEmpty = true;
                                }
                            }
                        } else if (status.compareTo("2") == 0) {
                            if (first) {
                                if (gameList.size() > 0) {
                                    lotteryAdapter = new LotteryAdapter(getActivity(), gameList, true);
                                    recyclerView.setHasFixedSize(true);
                                    // Two spans in vertical orientation: items fill rows of two,
                                    // left to right.
                                    layoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(lotteryAdapter);
                                } else {
                                    emptyText.setVisibility(View.VISIBLE);
                                    isEmpty = true;
                                }
                            } else {
                                if (gameList.size() > 0) {
                                    lotteryAdapter.notifyDataSetChanged();
                                    recyclerView.requestLayout();
                                    isEmpty = false;
                                    loadingMore = false;
                                } else {
                                    isEmpty = true;
                                }
                            }
                        }

                        loadmore.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any request error hides the progress bar and shows the empty text, even when
                    // earlier pages are already on screen.
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.d("userID", AppController.getInstance().getPrefManger().getUserId());
                    params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                    params.put("password", AppController.getInstance().getPrefManger().getHash());
                    params.put("status", "Finished");
                    return checkParams(params);
                }

            };
            AppController.getInstance().addToRequestQueue(strReq);
        } else {
            // When offline nothing is queued, and the progress bar is left as it is.
            Toasty.warning(getActivity(), "به اینترنت متصل نیستید .",
                    Toast.LENGTH_SHORT, true).show();
        }


    }


    /**
     * The status is placed in the arguments bundle so it survives the fragment being recreated.
     */
    public static HistoryFragment newInstance(String status) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments set by newInstance. Without them getArguments returns null, and this
        // line throws.
        status = getArguments().getString("status");
        View rootView = inflater.inflate(R.layout.fragment_tarakonesh, container, false);
        emptyText = (TextView) rootView.findViewById(R.id.nothing);
        emptyText.setText("در این بخش چیزی موجود نیست.");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progressBar);
        loadmore = rootView.findViewById(R.id.loadmore);
        // The list is created fresh on each view creation, so a recreated view starts from an
        // empty list before page 1 loads again.
        gameList = new ArrayList<>();
        notiDrawerItems = new ArrayList<>();

        connectionDetector = new ConnectionDetector(getContext());
        // When offline at creation, getContents is never called. The first load does not happen,
        // and the list stays unset up with no adapter.
        if (connectionDetector.isConnectingToInternet()) {
            getContents(1, true);
        } else {
            Toasty.warning(getContext(), "به اینترنت متصل نیستید .",
                    Toast.LENGTH_SHORT, true).show();
        }
        return rootView;
    }


}
