/*
 * Base list screen that fills a RecyclerView with items of type T taken from a response of type S,
 * which comes from the network, from data already set, or from filtering that data. onCreateView
 * binds the views, styles the empty state and the optional search bar, and attaches the adapter.
 * It then picks a source: data set in advance, a request sent through connectToServer, or local
 * data. Subclasses steer all of this by overriding hooks such as getCallback, onGetObject,
 * onRightResponse and the boolean flags. Responses come back through ApiCall into setData and
 * setData_, which fill the adapter and switch the empty container, while onDestroyView cancels the
 * pending call and drops the scroll listener.
 */
package zensator.com.additional.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.customViews.EditTextTint;
import zensator.com.additional.customViews.EndlessRecyclerViewScrollListener;
import zensator.com.additional.dialogs.MyProgressDialog;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.interfaces.AdapterInterface;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * RVA must be a RecyclerView adapter that also takes lists of T through AdapterInterface, so
 * setData_ can hand onGetObject results straight to it.
 */
public abstract class BaseFragment<T, S, RVA extends RecyclerView.Adapter & AdapterInterface<T>> extends AbstractFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Replaced by every getApiInterface call, so it holds the interface that was built last.
     */
    public ApiInterface apiInterface;

    // The request last enqueued by connectToServer, cancelled in onDestroyView.
    Call<S> call;

    /**
     * Set once per view in initRecyclerView from getAdapter.
     */
    public RVA adapter;

    /**
     * The full response last stored. It comes from a successful network response, or is set before
     * the view is created when the data comes from the global response or from local data.
     */
    public S data;

    public S getData() {
        return data;
    }

    public void setData(S data) {
        this.data = data;
    }

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.no_items_container)
    public RelativeLayout noItemsContainer;

    @BindView(R.id.noitemsimage)
    public ImageView noitemsimage;

    @BindView(R.id.noitemstext1)
    public TextView noitemstext1;

    @BindView(R.id.noitemstext2)
    public TextView noitemstext2;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout pullRefreshLayout;

    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    @BindView(R.id.background_icon)
    @Nullable
    public ImageView background_icon;

    @BindView(R.id.app_bar)
    @Nullable
    public AppBarLayout appBarLayout;

    @BindView(R.id.searchEditText)
    @Nullable
    public EditText searchEditText;

    @BindView(R.id.clear)
    @Nullable
    public ImageView clear;

    @BindView(R.id.noitemsbutton)
    @Nullable
    public Button noitemsbutton;

    /**
     * Replaced each time the dialog is shown, so only the latest dialog is dismissed.
     */
    public MyProgressDialog progressDialog;

    /**
     * The order matters: binding must come first because every later step touches views, and the
     * recycler must be set up before any setData_ call, which writes into the adapter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        defineEmptyContainer();
        defineSearchLayout();
        defineBackgroundImage();
        initRecyclerView();
        intPullToRefresh();
        // The global response is checked first, so it wins even though dataFromInternet defaults
        // to true. The refresh listener gets a null search string, so a refresh loads the
        // unfiltered list.
        if(dataFromGlobalResponse()){
            setData_(onGetObject(getData()));
            setOnRefreshListener(null);
        }else if (dataFromInternet()) {
            setOnRefreshListener(null);
            // Shows the blocking dialog. ApiCall's onInit hides it again through
            // showCancelWaitDialog(false, false).
            showCancelWaitDialog(true, false);
            connectToServer(false,null);
        } else {
            setData_(onGetObject(getData()));
        }
        // Set up after the adapter and layout manager, which the scroll listener needs.
        initInfinityScroll();
        onEndCreateView();
        return view;
    }

    public void onEndCreateView() {
    }

    /**
     * Called again on every setData_, so the empty state keeps its colours and texts each time the
     * list changes.
     */
    private void defineEmptyContainer() {
        //changing the color specifically that will show when there are no items
        noitemsimage.setColorFilter(Definitions.INSTANCE.getView_background_contrast_color(), PorterDuff.Mode.SRC_IN);
        noitemstext1.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());
        noitemstext2.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());

        Pair<Integer, Integer> layoutTextHolder = getEmptyLayoutTextHolder();
        if (layoutTextHolder != null) {
            //Adding text depending on fragment when no items
            if (layoutTextHolder.first != null && layoutTextHolder.first != -1) {
                noitemstext1.setText(layoutTextHolder.first);
            }
            if (layoutTextHolder.second != null && layoutTextHolder.second != -1) {
                noitemstext2.setText(layoutTextHolder.second);
            } else {
                noitemstext2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A pair of string resource ids for the two empty-state lines. Returning null keeps both as
     * they are in the layout.
     */
    public Pair<Integer, Integer> getEmptyLayoutTextHolder() {
        return null;
    }

    private void defineSearchLayout() {
        // All three search views and the flag are required. If the flag is false, the app bar
        // shrinks to a height of 1 instead of being removed.
        if (appBarLayout != null && searchEditText != null && clear != null && showSearchLayout()) {
            appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT));
            appBarLayout.setVisibility(View.VISIBLE);

            searchEditText.setHint(getSearchHintString());
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    clear.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
                    // With continuous search, every edit searches at once. Otherwise only clearing
                    // the field fires here, and typed text waits for the keyboard search action.
                    // Empty text is passed on as null.
                    if (continuousSearch()) {
                        {
                            onNewSearchString(s.toString().length() > 0 ? s.toString() : null);
                        }
                    } else if (s.toString().length() == 0) {
                        onNewSearchString(s.toString().length() > 0 ? s.toString() : null);
                    }

                }
            });
            // The IME search action runs the search even in continuous mode and consumes the
            // event. Other actions fall through to default handling.
            searchEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onNewSearchString(searchEditText.getText().toString().length() > 0 ? searchEditText.getText().toString() : null);
                    return true;
                }
                return false;
            });

            try {
                // If the tint fails, the error is only printed and the search field keeps working.
                EditTextTint.applyColor(searchEditText, Color.parseColor("#8d8c91"), 3);
            } catch (EditTextTint.EditTextTintError e) {
                e.printStackTrace();
            }

            // Setting empty text fires the watcher above, so clearing also resets the search to
            // null.
            clear.setOnClickListener(v -> searchEditText.setText(""));
        } else if (appBarLayout != null && !showSearchLayout()) {
            appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public boolean showSearchLayout() {
        return false;
    }

    public String getSearchHintString() {
        return getString(R.string.search);
    }

    /**
     * A network search resets paging, re-binds pull-to-refresh to repeat this search string, and
     * reloads. Without it, the stored data is filtered locally through onGetObject(data, string).
     */
    public void onNewSearchString(String string) {
        if (onSearchInInternet()) {
            resetEndlessListenerState();
            resetEndlessRecyclerViewScrollListener();
            setOnRefreshListener(string);
            showCancelWaitDialog(true, false);
            connectToServer(false, string);
        } else {
            setData_(onGetObject(getData(), string));
        }
    }

    private void defineBackgroundImage() {
        if (background_icon != null) {
            ImageUtil.setImageWithoutPlaceHolder(
                    background_icon,
                    background_icon.getContext(),
                    Definitions.INSTANCE.getBackground_url());
        }
    }

    private void initRecyclerView() {
        //This part is the link between the adapter and the recycler view
        mRecyclerView.setLayoutManager(isGridLayout() ? new GridLayoutManager(getActivity(), 3) : new LinearLayoutManager(getActivity()));
        adapter = getAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    public abstract RVA getAdapter();

    public boolean isGridLayout() {
        return false;
    }

    private EndlessRecyclerViewScrollListener getEndlessRecyclerViewScrollListener() {
        if (endlessRecyclerViewScrollListener == null) {
            // Created once per view and reused, so resetState() acts on the listener that is
            // attached.
            endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {

                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Only the total item count reaches subclasses, and they use it to request the
                    // next page.
                    BaseFragment.this.onLoadMore(totalItemsCount);
                }
            };
        }
        return endlessRecyclerViewScrollListener;
    }

    /**
     * Only resets a listener that already exists. If infinite scroll is off, it was never created
     * and nothing happens.
     */
    private void resetEndlessRecyclerViewScrollListener() {
        if (endlessRecyclerViewScrollListener != null) {
            endlessRecyclerViewScrollListener.resetState();
        }
    }

    /**
     * Hook that lets subclasses clear their own paging state, for example a page counter, whenever
     * loading starts over.
     */
    public void resetEndlessListenerState() {
    }

    public void onLoadMore(int totalItemsCount) {
    }

    public void connectToServer(final boolean isRefresh, String string) {
        connectToServer(isRefresh, string, true);
    }

    /**
     * Uses the search-aware getCallback when it returns a call, otherwise the plain one. Each
     * evaluation builds a fresh ApiInterface. clearAdapter true replaces the list, while false
     * appends, as paging needs.
     */
    public void connectToServer(final boolean isRefresh, String string, boolean clearAdapter) {
        call = (getCallback(getApiInterface(isRefresh || refresh()),string) != null) ? getCallback(getApiInterface(isRefresh || refresh()),string) : getCallback(getApiInterface(isRefresh || refresh()));
        call.enqueue(new ApiCall<S>(getActivity(),getAction401()) {
            @Override
            public void onInit() {
                // Hides whichever indicator was shown: the pull spinner when refreshing, the
                // dialog otherwise.
                BaseFragment.this.showCancelWaitDialog(false, isRefresh);
            }

            @Override
            public void onResponse(S s) {
                // onRightResponse defaults to false, so unless a subclass overrides it, every
                // response goes to onFailure and nothing is stored.
                if (BaseFragment.this.onRightResponse(s)) {
                    BaseFragment.this.setData(s);
                    BaseFragment.this.setData_(BaseFragment.this.onGetObject(s), string, clearAdapter);
                } else {
                    onFailure();
                }
            }

            @Override
            public void reload() {
                // Repeats the request with the same arguments, so a reload keeps the search string
                // and the append mode.
                BaseFragment.this.connectToServer(isRefresh, string, clearAdapter);
            }

            @Override
            public boolean check403Error() {
                return BaseFragment.this.check403Error();
            }

            @Override
            public void on403Failure(ApiCall.APIError error) {
                BaseFragment.this.on403Failure(error);
            }
        });
    }

    public void on403Failure(ApiCall.APIError error) {
    }

    public boolean check403Error() {
        return false;
    }

    /**
     * Subclasses decide here whether a response counts as success before it is stored and shown.
     */
    public boolean onRightResponse(S s) {
        return false;
    }

    /**
     * Returns the request for the list. The two-argument version below takes the search string and
     * is tried first.
     */
    public Call<S> getCallback(ApiInterface apiInterface) {
        return null;
    }

    public Call<S> getCallback(ApiInterface apiInterface, String string) {
        return null;
    }

    public void onResponse(Response<S> response) {
    }

    public boolean onSearchInInternet() {
        return false;
    }

    /**
     * When true, setData_ toggles the view from noEmptySearchPhraseContainer instead of the
     * standard empty container, if that view exists.
     */
    public boolean showNoSearchResultContainer()
    {
        return false;
    }

    public View noEmptySearchPhraseContainer()
    {
        return null;
    }

    /**
     * The short form shows an unfiltered list and always replaces the adapter contents.
     */
    public void setData_(List<T> list) {
        setData_(list, null, true);
    }

    /**
     * The alternate container is hidden and the empty state restyled before anything else. A null
     * list shows the empty view. Otherwise the items go to the adapter, and the empty view shows
     * only when the list is empty: 0 items shows it, 5 items hide it.
     */
    public void setData_(List<T> list, String string, boolean clearAdapter) {

        if (noEmptySearchPhraseContainer() != null)
        {
            noEmptySearchPhraseContainer().setVisibility(View.GONE);
        }

        defineEmptyContainer();
        noItemsContainer.setVisibility(View.GONE);
        if (list != null) {
            adapter.addElementsToAdapter(list, clearAdapter);
            if (showNoSearchResultContainer()) {
                (noEmptySearchPhraseContainer() != null ? noEmptySearchPhraseContainer() : noItemsContainer).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                noItemsContainer.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            if (showNoSearchResultContainer()) {
                (noEmptySearchPhraseContainer() != null ? noEmptySearchPhraseContainer() : noItemsContainer).setVisibility(View.VISIBLE);
            } else {
                noItemsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pulls the item list out of a response. The default null leaves the adapter alone and shows
     * the empty view.
     */
    public List<T> onGetObject(S data) {
        return null;
    }

    public List<T> onGetObject(S data, String string) {
        return null;
    }

    /**
     * Any layout returned here must contain every required bound id, or binding fails.
     */
    public int getLayout() {
        return R.layout.fragment_background;
    }

    public boolean infiniteScroll() {
        return false;
    }

    /**
     * The scroll listener is added only when infiniteScroll() is true, so onLoadMore never fires
     * otherwise.
     */
    private void initInfinityScroll() {
        if (infiniteScroll()) {
            mRecyclerView.addOnScrollListener(getEndlessRecyclerViewScrollListener());
        }
    }

    /**
     * When true, every request asks getApiInterface for the refresh variant, even when the user
     * did not pull.
     */
    public boolean refresh() {
        return false;
    }

    /**
     * Pull-to-refresh is enabled only for network data, because there is nothing to reload
     * otherwise.
     */
    private void intPullToRefresh() {
        pullRefreshLayout.setEnabled(dataFromInternet());
    }

    public boolean continuousSearch() {
        return true;
    }

    public boolean dataFromInternet() {
        return true;
    }

    public boolean dataFromGlobalResponse(){
        return false;
    }

    /**
     * For subclasses that change the adapter directly: the empty view shows when the adapter is
     * null, its data is null, or it is empty.
     */
    public void checkEmptyContainerVisibility() {
        if (adapter != null) {
            if (adapter.getDataFromAdapter() != null && adapter.getDataFromAdapter().size() > 0) {
                noItemsContainer.setVisibility(View.GONE);
            } else {
                noItemsContainer.setVisibility(View.VISIBLE);
            }
        } else {
            noItemsContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The lambda captures the search string, so a pull repeats the current search. Each new search
     * replaces the listener.
     */
    private void setOnRefreshListener(String string) {
        pullRefreshLayout.setOnRefreshListener(() -> {
            resetEndlessListenerState();
            resetEndlessRecyclerViewScrollListener();
            connectToServer(true, string);
        });
    }

    /**
     * isRefresh picks the indicator: the swipe spinner for pulls, a new progress dialog otherwise.
     */
    public void showCancelWaitDialog(final boolean show, final boolean isRefresh) {
        if (isRefresh) {
            pullRefreshLayout.setRefreshing(show);
        } else {
            if (show) {
                progressDialog = new MyProgressDialog(getActivity());
                progressDialog.show();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the pending response from writing into views that are being destroyed.
        if (call != null) {
            call.cancel();
        }
        // The next view gets its own scroll listener, so paging starts over with it.
        resetEndlessListenerState();
        // The next view gets its own scroll listener, so paging starts over with it.
        endlessRecyclerViewScrollListener = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setRefreshing(false);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            // Detaching the adapter releases its item views from this RecyclerView before the
            // reference is dropped.
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        super.onDestroyView();
    }

    public ApiInterface getApiInterface(boolean isRefresh) {
        // A new interface is built on every call and stored. isRefresh is not used here, but
        // overrides may use it.
        apiInterface = ApiInterface.Factory.build(getActivity());
        return apiInterface;
    }

    /**
     * The 401 action handed to ApiCall with every request. Subclasses can override it.
     */
    public ApiCall.ACTION_401 getAction401() {
        return ApiCall.ACTION_401.Reload;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means the app bar is fully expanded, so pulling only refreshes then and does
        // not compete with collapsing the bar. As in intPullToRefresh, only network data refreshes.
        pullRefreshLayout.setEnabled(dataFromInternet() && verticalOffset == 0);
    }

    /**
     * The offset listener is added in onResume and removed in onPause, so the app bar drives
     * pull-to-refresh only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }
}
