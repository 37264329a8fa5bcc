/*
 * Game-coin list screen. It loads the game list, shows it with a side letter bar for jumping to a
 * letter, and offers a search box that filters games by name or pinyin prefix. initView builds the
 * views and posts the list request, with GameListCallback handling the response. Text changes
 * drive the search result list, taps on either list open GameItemsInputFragment for that game, and
 * the title button opens charge history or asks the user to log in. titleText, titleLayout,
 * gamesAdapter and scrollPosition are package-private, and this fragment is passed to
 * GameListScrollListener and GameListCallback.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.valvifen.wallet.consume.broadband.citylist.CityListManager;
import com.valvifen.wallet.consume.gamecoin.model.GameItemModel;
import com.valvifen.wallet.consume.gamecoin.view.GameItemAdapter;
import com.valvifen.wallet.consume.gamecoin.view.GameSearchAdapter;
import com.valvifen.wallet.consume.gamecoin.view.GameItemSelectedListener;
import com.valvifen.wallet.consume.gamecoin.view.SelectionCallback;
import com.valvifen.wallet.consume.gamecoin.view.SideLetterBar;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeListFragment;
import com.garvotor.framework.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GameCoinListFragment extends BaseFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
        GameItemSelectedListener, SelectionCallback {
    /**
     * Simple class name kept as a log tag.
     */
    private static String TAG = GameCoinListFragment.class.getSimpleName();

    TextView titleText;

    private ListView gamesListView;

    LinearLayout titleLayout;

    private ListView searchResultList;
    private SideLetterBar letterBar;
    private EditText searchInput;
    private ImageView clearButton;
    private ViewGroup emptyView;

    GameItemAdapter gamesAdapter;
    private GameSearchAdapter searchAdapter;
    /**
     * Source list for search. afterTextChanged casts each element to GameItemModel.
     */
    public List items = new ArrayList();
    /**
     * Starts at -1 and is not changed in this file.
     */
    int scrollPosition = -1;

    @Override // com.valvifen.wallet.BaseFragment
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_game_list_fragment);
        setTitle(getString(WalletStringIds.qp_wallet_game_coin));
        // 右上角设置为历史按钮
        setRightTextButton(getString(WalletStringIds.qp_wallet_game_coin_history), this);
        // 设置软键盘模式：进入时隐藏，弹出时平移布局
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 初始化标题（热门游戏）
        titleLayout = (LinearLayout) findView(WalletIds.title_layout);
        // Kept hidden at first; nothing in this file makes it visible.
        titleLayout.setVisibility(View.GONE);
        titleText = (TextView) findView(WalletIds.title);
        titleText.setText(getString(WalletStringIds.qp_wallet_hot_game));
        // 初始化侧边栏和字母显示框
        TextView letterText = (TextView) findView(WalletIds.tv_letter_overlay);
        letterBar = (SideLetterBar) findView(WalletIds.side_letter_bar);
        letterBar.setOverlay(letterText);
        // Letter changes reach onItemSelected.
        letterBar.setOnLetterChangedListener(this);
        // 初始化搜索框
        searchInput = (EditText) findView(WalletIds.et_search);
        // Registers this fragment as the watcher, so every edit runs the search in
        // afterTextChanged.
        searchInput.addTextChangedListener(this);
        // 初始化搜索结果为空提示视图
        emptyView = (ViewGroup) findView(WalletIds.empty_view);
        // 初始化游戏列表
        gamesAdapter = new GameItemAdapter(getActivity());
        gamesAdapter.setOnGameItemSelectedListener(this);
        searchAdapter = new GameSearchAdapter(getActivity());
        searchResultList = (ListView) findView(WalletIds.lv_search_result);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnItemClickListener(this);
        gamesListView = (ListView) findView(WalletIds.games_list_view);
        gamesListView.setAdapter(gamesAdapter);
        // Receives this fragment, which gives it access to the package-private title and adapter
        // fields.
        gamesListView.setOnScrollListener(new GameListScrollListener(this));
        // 初始化清空按钮
        clearButton = (ImageView) findView(WalletIds.iv_search_clear);
        clearButton.setOnClickListener(this);
        // 加载数据
        showLoading();
        GameListCallback handler = new GameListCallback(this);
        RequestParams params = new RequestParams();
        new SignedHttpRequest(this, ConsumeConstants.TYPE_23).post("https://recharge.example/GameRecharge/gameList",
                params, handler);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == WalletIds.iv_search_clear) {
            // setText("") re-enters afterTextChanged through the empty branch, which hides the
            // same views.
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
        } else if (id == WalletIds.btn_right) {
            // History needs a logged-in user. Otherwise login is called with 361, whose meaning is
            // not shown here.
            if (isLoggedIn()) {
                // Passes the history list and detail endpoints to MobileChargeListFragment as the
                // "url" and "detail_url" arguments.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://recharge.example/GameRecharge/query");
                bundle.putString("detail_url", "https://recharge.example/GameRecharge/queryDetail");
                PluginLauncher.launchFromFragment(this, MobileChargeListFragment.class.getName(), bundle);
            } else {
                // 跳转登录
                login(361);
            }
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // Empty text hides the clear button, the empty view and the result list, so only the full
        // game list shows.
        if (TextUtils.isEmpty(s.toString())) {
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.VISIBLE);
            String filter = TextUtils.isEmpty(s) ? "" : s.toString();
            if (items != null) {
                List results = new ArrayList();
                int N = items.size();
                for (int i = 0; i < N; i++) {
                    GameItemModel gameModel = (GameItemModel) items.get(i);
                    // A game matches when its name, or CityListManager's pinyin for that name,
                    // starts with the typed text. The comparison is case-sensitive. Example:
                    // typing "王" matches every name that begins with that character.
                    if (gameModel.getCategoryName().startsWith(filter) || CityListManager.getInstance()
                            .toPinyin(gameModel.getCategoryName()).startsWith(filter)) {
                        results.add(gameModel);
                    }
                }
                // With no matches, the empty view is shown and the adapter is left as it was. The
                // adapter is updated only when at least one game matches.
                if (results.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    searchAdapter.setItems(results);
                }
            }
        }
    }

    /**
     * 滚动到指定字母所在位置
     */
    @Override
    public final void onItemSelected(String letter) {
        // Jumps the main list to the first row that gamesAdapter returns for the letter.
        int position = gamesAdapter.getPositionForLetter(letter);
        gamesListView.setSelection(position);
    }

    /**
     * 游戏列表项点击回调
     */
    @Override
    public final void onGameItemSelected(GameItemModel gameItem) {
        // Null-guarded because the search adapter can return null for a position.
        if (gameItem != null) {
            GameItemsInputFragment.launch(this, gameItem.getCategoryCode(), gameItem.getCategoryName());
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 点击搜索结果
        onGameItemSelected(searchAdapter.getGameItem(position));
    }
}
