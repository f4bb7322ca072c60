package app.core.mvp.contract.view.news;

import com.renleria.base.base.BaseView;

/**
 * The screen of a news list whose items can be liked.
 */
public interface NewsLikeView extends BaseView {
    /** Redraws the item at position after its like went through. */
    void refreshItem(int position);
}
