/*
 * Shows a book's comments in two tabs, each a CommentsListFragment for the book id taken from the
 * launching intent, under an indicator whose tab labels carry counts fetched from the server. A
 * bottom input with an emoji pager sends new comments. EventClickComment events received over
 * EventBus set to_user_id and comment_id for the next send, and a successful send clears them,
 * posts EventUpdateComment and refetches the counts. The titles list is shared by init, the
 * navigator adapter and getComment, and its size must stay equal to the number of fragments built
 * from it in initTab.
 */
package com.book.whalecloud.ui.book;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.book.model.EventClickComment;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.mine.model.CustomModel;
import com.book.whalecloud.utils.AndroidBug5497Workaround;
import com.book.whalecloud.utils.KeyBoardUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.ClearEditText;
import com.book.whalecloud.view.CustomerEmojiPager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookCommentsActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.vp_grid_view)
    CustomerEmojiPager vp_grid_view;
    @BindView(R.id.ck_input)
    CheckBox ck_input;
    @BindView(R.id.et_content)
    ClearEditText et_content;

    /**
     * Tab labels read by the navigator adapter. init seeds two zero-count labels before initTab
     * builds one fragment per label, and getComment swaps in two new labels, so the count stays at
     * two.
     */
    List<String> titles = new ArrayList<String>();
    /**
     * Filled once in initTab, after the pager adapter that reads it has already been set.
     */
    private List<Fragment> mTabs = new ArrayList<Fragment>();
    List<CustomModel> pics;
    /**
     * Taken from the "data_id" extra, 0 when it is missing; sent to both fragments and to both
     * requests.
     */
    int book_id;

    /**
     * Reply target for the next send. Both stay 0 until an EventClickComment arrives and go back
     * to 0 after a successful send.
     */
    int comment_id;
    int to_user_id;

    /**
     * The titles must be seeded before initTab runs, because initTab makes one fragment per title;
     * with an empty list no tabs would be built.
     */
    @Override
    protected void init() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titles.add("简评(0)");
        titles.add("长评(0)");
        AndroidBug5497Workaround.assistActivity(this);
        pics = EnjoyApplication.getInstance().getList_emo();
        book_id = getIntent().getIntExtra("data_id", 0);
        initTab();
        // Checking shows the emoji pager and hides the keyboard; unchecking hides the pager and
        // reopens the keyboard. The button label is blank while the pager is open.
        ck_input.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    vp_grid_view.setVisibility(View.VISIBLE);
                    KeyBoardUtils.hintKeyBoard(et_content);
                    ck_input.setText("");
                } else {
                    vp_grid_view.setVisibility(View.GONE);
                    KeyBoardUtils.openKeyboard(et_content);
                    ck_input.setText("表情");
                }
            }
        });
        vp_grid_view.setList(pics);
        // A picked emoji is appended to the end of the current text, not inserted at the cursor,
        // and the cursor is then moved to the new end.
        vp_grid_view.setClickItem(new CustomerEmojiPager.ClickItem() {
            @Override
            public void item(String item) {
                et_content.setText(et_content.getText() + item);
                et_content.setSelection(et_content.getText().length());
            }
        });
    }

    /**
     * Requests the comment summary with fixed arguments 1, 10 and 1 and uses only its two counts.
     * For example, 3 short and 5 long give the labels 简评(3) and 长评(5). Errors and replies that are
     * not ok leave the current labels in place.
     */
    private void getComment() {
        Api.getInstance().getService(Service.class)
                .book_comments(book_id, 1, 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookCommentsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposable field, so each newer request replaces
                        // the one stored there.
                        disposable = d;
                    }

                    @Override
                    public void onNext(BookCommentsModel bookCommentsModel) {
                        if (bookCommentsModel.isOk() && bookCommentsModel.getData() != null) {
                            // Clearing and re-adding keeps exactly two labels, which matches the
                            // two fragments.
                            titles.clear();
                            titles.add("简评(" + bookCommentsModel.getData().getShort_evaluate_num() + ")");
                            titles.add("长评(" + bookCommentsModel.getData().getLong_evaluate_num() + ")");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Makes the navigator rebuild its title views, which read the
                                    // new labels through getTitleView.
                                    magic_indicator.getNavigator().notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts a comment on book_id. It is a reply only when event() has set to_user_id and
     * comment_id since the last successful send.
     */
    private void addComment(String content) {
        // The loading state is hidden only in onComplete or onError, not in onNext.
        showLoading();
        Api.getInstance().getService(Service.class)
                .comment_add(book_id, content, to_user_id, comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        ToastUtils.showSafeToast(result.getMsg());
                        if (result.isOk()) {
                            et_content.setText("");
                            et_content.setHint("输入评论内容");
                            // The reply target is cleared so the next send carries 0 for both ids
                            // unless another comment is clicked.
                            to_user_id = 0;
                            comment_id = 0;
                            // Lets other subscribers know a comment was added, then refreshes the
                            // tab counts.
                            EventBus.getDefault().post(new EventUpdateComment());
                            getComment();
                        } else if (result.getCode() == 1002) {
                            checkToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Called through EventBus when a comment is picked. It only records the target and changes the
     * hint; nothing is sent until the user taps send.
     */
    @Subscribe
    public void event(EventClickComment eventClickComment) {
        et_content.setHint("回复@" + eventClickComment.getUser_name());
        to_user_id = eventClickComment.getUser_id();
        comment_id = eventClickComment.getComment_id();
    }


    @OnClick({R.id.iv_back, R.id.et_content, R.id.tv_send})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_content:
                // Unchecking fires the listener set in init, which closes the emoji pager and
                // opens the keyboard.
                ck_input.setChecked(false);
                break;
            case R.id.tv_send:
                // TextUtils.isEmpty checks only for zero length, so text made only of spaces still
                // gets sent.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtils.showSafeToast("内容不能为空!");
                } else {
                    addComment(et_content.getText().toString());
                }
                break;
        }
    }


    /**
     * Builds one fragment per title, with data_type 1 for the first and 2 for the second. It then
     * wires the navigator and pager together and starts the count request.
     */
    private void initTab() {
        // The adapter is set while mTabs is still empty. The notifyDataSetChanged call after the
        // loop makes it pick up the fragments.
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
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = new CommentsListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("data_id", book_id);
            bundle.putInt("data_type", i + 1);
            fragment.setArguments(bundle);
            mTabs.add(fragment);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows titles, not mTabs. It agrees with the pager only while both
                // hold two entries.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colours are the same, so only the line indicator marks the
                // current tab.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        viewpager.getAdapter().notifyDataSetChanged();
        // A limit equal to the tab count keeps every fragment alive while the user switches tabs.
        viewpager.setOffscreenPageLimit(mTabs.size());
        viewpager.setCurrentItem(0);
        magic_indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes, and each title's click handler moves
        // the pager in the other direction.
        ViewPagerHelper.bind(magic_indicator, viewpager);
        getComment();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_book_comments;
    }
}
