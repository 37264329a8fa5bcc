/*
 * Backs the game category list. Position 0 is a placeholder entry drawn as a grid of hot games,
 * and every later position is one category row, with a letter header wherever its section letter
 * differs from the row above. addItems appends categories after the placeholder and rebuilds
 * letterIndexMap, which getPositionForLetter uses to find where a letter's section starts. Taps on
 * a row or a hot grid cell reach the one GameItemSelectedListener through GameItemClickListener or
 * HotGridClickListener. Items passed to addItems should already be grouped by letter, as
 * GameItemModel's compare orders them, because the map keeps only where each run starts.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.broadband.citylist.CityListManager;
import com.valvifen.wallet.consume.gamecoin.model.GameItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameItemAdapter extends BaseAdapter {

    private static String TAG = GameItemAdapter.class.getSimpleName();
    private Context context;
    private List allItems = new ArrayList();
    private List hotItems = new ArrayList();
    private LayoutInflater inflater;
    private HashMap letterIndexMap;
    private String[] sectionLetters;
    /**
     * Package-private so the two click listener classes can read it at click time; while it is
     * null, taps do nothing.
     */
    GameItemSelectedListener listener;


    public GameItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // The placeholder takes position 0 before any real item, which is why getItemViewType
        // treats that position as the hot grid.
        GameItemModel model = new GameItemModel();
        model.setCategoryCode("-1");
        model.setCategoryName("热门");
        model.setSortLetter("*");
        allItems.add(0, model);
    }

    /**
     * Appends rather than replaces, so a second call keeps the first batch and rebuilds the map
     * over both.
     */
    public final void addItems(List items) {
        allItems.addAll(items);
        int count = allItems.size();
        letterIndexMap = new HashMap();
        sectionLetters = new String[count];
        // A position is recorded only when its section letter differs from the previous one: with
        // A, A, B at positions 1 to 3, position 2 is skipped and B maps to 3. If a letter appears
        // in two separate runs, the start of the later run overwrites the earlier one.
        for (int i = 0; i < count; i++) {
            String currentStr = toSectionLetter(((GameItemModel) allItems.get(i)).getSortLetter());
            String previewStr = i > 0 ?
                    toSectionLetter(((GameItemModel) allItems.get(i - 1)).getSortLetter())
                    : "";

            if (!TextUtils.equals(currentStr, previewStr)) {
                letterIndexMap.put(currentStr, i);
                sectionLetters[i] = currentStr;
            }
        }
    }

    /**
     * The list object is kept and refilled, and each HotGameAdapter built in getView holds this
     * same list, so new hot items appear the next time position 0 is drawn.
     */
    public final void setHotItems(List items) {
        hotItems.clear();
        hotItems.addAll(items);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0 for the hot grid and every later position gives type 1, matching
        // the two types reported above.
        return position > 0 ? 1 : position;
    }

    @Override
    public Object getItem(int position) {
        return allItems != null ? (GameItemModel) allItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return allItems == null ? 0 : allItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0: {
                // convertView is ignored and a new view is inflated on every call, so the grid and
                // its adapter are also rebuilt each time position 0 is shown.
                convertView = inflater.inflate(WalletLayoutIds.qp_wallet_view_hot_game, parent, false);
                WrapHeightGridView gridView = (WrapHeightGridView) convertView.findViewById(WalletIds.gridview_hot_game);
                HotGameAdapter adapter = new HotGameAdapter(context, hotItems);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new HotGridClickListener(this, adapter));
                break;
            }
            case 1: {
                convertView = inflater.inflate(WalletLayoutIds.qp_wallet_item_game_listview, parent, false);
                TextView letterTv = (TextView) convertView.findViewById(WalletIds.tv_item_game_listview_letter);
                TextView nameTv = (TextView) convertView.findViewById(WalletIds.tv_item_game_listview_name);
                letterTv.setVisibility(View.GONE);
                if (position > 0) {
                    final GameItemModel item = (GameItemModel) allItems.get(position);
                    nameTv.setText(item.getCategoryName());

                    // The header letter is computed the same way as in addItems, so the rows and
                    // letterIndexMap agree on where each section begins.
                    String currentStr = toSectionLetter(((GameItemModel) allItems.get(position)).getSortLetter());
                    String previewStr = position > 0 ?
                            toSectionLetter(((GameItemModel) allItems.get(position - 1)).getSortLetter())
                            : "";

                    if (!TextUtils.equals(currentStr, previewStr)) {
                        letterTv.setVisibility(View.VISIBLE);
                        letterTv.setText(currentStr);
                    } else {
                        letterTv.setVisibility(View.GONE);
                    }

                    // The listener sits on the name text only, so a tap on the letter header does
                    // not select anything.
                    nameTv.setOnClickListener(new GameItemClickListener(this, item));
                }
                break;
            }
        }

        return convertView;
    }

    public final void setOnGameItemSelectedListener(GameItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a sort key to its upper-case section letter, or "#" when it is empty or not A-Z.
     */
    private static String toSectionLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        } else {
            // The stored sort key goes through toPinyin a second time, and only the first
            // character of the result is kept.
            String letter = CityListManager.getInstance().toPinyin(name)
                    .substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                return letter;
            } else {
                return "#";
            }
        }
    }

    /**
     * Returns the character code of the item's sort letter, for example 65 for "A", or -1 for an
     * empty sort letter or an empty list.
     */
    public final int getSectionForPosition(int position) {
        if (allItems != null && allItems.size() > 0) {
            GameItemModel model = (GameItemModel) allItems.get(position);
            return TextUtils.isEmpty(model.getSortLetter()) ? -1
                    : (int) model.getSortLetter().charAt(0);
        } else {
            return -1;
        }
    }

    public final int getPositionForChar(int data) {
        int result = -1;
        // Scans from the top and returns the first position whose upper-cased sort letter has the
        // code data, so 66 finds the first "B" row; it gives up with -1 as soon as it meets an
        // item with an empty sort letter.
        for (int i = 0; i < this.getCount(); i++) {
            String sortStr = ((GameItemModel) allItems.get(i))
                    .getSortLetter();

            if (TextUtils.isEmpty(sortStr)) {
                return -1;
            }

            int innerChar = sortStr.toUpperCase().charAt(0);

            if (innerChar == data) {
                return i;
            }
        }

        return result;
    }

    /**
     * Looks up the start position stored by addItems; -1 means addItems has not run yet or no row
     * has that section letter.
     */
    public final int getPositionForLetter(String letter) {
        if (letterIndexMap == null) {
            return -1;
        } else {
            Integer index = (Integer) letterIndexMap.get(letter);
            return index == null ? -1 : index.intValue();
        }
    }
}
