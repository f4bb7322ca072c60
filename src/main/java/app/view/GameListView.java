/*
 * Game list contract covering a GameListAdapter, title, checked, enabled and visibility setters,
 * and an int start and end range. It can also show an Ad or an empty state, show and hide loading,
 * and reset the list.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.adapter.GameListAdapter;
import com.seldanex.kangeqiu.bean.Ad;

public interface GameListView extends BaseView {
    void hideGameListLoading();

    void resetGameList();

    void setGameListAdapter(GameListAdapter gameListAdapter);

    void setGameListChecked(boolean isChecked);

    void setGameListEnabled(boolean isEnabled);

    void setGameListRange(int rangeStart, int rangeEnd);

    void setGameListTitle(String title);

    void setGameListVisible(boolean isVisible);

    void showGameListAd(Ad ad);

    void showGameListEmpty();

    void showGameListLoading();
}
