package com.seldanex.kangeqiu.mvp.presenter

import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpSubscriber
import com.ph.freelive.R

class MatchCareSubscriber(private val care: Int, private val presenter: GameVideoPlayPresenter) :
    HttpSubscriber<BaseModel<*>>() {
    override fun onNext(baseModel: BaseModel<*>) {
        if (baseModel.code == 200) {
            // A care of 1 shows the reminder-success text and any other value the cancel text.
            // Both are null when presenter.context is null.
            presenter.view.showAdStatus(
                if (care == 1) presenter.context?.getString(R.string.reminder_success)
                else presenter.context?.getString(R.string.successfully_cancel)
            )
            // Only a 200 response stores the new care value and redraws the match info. Other
            // codes leave the match unchanged.
            presenter.matchInfo.care = care
            presenter.view.showMatchCover(presenter.matchInfo)
        } else {
            presenter.view.showAdStatus(baseModel.message)
        }
    }

    override fun onError(exception: ApiException) {
        presenter.view.showAdStatus(exception.message)
    }
}
