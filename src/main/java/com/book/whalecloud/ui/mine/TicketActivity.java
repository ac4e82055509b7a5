/*
 * Hosts two ticket-list pages in a ViewPager and keeps a radio group in step with the current
 * page. Page 0 lists used tickets (data_type 2) and page 1 obtained ones (data_type 1). Selecting
 * a page checks its button. Checking a button moves the pager only when it sits on the other page.
 * The description link opens the monthly-ticket rules in the app's web view.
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
import com.book.whalecloud.ui.main.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class TicketActivity extends BaseActivity {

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
        return R.layout.activity_ticket;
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
                        // rb_get stands for page 1 and rb_use for page 0; the guards skip
                        // setCurrentItem when the pager already shows the matching page.
                        if (viewpager.getCurrentItem() == 0)viewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_use:
                        if (viewpager.getCurrentItem() == 1)viewpager.setCurrentItem(0);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_desc})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_desc:
                WebViewActivity.jumpInnerWeb(this,"月票制度","https://m.site.example/monthticket.html");
                break;
        }
    }

    private void initTab() {
        for (int i = 0; i < 2; i++) {
            Fragment ticketListFragment = new TicketListFragment();
            Bundle bundle = new Bundle();
            // Loop index 0 gives data_type 2 (used) and index 1 gives data_type 1 (obtained), so
            // page order is used then obtained.
            bundle.putInt("data_type", i == 0 ? 2: 1);//2已使用；1获得的
            ticketListFragment.setArguments(bundle);
            mTabs.add(ticketListFragment);
        }
        // The adapter hands out the prebuilt fragments from mTabs by position, so the page count
        // is always mTabs.size(), here 2.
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
                // Page 0 checks rb_use and page 1 checks rb_get, the reverse of the mapping in the
                // radio listener.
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
        // A limit equal to the page count keeps both pages alive, so swiping back does not rebuild
        // a list and refetch it.
        viewpager.setOffscreenPageLimit(mTabs.size());
        // The activity opens on page 0, the used-ticket list.
        viewpager.setCurrentItem(0);
    }
}
