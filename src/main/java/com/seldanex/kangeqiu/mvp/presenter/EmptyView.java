package com.seldanex.kangeqiu.mvp.presenter;

import com.renleria.base.base.BaseView;

/**
 * The view of a presenter that asks nothing of its screen.
 */
public interface EmptyView extends BaseView {
}
