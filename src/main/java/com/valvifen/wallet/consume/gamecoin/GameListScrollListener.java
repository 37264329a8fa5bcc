/*
 * Keeps the floating section header of the game list in step with scrolling. On each scroll it
 * sets the header text to the sort letter of the first visible game, or the hot-game title on the
 * top row, and when the next section's first row comes right after the first visible row it shifts
 * the header up by a negative top margin so the next heading seems to push it away. scrollPosition
 * on the fragment holds the last first-visible row, so the text changes only when that row
 * changes.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.consume.gamecoin.model.GameItemModel;

final class GameListScrollListener implements AbsListView.OnScrollListener {

    final GameCoinListFragment fragment;

    GameListScrollListener(GameCoinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        int section = fragment.gamesAdapter.getSectionForPosition(firstVisibleItem);
        int nextSectionPosition = fragment.gamesAdapter.getPositionForChar(section + 1);

        // When the top row changes the margin is reset to 0 before the push check below may set it
        // again.
        if (firstVisibleItem != fragment.scrollPosition) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.titleLayout.getLayoutParams();
            params.topMargin = 0;
            fragment.titleLayout.setLayoutParams(params);
            if (fragment.items != null && fragment.items.size() > 0 && firstVisibleItem != 0) {
                // Adapter row p holds items[p - 1]: row 0 is the hot-game grid.
                GameItemModel item = (GameItemModel) fragment.items.get(firstVisibleItem - 1);
                fragment.titleText.setText(item.getSortLetter());

            } else {
                fragment.titleText.setText(fragment.getString(WalletStringIds.qp_wallet_hot_game));
            }
        }
        // 下一分组的标题到达顶部时，把悬浮头部View向上推
        if (nextSectionPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = fragment.titleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.titleLayout.getLayoutParams();
                if (bottom < titleHeight) {
                    // A 40px header over a first row whose bottom is at 25px gives a top margin of
                    // -15, hiding the header's top 15px.
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    fragment.titleLayout.setLayoutParams(params);
                } else {
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        fragment.titleLayout.setLayoutParams(params);
                    }
                }
            }
        }

        fragment.scrollPosition = firstVisibleItem;

    }
}
