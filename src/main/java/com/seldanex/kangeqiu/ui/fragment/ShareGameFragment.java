/*
 * Shows a shareable card for one match: team logos and names, event title, date, a score or
 * kickoff time with a status label, and a QR code for the share link. The card area can also be
 * saved as an image. newInstance stores the match id in the arguments. init passes that id to the
 * presenter and refreshes, and the MatchShareView callbacks showShareMatch and showShare fill the
 * views. showShareMatch also keeps the match, which saveBitmap needs for the file name, so saving
 * before it arrives does nothing.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.helper.DateHelper;
import com.renleria.base.helper.DeviceHelper;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.Share;
import com.seldanex.kangeqiu.bean.Team;
import com.seldanex.kangeqiu.mvp.presenter.GameDetailPresenter;
import com.seldanex.kangeqiu.utils.CountdownTimer;
import com.bumptech.glide.Glide;
import com.ph.freelive.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import app.view.MatchShareView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareGameFragment extends BasePresenterFragment<GameDetailPresenter> implements MatchShareView {
    @BindView(R.id.layout_share_save)
    ViewGroup mLayoutSave;

    @BindView(R.id.iv_item_game_left)
    ImageView mLogoLeft;

    @BindView(R.id.tv_item_game_name_left)
    TextView mNameLeft;

    @BindView(R.id.iv_item_game_right)
    ImageView mLogoRight;

    @BindView(R.id.tv_item_game_name_right)
    TextView mNameRight;

    @BindView(R.id.tv_item_game_title)
    TextView mGameTitle;

    @BindView(R.id.tv_item_game_time)
    TextView mGameTime;

    @BindView(R.id.tv_item_game_stage)
    TextView mGameStage;

    @BindView(R.id.layout_btn_item_game)
    LinearLayout mGameLayoutStart;
    @BindView(R.id.tv_item_game_start)
    TextView mGameTvStart;
    @BindView(R.id.iv_item_game_start)
    ImageView mGameIvStart;

    @BindView(R.id.iv_share_code)
    ImageView mQrCode;

    /**
     * Created in init with a no-op tick callback, so only the pause and resume calls in onPause
     * and onResume act on it; it is null until init runs.
     */
    private CountdownTimer lifecycleTimer;

    /**
     * Last match passed to showShareMatch; while it is still null, saveBitmap skips saving and
     * shows no toast.
     */
    private Match match;

    /**
     * Renders the save layout through its drawing cache and hands the result of
     * Bitmap.createBitmap to saveBitmap; a missing view or a null cache does nothing and shows no
     * toast.
     */
    private void saveImage() {
        if (mLayoutSave != null) {
            mLayoutSave.setDrawingCacheEnabled(true);
            mLayoutSave.buildDrawingCache();
            Bitmap bitmap = mLayoutSave.getDrawingCache();
            if (bitmap != null) {
                Bitmap b = Bitmap.createBitmap(bitmap);
                saveBitmap(b);
            }
        }
    }

    /**
     * The only method shown that puts matchId into the arguments, which init reads back under the
     * same key.
     */
    public static ShareGameFragment newInstance(int matchId) {

        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        ShareGameFragment fragment = new ShareGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the file name from event, home team, away team and match day, then saves and toasts
     * success or failure. For example, event "Cup", home "Lions" and away "Bears" give
     * "Cup-LionsvsBears-<d MMM yyyy>.jpg", with no spaces around vs. The timestamp is in seconds,
     * hence the 1000L to get milliseconds. The name always uses home then away, even when the card
     * shows the teams swapped.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && match != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
            String name = match.getEventName() + "-" + match.getHomeTeam().getName() + "vs" + match.getAwayTeam().getName() + "-" + sdf.format(new Date(match.getMatchTimestamp() * 1000L)) + ".jpg";
            boolean execute = DeviceHelper.savePicToSDcard(mActivity, bitmap, name);
            String msg = execute ? getString(R.string.save_success) : getString(R.string.save_failed);
            toast(msg);
        }
    }

    @Override
    protected void initView() {
        // Fills this fragment's injected members, including the presenter that init calls.
        getFragmentComponent().inject(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_share_game;
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; the presenter needs the id before refresh
        // loads data for it.
        int matchId = bundle.getInt("matchId");
        presenter.setMatchId(matchId);
        presenter.refresh();
        lifecycleTimer = new CountdownTimer(mActivity, tick -> {});
    }

    @OnClick({R.id.btn_share_save})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_share_save) {
            saveImage();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if (lifecycleTimer != null) {
            lifecycleTimer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleTimer != null) {
            lifecycleTimer.resume();
        }
    }

    @Override
    public void showShareMatch(Match match) {
        this.match = match;
        Team homeTeam = null;
        Team awayTeam = null;
        // ballType 1 keeps the home team in the left views; any other value swaps the teams, so
        // the away team's logo and name go on the left.
        if (match.getBallType() == 1) {
            homeTeam = match.getHomeTeam();
            awayTeam = match.getAwayTeam();
        } else {
            homeTeam = match.getAwayTeam();
            awayTeam = match.getHomeTeam();
        }
        Glide.with(mActivity).load(homeTeam.getLogo()).into(mLogoLeft);
        mNameLeft.setText(homeTeam.getName());

        Glide.with(mActivity).load(awayTeam.getLogo()).into(mLogoRight);
        mNameRight.setText(awayTeam.getName());
        mGameTitle.setText(match.getEventName() + " " + match.getStage());
        String dateTime = DateHelper.dateFormat(match.getMatchTimestamp() * 1000L, "d MMM");

        // Status 0 takes the else branch. Status 1 shows the start layout and icon with the live
        // label, and any other nonzero status hides them and sets the finished text. With ballType
        // 1 the score is the left team's home score, then the right team's visiting score,
        // separated by three spaces on each side of the dash. Otherwise it is the left team's
        // visiting score, then the right team's plain score, separated by two spaces on each side.
        if (match.getStatus() != 0) {
            String value = "";
            if (match.getBallType() == 1) {
                value = homeTeam.getHome_score() + "   -   " + awayTeam.getVisiting_score();
            } else {
                value = homeTeam.getVisiting_score() + "  -  " + awayTeam.getScore();
            }

            updateGameInfo(dateTime, value, match.getStatus() == 1 ? View.VISIBLE : View.GONE, getString(match.getStatus() == 1 ? R.string.live : R.string.game_status_finished));
        } else {
            // not started yet: the date, then the kickoff time in place of a score
            String time = DateHelper.dateFormat(match.getMatchTimestamp() * 1000L, "HH:mm");
            updateGameInfo(dateTime, time, View.GONE, "");
        }
    }

    @Override
    public void showShare(Share share) {

        // Draws a QR code for share_url as a square sized from the dp_110 dimension, with the
        // ic_msg_kq bitmap passed as its logo; a null share or an empty url leaves the image view
        // unchanged.
        if (share != null && !TextUtils.isEmpty(share.share_url)) {
            Bitmap mBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_msg_kq);
            float qr_code_width_height = mActivity.getResources().getDimension(com.renleria.base.R.dimen.dp_110);
            Bitmap bitmap = CodeUtils.createImage(share.share_url, (int) qr_code_width_height, (int) qr_code_width_height, mBitmap);
            mQrCode.setImageBitmap(bitmap);
        }
    }

    /**
     * time goes into the stage view, where it holds either the score or the kickoff time; one
     * visibility value drives both the start layout and its icon.
     */
    private void updateGameInfo(String date, String time, int visibility, String text) {
        mGameTime.setText(date);
        mGameStage.setText(time);
        mGameLayoutStart.setVisibility(visibility);
        mGameIvStart.setVisibility(visibility);
        mGameTvStart.setText(text);

    }
}
