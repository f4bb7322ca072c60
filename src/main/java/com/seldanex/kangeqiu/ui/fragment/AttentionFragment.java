/*
 * Shows a list that takes a separate layout as its empty state: initView injects the presenter
 * through the fragment component, and init later gives the bound empty layout to the list.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.mvp.presenter.ContextPresenter2;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;

public class AttentionFragment extends BasePresenterFragment<ContextPresenter2> implements BaseView
{

    @BindView(R.id.rv_empty_support)
    RecyclerViewEmptySupport rvSupportAttention;
    @BindView(R.id.layout_rv_support) LinearLayout layoutEmptySupport;
    @BindView(R.id.iv_rv_support) ImageView vRVSupport;

    @Override protected void initView()
    {
        // Injection runs in initView so the presenter is in place before init uses any bound view.
        getFragmentComponent().inject(this);
    }

    @Override protected int getLayout()
    {
        return R.layout.fragment_attention;
    }

    @Override protected void init()
    {
        // The layout and image are the list's empty-state views; the image field is bound but not
        // used here.
        rvSupportAttention.setEmptyView(layoutEmptySupport);
    }
}
