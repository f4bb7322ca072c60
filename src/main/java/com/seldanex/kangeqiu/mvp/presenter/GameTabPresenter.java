/*
 * Builds the game page's pager of tab fragments and forwards calls to its data tabs. setTags picks
 * the fragment kind by type. Types 0 to 2 give one list fragment per tag, except channel 3 tags,
 * which get a lottery fragment; types 3 and 4 give data container fragments. Each call installs a
 * new BaseViewPagerAdapter on the hosting fragment's child manager and hands it to the view.
 * refreshDataFragments and isDataShown read that adapter, so setTags must first have run with a
 * type from 0 to 4.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renleria.base.adapter.BaseViewPagerAdapter;
import com.renleria.base.base.BaseRxPresenter;
import com.seldanex.kangeqiu.bean.TagBean;
import com.seldanex.kangeqiu.ui.fragment.FootballLotteryFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataContainerFragment;
import com.seldanex.kangeqiu.ui.fragment.GameListFragment;

import app.view.PagerView;

import java.util.LinkedList;
import java.util.List;

/**
 * Game页面各联赛TAB列表
 */
public class GameTabPresenter extends BaseRxPresenter<PagerView> {

    private Fragment fragment;
    private Context context;
    private BaseViewPagerAdapter pagerAdapter;

    public GameTabPresenter(Fragment fragment) {
        this.context = fragment.getContext();
        this.fragment = fragment;
    }


    /**
     * Only data container tabs are refreshed; list and lottery tabs are skipped.
     */
    public void refreshDataFragments() {
        List<Fragment> tabs = pagerAdapter.getFragments();
        if (tabs != null) {
            for (Fragment fragment : tabs) {
                if (fragment instanceof GameDataContainerFragment) {
                    ((GameDataContainerFragment) fragment).refreshData();
                }
            }
        }
    }

    /**
     * The answer comes from the first data container tab found, and any later ones are not asked.
     * It is false when no such tab exists.
     */
    public boolean isDataShown() {
        List<Fragment> tabs = pagerAdapter.getFragments();
        if (tabs != null) {
            for (Fragment fragment : tabs) {
                if (fragment instanceof GameDataContainerFragment) {
                    return ((GameDataContainerFragment) fragment).hasPendingSelection();
                }
            }
        }

        return false;
    }

    /**
     * 类型 0~2 使用赛事列表页，类型 3、4 使用数据页
     */
    public void setTags(List<TagBean> tags, int type, int listMode) {
        // Any other type value builds nothing and keeps the previous adapter.
        switch (type) {
            case 0:
            case 1:
            case 2: {
                String[] titles = new String[tags.size()];
                List<Fragment> fragments = new LinkedList<>();
                for (int i = 0; i < tags.size(); i++) {
                    TagBean tagBean = tags.get(i);
                    titles[i] = tagBean.name;
                    Fragment fragment;
                    if (tagBean.channel == 3) {
                        fragment = FootballLotteryFragment.Companion.newInstance();
                    } else {
                        fragment = GameListFragment.newInstance(tagBean, listMode);
                    }
                    fragments.add(fragment);
                }
                // Using the child fragment manager keeps the tab fragments under the hosting
                // fragment.
                pagerAdapter = new BaseViewPagerAdapter(fragment.getChildFragmentManager(), fragments);
                mView.setupPager(pagerAdapter, titles, 1);
                break;
            }

            case 3:
            case 4: {
                // Only this branch returns early on a null or empty tag list.
                if (tags == null || tags.size() == 0)
                    return;

                String[] titles = new String[tags.size()];
                List<Fragment> fragments = new LinkedList<>();
                for (int i = 0; i < tags.size(); i++) {
                    TagBean tagBean = tags.get(i);
                    titles[i] = tagBean.name;
                    fragments.add(GameDataContainerFragment.newInstance(tagBean));
                }
                pagerAdapter = new BaseViewPagerAdapter(fragment.getChildFragmentManager(), fragments);
                mView.setupPager(pagerAdapter, titles, 0);
                break;
            }
        }
    }

    public void onPageSelected(int position) {

    }

}
