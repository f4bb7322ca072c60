/*
 * Lets the user pick a country dialling code and returns it to the caller as an activity result.
 * initView builds the list, its letter headers and the side bar, and initData asks the presenter
 * to load codes. The presenter answers through showCountryCodes, which sorts the codes and hands
 * them to the adapter. Tapping a country finishes with the "code" extra, and choosing a side-bar
 * letter scrolls to the first country whose index matches.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.view.CountryCodeView;

import com.seldanex.kangeqiu.adapter.CountryCodeAdapter;
import com.seldanex.kangeqiu.base.BaseMVPActivity;
import com.seldanex.kangeqiu.bean.CountryCode;
import com.seldanex.kangeqiu.mvp.presenter.CountryCodePresenter;
import com.seldanex.kangeqiu.widget.CountryCodeComparator;
import com.seldanex.kangeqiu.widget.LetterHeaderDecoration;
import com.seldanex.kangeqiu.widget.SideBar;
import com.ph.freelive.R;

import java.util.Collections;
import java.util.List;

public class CountryCodeActivity extends BaseMVPActivity<CountryCodePresenter> implements CountryCodeView{

    @BindView(R.id.rv_countrycode_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.tv_country_dialog)
    TextView mCountryDialog;

    CountryCodeAdapter adapter;

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }
    /**
     * Links the side bar to the dialog text view and routes each selected letter to
     * scrollToLetter. The list argument is not read.
     */
    private void initSideBar(List<CountryCode> list){
        mSideBar.setTextView(mCountryDialog);
        mSideBar.setOnSelectIndexItemListener((letter) -> scrollToLetter(letter));
    }

    /**
     * Linear scan for the first entry whose index exactly equals the letter, case included. For
     * indexes [A, A, B, C] and letter "C" it scrolls to position 3, with offset 0 putting that row
     * at the top. If nothing matches, the list does not move.
     */
    private void scrollToLetter(String letter){
        // Reads the adapter's current list at selection time, so before codes arrive the size
        // check just skips the scan.
        List<CountryCode>list = adapter.getCountries();
        mLogger.info("letter:"+letter+",list.size:"+list.size());
        if(list.size()>0) {
            for(int i=0;i<list.size();i++){
                String key = list.get(i).getIndex();
                mLogger.debug("letter.key:"+key);
                if(key.equals(letter)){
                    ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i,0);
                    break;
                }
            }
        }
    }

    /**
     * The caller receives RESULT_OK with the chosen value under "code". Leaving by the back arrow
     * sets no result here.
     */
    private void finishWithCode(String code){
        Intent intent = new Intent();
        intent.putExtra("code",code);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void initData() {
        presenter.loadCountryCodes();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(getString(R.string.country_chose));
        initToolbarColor(getResources().getColor(R.color.white), getResources().getColor(R.color.colorText));
        initNavigationIcon(R.mipmap.ic_nav_back);
        adapter = new CountryCodeAdapter(this);
        adapter.setOnCountryClickListener((country)->{finishWithCode(country);});
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LetterHeaderDecoration decoration = new LetterHeaderDecoration();
        // The callback returns true for every position, so no row is excluded from decoration.
        decoration.setDecorationCallback(1,new LetterHeaderDecoration.LetterHeaderDecorationCallback(){
            @Override
            public boolean shouldDecorate(RecyclerView parent, int position) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        initSideBar(adapter.getCountries());
    }

    @Override
    public void showCountryCodes(List<CountryCode> codes) {
        // Sorting happens in place on the presenter's list before the adapter gets it, so the
        // positions scrollToLetter finds follow this sorted order.
        Collections.sort(codes, new CountryCodeComparator());
        adapter.setCountries(codes);
    }
}
