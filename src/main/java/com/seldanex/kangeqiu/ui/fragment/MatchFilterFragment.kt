/*
 * Shows a four-column grid of match filters that a presenter loads and manages, and returns the
 * chosen ids to the calling activity. init reads type and lotteryType from the arguments set by
 * newInstance, asks the presenter for filters and binds the grid. The presenter reports back
 * through the TimerView callbacks. showCountdown passes the selected count, which restyles the
 * confirm bar and gates the confirm click. The other callbacks swap the placeholder image and text
 * of the support layout and show the date label. Confirming sets RESULT_OK with an "id" extra and
 * finishes the activity.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.view.TimerView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.mvp.presenter.MatchFilterPresenter
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.ph.freelive.R
import kotlinx.android.synthetic.main.fragment_match_filter.*

class MatchFilterFragment : BasePresenterFragment<MatchFilterPresenter>(), TimerView {

    private var type: Int = 0
    private var lotteryType: Int = 0
    // Last count passed to showCountdown; the confirm click does nothing while this is 0.
    private var selectedCount = 0


    companion object {

        /**
         * Stores both values under the keys that init reads back, so the key strings here and in
         * init must stay identical.
         */
        fun newInstance(type: Int, loteryType: Int): MatchFilterFragment {
            val fragment = MatchFilterFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("lotteryType", loteryType)
            fragment.arguments = args
            return fragment
        }
    }

    // For example, count 3 gives the selected background and white text, while count 0 gives the
    // plain background and grey text; the label is formatted with the count either way.
    override fun showCountdown(count: Int) {
        selectedCount = count
        val color = if (count > 0) {
            ll_determine.setBackgroundResource(R.drawable.shape_bg_match_filter_bottom_determine_select)
            android.R.color.white
        } else {
            ll_determine.setBackgroundResource(R.drawable.shape_bg_match_filter_bottom_determine)
            R.color.color_999999
        }
        tv_choose_match.setTextColor(ContextCompat.getColor(mActivity, color))
        tv_determine.setTextColor(ContextCompat.getColor(mActivity, color))
        tv_choose_match.text = getString(R.string.choose_match_num, count)
    }

    override fun initView() {
        fragmentComponent.inject(this)
    }

    override fun getLayout(): Int = R.layout.fragment_match_filter

    override fun init() {
        arguments?.let {
            type = it.getInt("type")
            lotteryType = it.getInt("lotteryType")
            // any lottery filter forces type 1
            if (lotteryType != 0) type = 1
        }
        // Runs after the arguments are read, so a nonzero lotteryType has already forced type to
        // 1; arguments (2, 5) load as (1, 5).
        presenter.loadFilters(type, lotteryType)
        // Converts dp to pixels for the current display so the 5dp sides and 54dp bottom scale
        // with screen density.
        rv_empty_support.setPadding(UIHelper.dp2px(mActivity, 5f), 0,
                UIHelper.dp2px(mActivity, 5f), UIHelper.dp2px(mActivity, 54f))

        rv_empty_support.setEmptyView(layout_rv_support)
        rv_empty_support.layoutManager = GridLayoutManager(mActivity, 4)
        presenter.bindRecyclerView(rv_empty_support)
        srl_game_list
                .K(false)
        srl_game_list
                .J(false)
        // Starts the label at zero until the presenter reports a count.
        tv_choose_match.text = getString(R.string.choose_match_num, 0)

        // Retry reuses the same type and lotteryType as the first load.
        btn_refresh.setOnClickListener { presenter.loadFilters(type, lotteryType) }

        tv_choose_all.setOnClickListener { presenter.updateChooseState(true) }
        tv_no_choose_all.setOnClickListener { presenter.updateChooseState(false) }
        ll_determine.setOnClickListener {
            // An empty selection leaves the screen open and sets no result.
            if (selectedCount == 0) return@setOnClickListener
            val intent = Intent()
            intent.putExtra("id", presenter.getSelectedIds())
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        }
    }

    override fun showTimerLoading() {
        iv_rv_support.setImageResource(R.mipmap.page_kong)
        tv_rv_support.setText(R.string.empty)
        tv_rv_support.setTextColor(ContextCompat.getColor
        (mActivity, R.color.colorTextHint))
    }

    override fun showTimerEmpty() {
        // Picks the service-error image when the network is reachable and the no-network image
        // otherwise, then shows the refresh button.
        iv_rv_support.setImageResource(if (NetworkUtils.isNetworkAvailable(mActivity)) R.mipmap.ic_service_exception else R.mipmap.ic_not_network)
        tv_rv_support.text = null
        btn_refresh.visibility = View.VISIBLE
    }

    override fun hideTimerLoading() {
        // The cast throws unless R.drawable.loading inflates to an AnimationDrawable, and the
        // animation only runs once start is called.
        iv_rv_support.setImageResource(R.drawable.loading)
        (iv_rv_support.drawable as AnimationDrawable)
                .start()
        tv_rv_support.setText(com.renleria.base.R.string.loading)
    }

    override fun showTimerText(time: String, day: String) {
        tv_match_filter_date.visibility = View.VISIBLE
        // Goes through context?, so the text is set to null if the fragment is no longer attached.
        tv_match_filter_date.text = context?.getString(R.string.match_filter_date, time, day)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
