/*
 * Shows a month calendar as a dialog pinned to the top of the screen, and loads the match schedule
 * for the month being shown. onCreate reads the match id, ball type, hot flag and match time from
 * the arguments. onActivityCreated hands a CalendarCallback to PandaCalendarView. The callback
 * gives each month page its own CalendarDayAdapter and sends day taps to the host's
 * CalendarListener as a formatted date string. When the month changes, the callback calls
 * loadSchedule, which shows a loading animation and fills the current page's adapter with the
 * server result. The host must call setCalendarListener; until then, day taps and close requests
 * are dropped without notice.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.net.ApiException
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.base.App
import com.seldanex.kangeqiu.bean.CalendarMatch
import com.seldanex.kangeqiu.widget.calendar.PandaCalendarView
import com.seldanex.kangeqiu.widget.calendar.adapter.CalendarDayAdapter
import com.seldanex.kangeqiu.widget.calendar.model.DayMatchBean
import com.seldanex.kangeqiu.widget.calendar.model.YearMonth
import com.seldanex.kangeqiu.widget.calendar.util.CalendarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calmebex.kangeqiu.R
import com.ph.freelive.R as AppR
import app.log.util.DebugLog
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.imageResource
import java.util.Date

class CalendarDialogFragment : DialogFragment() {

    /**
     * Kept so that a newer month load, or onDestroy, can cancel a request that is still pending.
     */
    private var matchDisposable: Disposable? = null
    private var matchId = 0
    private var ballType = 0
    private var hot = false
    /**
     * Held in seconds since the epoch. onResume multiplies it by 1000, so 1600000000 becomes
     * 1600000000000 ms. If the argument is absent, it stays 0.
     */
    private var matchTime = 0L
    private var listener: CalendarListener? = null
    private var handler: Handler? = null

    /**
     * Links the calendar view back to the fragment. It reaches the fragment's listener and
     * loadSchedule through the fragment reference it holds.
     */
    class CalendarCallback(private val fragment: CalendarDialogFragment) :
            PandaCalendarView.CalendarListener<DayMatchBean> {
        /**
         * Scrolling is limited to the range between these two parsed dates.
         */
        override fun getMinDate() = CalendarUtils.parseDate("2010-01-01", 4)
        override fun getMaxDate() = CalendarUtils.parseDate("2030-01-01", 4)

        /**
         * Each month page gets a new adapter. Its click listener keeps that adapter so a tap can
         * read the page's yearMonth.
         */
        override fun getMonthAdapter(dateBean: YearMonth): RecyclerView.Adapter<*> {
            val adapter = CalendarDayAdapter(dateBean, fragment.activity)
            adapter.setOnItemClickListener(DayClickListener(this, adapter))
            return adapter
        }

        /**
         * Builds the date text from the calendar_format_date2 string resource and always reports
         * isToday as false. dateBean is not used.
         */
        override fun onDateSelected(
                year: Int,
                month: Int,
                day: Int,
                dateBean: DayMatchBean?
        ) {
            fragment.getString(
                    AppR.string.calendar_format_date2,
                    year,
                    month,
                    day
            ).let { trueDate ->
                fragment.listener?.onDateSelected(trueDate, false)
            }
        }

        override fun onMonthSelected(dateBean: YearMonth?) {
            // A null month is sent to the server as an empty string.
            fragment.loadSchedule(dateBean?.toString() ?: "", true)
        }

        /**
         * The today action asks the host to close the dialog; it does not scroll the calendar.
         */
        override fun goToToday() {
            fragment.listener?.onCloseRequested()
        }

        private class DayClickListener(
                private val callback: CalendarCallback,
                private val dayAdapter: CalendarDayAdapter
        ) : OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    i: Int
            ) {
                // If the page has no yearMonth, year and month are passed as 0.
                val yearMonth = dayAdapter.yearMonth
                // This cast only works while the adapter's items are DayMatchBean.
                val dateBean = adapter.getItem(i) as DayMatchBean
                callback.onDateSelected(
                        yearMonth?.year ?: 0,
                        yearMonth?.month ?: 0,
                        dateBean.day,
                        dateBean)
            }
        }
    }

    interface CalendarListener {
        fun onDateSelected(date: String, isToday: Boolean)
        fun onCloseRequested()
    }

    /**
     * Turning loading on assigns the loading drawable and starts it. The cast needs that resource
     * to be an AnimationDrawable. Turning it off clears both the image and the background, then
     * hides the container. Both paths pass the same flag to the calendar's setBusy.
     */
    private fun setLoading(busy: Boolean) {
        if (busy) {
            requireView().findViewById<LinearLayout>(R.id.id_fragment_calendar_panda_calendar_loading_container)
                    .visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.id_fragment_calendar_panda_calendar_loading_img).imageResource =
                    AppR.drawable.loading

            (requireView().findViewById<ImageView>(R.id.id_fragment_calendar_panda_calendar_loading_img).drawable as AnimationDrawable).start()
        } else {
            requireView().findViewById<ImageView>(R.id.id_fragment_calendar_panda_calendar_loading_img).run {
                setImageDrawable(null)
                background = null
            }
            requireView().findViewById<LinearLayout>(R.id.id_fragment_calendar_panda_calendar_loading_container)
                    .visibility = View.GONE
        }
        requireView().findViewById<PandaCalendarView>(R.id.id_fragment_calendar_panda_calendar)
                .setBusy(busy)
    }

    private fun loadSchedule(date: String, busy: Boolean) {
        // A month still loading is dropped, so its answer neither fills the page now shown nor
        // outlives onDestroy.
        matchDisposable?.dispose()
        setLoading(true)
        
        // The hot flag is sent as 1 or 0.
        matchDisposable = App.getApplication().appComponent.apiService().getSchedule(date,ballType,matchId, if (hot) 1 else 0)
                .compose(HttpClient.rxSchedulerHelper())          //线程切换
                .compose(HttpClient.handleResult())               //错误、结果处理
                .subscribeWith(object : HttpSubscriber<List<CalendarMatch>>() {
                    override fun onNext(value: List<CalendarMatch>) {
                        DebugLog.log("获取赛程表成功：数量=${value.size}")
                        // requireView throws once the fragment is detached, so the adapter is only
                        // updated while the fragment is added.
                        if (isAdded) {
                            // Only the page currently on screen is filled. This assumes that page
                            // is a RecyclerView whose adapter is a CalendarDayAdapter.
                            val adapter = (requireView().findViewById<PandaCalendarView>(R.id.id_fragment_calendar_panda_calendar)
                                    .currentView as RecyclerView).adapter as CalendarDayAdapter
                            adapter.setMatches(value)
                        }
                        setLoading(false)
                    }

                    override fun onError(e: ApiException) {
                        DebugLog.log("获取赛程表出错：${e.message}")
                        setLoading(false)
                    }

                    // On success, onNext and onComplete both hide the loading view, so
                    // setLoading(false) runs twice.
                    override fun onComplete() {
                        super.onComplete()
                        DebugLog.log("获取赛程表完成：")
                        setLoading(false)
                    }
                })
    }

    /**
     * The view already exists at this point. A tap on the gap area dismisses the dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<View>(R.id.gap).setOnClickListener { dismiss() }
        requireView().findViewById<PandaCalendarView>(R.id.id_fragment_calendar_panda_calendar)
                .setupCalendar(CalendarCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments, the fields keep their defaults: 0, 0, false and 0.
        arguments?.let {
            matchId = it.getInt("id", 0)
            ballType = it.getInt("ballType", 0)
            hot = it.getBoolean("isHot", false)
            matchTime = it.getLong("matchTime", 0L)
        }
        handler = Handler()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppR.layout.fragment_calendar, container)
    }

    /**
     * Cancels any schedule request still pending, so its callbacks don't reach a destroyed
     * fragment.
     */
    override fun onDestroy() {
        matchDisposable?.run{
            if(!this.isDisposed){
                this.dispose()
            }
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every resume, so the calendar jumps back to the match date even after the user has
     * scrolled elsewhere.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<PandaCalendarView>(R.id.id_fragment_calendar_panda_calendar)
                ?.scrollToDate(Date(matchTime * 1000))
    }

    override fun onStart() {
        super.onStart()
        // Makes the window transparent, undimmed, full width and attached to the top. The changed
        // attributes are assigned back so the window applies them.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(com.renleria.base.R.color.transparent)
            it.attributes.apply {
                gravity = Gravity.TOP
                dimAmount = 0f
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.let { windowManager ->
                it.attributes = windowManager
            }
        }
    }

    /**
     * Call this before the user interacts with the calendar, or selections will be lost.
     */
    fun setCalendarListener(calendarListener: CalendarListener) {
        listener = calendarListener
    }
}
