/*
 * Lets the user pick a season in a DataDateChooseWindow and broadcasts the choice over EventBus.
 * The season list comes either from SeasonCache when the window is shown or from SeasonList events
 * whose count matches type. Whichever list arrived last is held in seasons and used on confirm.
 * Call setYear and setType before showDateWindow, because they select the cache entry. The
 * EventBus registration made in attachView is undone in destroy.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context
import android.view.View
import com.renleria.base.base.BaseRxPresenter
import com.seldanex.kangeqiu.bean.DataSeasonBean
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.utils.SeasonCache
import com.seldanex.kangeqiu.widget.DataDateChooseWindow
import com.ph.freelive.R
import app.model.CountTriple
import app.model.SeasonList
import app.view.ErrorTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeasonPickerPresenter(private val context: Context, private val api: ApiService) : BaseRxPresenter<ErrorTextView>(), View.OnClickListener {

    private var year = 0
    private var type = 0
    private var category = 0
    private var seasons: List<DataSeasonBean>? = null

    private var dateWindow: DataDateChooseWindow? = null

    /**
     * The presenter is the window's confirm listener, so onClick below receives the confirm
     * button's clicks.
     */
    init {
        dateWindow = DataDateChooseWindow(context)
        dateWindow?.setOnConfirmClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataSeasonChange(event: SeasonList) {
        // Events for other types are ignored. With no window the index falls back to 0, and a
        // negative index from setSeasons updates the stored list but not the view text.
        if (event.count == this.type) {
            this.seasons = event.seasons
            val index: Int = dateWindow?.setSeasons(event.seasons) ?: 0
            if (index >= 0 && event.count == this.type) {
                mView.showErrorText(seasons?.get(index)?.year)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun attachView(view: ErrorTextView) {
        super.attachView(view)
        // Registering only after the view is attached means events reach dataSeasonChange once
        // mView can be used.
        EventBus.getDefault().register(this)
    }

    fun setYear(year: Int) {
        this.year = year
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setCategory(category: Int) {
        this.category = category
    }

    fun showDateWindow(parent: View) {
        // Reads the cache directly and stores it in the seasons field, so confirm uses the
        // list the window shows.
        val seasons: List<DataSeasonBean> = SeasonCache.getInstance().getSeasons(year, type)
        this.seasons = seasons
        dateWindow?.setSeasons(seasons)
        dateWindow?.showBelow(parent)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_data_date_chose_confirm) {
            dateWindow?.dismiss()

            seasons?.let {
                // A missing window makes this fall back to the first season.
                val index: Int = dateWindow?.getChosenPosition() ?: 0
                // A chosen position past the end of the list returns without updating the view or
                // posting anything.
                if (index >= it.size) {
                    return
                }
                mView.showErrorText(it[index].year)
                // Example: confirming the season with id 7 while category is 2 and type is 1 posts
                // first 7, second 2, third 1.
                val seasonTriple = CountTriple().apply {
                    first = it[index].id
                    second = category
                    third = type
                }
                EventBus.getDefault().post(seasonTriple)
            }
        }
    }

}
