/*
 * Shows coin records in two CoinRecordsListFragment pages inside a ViewPager, with a radio group
 * that follows the current page. Page 0 is built with data_type 1 (gained) and page 1 with
 * data_type 2 (spent). Selecting a page checks the matching button. Checking a button moves the
 * pager only when it is on the other page. The back button closes the activity.
 */
package com.book.whalecloud.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserCoinRecordsActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    List<String> titles = new ArrayList<>();
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_get)
    RadioButton rb_get;
    @BindView(R.id.rb_use)
    RadioButton rb_use;
    private List<Fragment> mTabs = new ArrayList<>();
    int book_id;
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_coin_records;
    }

    @Override
    protected void init() {
        book_id=getIntent().getIntExtra("data_id",0);
        initTab();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_get:
                        // rb_get stands for page 1 and rb_use for page 0; the guards avoid moving
                        // to a page already shown.
                        if (viewpager.getCurrentItem() == 0)viewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_use:
                        if (viewpager.getCurrentItem() == 1)viewpager.setCurrentItem(0);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initTab() {
        for (int i = 0; i < 2; i++) {
            Fragment ticketListFragment = new CoinRecordsListFragment();
            Bundle bundle = new Bundle();
            // Index 0 gives data_type 1 and index 1 gives data_type 2, so page 0 lists gained
            // coins and page 1 spent ones.
            bundle.putInt("data_type", i == 0 ? 1: 2);//2已使用；1获得的
            ticketListFragment.setArguments(bundle);
            mTabs.add(ticketListFragment);
        }
        // Pages come from the prebuilt mTabs list, so the adapter always reports two pages.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 checks rb_use and page 1 checks rb_get, matching the radio listener
                // above.
                switch (position) {
                    case 0:
                        rb_use.setChecked(true);
                        break;
                    case 1:
                        rb_get.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpager.getAdapter().notifyDataSetChanged();
        // Keeping both pages alive stops either list from reloading when the user swipes between
        // them.
        viewpager.setOffscreenPageLimit(mTabs.size());
        // The activity opens on page 0, the data_type 1 list.
        viewpager.setCurrentItem(0);
    }
}
