/*
 * Runs a paginated novel reader with a chapter drawer, per-paragraph comments, colour modes, font
 * sizing and paid-chapter purchase. init reads the saved mode, font size, bookmark and intent
 * extras, then builds the reader, the drawer and the comment list before initData fetches the
 * sections. initDirectory flattens the sections into directory_list, which both the reader adapter
 * and the drawer index by section_index, and gotoSection opens the starting chapter and loads its
 * paragraph comment counts. A turn that reports NEED_VIP records order_id and buy_index and opens
 * the buy dialog. A successful purchase refetches the sections, and freshDirectory then opens
 * buy_index. dispatchTouchEvent turns short taps into paragraph-comment opening, page turns in the
 * outer quarters, or the settings panel in the middle.
 */
package com.book.whalecloud.ui.book;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.dialog.BookBuyDialog;
import com.book.whalecloud.ui.book.adapter.BookCommentProgramAdapter;
import com.book.whalecloud.ui.book.adapter.MyExpandAdapter;
import com.book.whalecloud.ui.book.adapter.MyReaderAdapter;
import com.book.whalecloud.ui.book.model.BookAllCommentModel;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.book.model.NovelContentModel;
import com.book.whalecloud.ui.book.model.NovelSectionModel;
import com.book.whalecloud.ui.book.view.PartCommentView;
import com.book.whalecloud.ui.book.view.SettingView;
import com.book.whalecloud.ui.mine.model.CustomModel;
import com.book.whalecloud.utils.AndroidBug5497Workaround;
import com.book.whalecloud.utils.KeyBoardUtils;
import com.book.whalecloud.utils.ScreenUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.utils.UserLocalData;
import com.book.whalecloud.view.ClearEditText;
import com.book.whalecloud.view.CustomerEmojiPager;
import com.book.whalecloud.view.EmptyView;
import com.book.whalecloud.view.MyExpandListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.glong.reader.DirectionItem;
import com.glong.reader.TurnStatus;
import com.glong.reader.widget.OnReaderWatcherListener;
import com.glong.reader.widget.PageChangedCallback;
import com.glong.reader.widget.PartLocation;
import com.glong.reader.widget.ReaderView;
import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NovelReadActivity extends BaseActivity {
    /**
     * 电子书阅读器
     */
    private static final String TAG = "ReadingActivity";
    /**
     * Modes for showData: NORMAL is used only while no comment adapter exists, REFREH replaces the
     * loaded list and MORE appends the next page.
     */
    private static final int STATE_NORMAL = 0x00;
    private static final int STATE_REFREH = 0x01;
    private static final int STATE_MORE = 0x02;
    /**
     * Set by refreshData and loadMoreData before each request, and switched to REFREH by showData
     * once it has created the adapter.
     */
    private int state = STATE_NORMAL;
    /**
     * One-based page of the paragraph comment list sent to book_comments_program; reset to 1 by
     * refreshData and by gotoSection.
     */
    private int currPage = 1;//页码


    /**
     * Performs every page and chapter turn and reports a TurnStatus that the callers act on; it
     * also holds the paragraph comment counts and the tapped paragraph rectangles.
     */
    private ReaderView.ReaderManager mReaderManager;// 阅读器管理
    /**
     * Receives directory_list through setChapterList whenever the directory is rebuilt.
     */
    private ReaderView.Adapter<DirectionItem, NovelContentModel> mAdapter;

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;// 抽屉布局
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;// 段落评论列表

    @BindView(R.id.setting_view)
    SettingView mSettingView;// 设置View
    @BindView(R.id.extend_reader)
    ReaderView mReaderView;// 阅读器

    /**
     * Set on ACTION_DOWN in dispatchTouchEvent and compared on ACTION_UP to tell a tap from a long
     * press.
     */
    private long mDownTime;// 按下时间

    /**
     * Down coordinates used both for the tap-slop test and for choosing the tap zone or paragraph.
     */
    private float mDownX;// down at x
    private float mDownY;// down at y

    /**
     * Every chapter of every section in section order, so a position here is the flat chapter
     * index used by section_index, buy_index and the reader manager. Each item is stamped with
     * book_id and the id of the section that owns it.
     */
    List<DirectionItem> directory_list = new ArrayList<>();
    /**
     * Filled in place with clear and addAll, after which sectionAdapter.notifyDataSetChanged is
     * called instead of creating a new adapter.
     */
    List<NovelSectionModel.Section> section_list = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_pre)
    TextView tv_pre;
    @BindView(R.id.tv_cate)
    TextView tv_cate;
    /**
     * Flat index of the open chapter in directory_list, started from the saved bookmark for
     * book_id and stored again by gotoSection, onChapterChanged and onDestroy.
     */
    int section_index = 0;
    /**
     * Taken from the "data_id" extra, 0 if absent; it keys the bookmark and every request.
     */
    private int book_id;

    @BindView(R.id.navigation)
    NavigationView mNavigationView;
    @BindView(R.id.rv_section)
    MyExpandListView rv_section;
    /**
     * Built over section_list in initRecyclerViewAndDrawerLayout; child clicks are mapped to flat
     * chapter indexes by caluatePosition.
     */
    private MyExpandAdapter sectionAdapter;

    @BindView(R.id.part_comment_view)
    PartCommentView part_comment_view;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.to_view)
    View to_view;

    @BindView(R.id.rg_mode)
    RadioGroup rg_mode;
    @BindView(R.id.rb_default)
    RadioButton rb_default;
    @BindView(R.id.rb_light)
    RadioButton rb_light;
    @BindView(R.id.rb_protect_eye)
    RadioButton rb_protect_eye;
    /**
     * Colour scheme code read by setMode: 1 to 3 come from the radio buttons, and other values are
     * read back from UserLocalData.
     */
    int mode = 1;

    /**
     * The getPage value of the chapter to buy, sent to bookQuery for the price and to
     * order_book_section for the purchase.
     */
    int order_id;
    /**
     * Holds the open chapter's getPage value, not a section group id; the comment list, comment
     * counts and new comments are all requested with it. It stays 1 until the directory loads.
     */
    int section_id = 1;
    /**
     * Paragraph index returned by checkClickPart for the tapped paragraph; sent with comment list
     * requests and new comments.
     */
    int program;

    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.et_content)
    ClearEditText et_content;
    @BindView(R.id.ck_input)
    CheckBox ck_input;
    @BindView(R.id.vp_grid_view)
    CustomerEmojiPager vp_grid_view;
    /**
     * Emoji list from the application, shown in the emoji pager.
     */
    List<CustomModel> pics;
    private BookCommentProgramAdapter adapter_program;
    /**
     * Whether another comment page exists, from the last answered request; false until the first
     * answer, so load-more before that only shows a toast.
     */
    boolean has_next;
    @BindView(R.id.decrease_font)
    TextView decrease_font;
    @BindView(R.id.increase_font)
    TextView increase_font;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * False until the first chapter's comment-count request ends, answered or failed.
     */
    boolean init;
    /**
     * Kept between 40 and 60 in steps of 5 by enabling and disabling the font buttons; the value
     * here is replaced by the saved size in init.
     */
    int fontSize = 50;
    /**
     * From the "last_chapter" extra; when true initDirectory opens the last chapter instead of the
     * bookmark.
     */
    private boolean last_charpter;
    /**
     * From the "book_vip" extra; 1 marks the book as VIP in the buy dialog.
     */
    private int isVip;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_novel_read;
    }

    @Override
    protected void init() {
        // mode and fontSize must be read before initReader, which checks a radio button, sets the
        // text size and applies setMode from them. section_index must be read before initData,
        // whose directory build opens it.
        mode = UserLocalData.getBookMode();
        fontSize = UserLocalData.getBookFont();
        book_id = getIntent().getIntExtra("data_id", 0);
        section_index = UserLocalData.getBookMark(getBaseContext(), book_id);
        isVip = getIntent().getIntExtra("book_vip", 0);
        last_charpter = getIntent().getBooleanExtra("last_chapter", false);
        Log.e("bmbmbm", "section_index" + section_index);
        tv_title.setText(getIntent().getStringExtra("data_name"));
        // Starting title-bar colour; setMode replaces it when the reader is set up.
        ll_title.setBackgroundColor(Color.parseColor("#70333333"));
        // Registered before initReader, so the setChecked call there fires this listener and
        // applies the saved mode through setMode.
        rg_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_default:
                        mode = 1;
                        setMode();
                        break;
                    case R.id.rb_light:
                        mode = 2;
                        setMode();
                        break;
                    case R.id.rb_protect_eye:
                        mode = 3;
                        setMode();
                        break;
                    default:
                        // Cleared by the settings panel, which stores a background as mode 4-7.
                        mode = UserLocalData.getBookMode();
                        setMode();
                }
            }
        });
        // Order matters: initDirectory uses mAdapter and mReaderManager from initReader and
        // notifies sectionAdapter from initRecyclerViewAndDrawerLayout, so both must exist before
        // initData's answer arrives.
        initReader();
        initRecyclerViewAndDrawerLayout();
        initRefreshLayout();
        ck_input.setChecked(false);
        initData();
    }

    /**
     * Persists the mode together with the font size, then applies one of three colour schemes.
     * Mode 1 is a white page, mode 2 a dark page with light text, and mode 3 a beige page. Both
     * pages are redrawn so the visible spread changes at once. Modes 4-7 are the settings panel's
     * backgrounds.
     */
    private void setMode() {
        // Saving both values here means every mode change also stores the current font size.
        UserLocalData.putBookInfo(fontSize, mode);
        // A mode outside 1 to 7 changes no colours but has already been saved above.
        switch (mode) {
            case 1:
                to_view.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_title.setBackgroundColor(Color.parseColor("#70333333"));
                mReaderView.setBackgroundColor(Color.parseColor("#ffffff"));
                mReaderView.getColorsConfig().setTextColor(Color.parseColor("#666666"));
                mReaderView.getColorsConfig().setBatteryColor(Color.parseColor("#666666"));
                // Both pages are redrawn so the colours show without a page turn.
                mReaderView.invalidateBothPage();
                break;
            case 2:
                to_view.setBackgroundColor(Color.parseColor("#333333"));
                ll_title.setBackgroundColor(Color.parseColor("#333333"));
                mReaderView.setBackgroundColor(Color.parseColor("#333333"));
                mReaderView.getColorsConfig().setTextColor(Color.parseColor("#AAAAAA"));
                mReaderView.getColorsConfig().setBatteryColor(Color.parseColor("#AAAAAA"));
                mReaderView.invalidateBothPage();
                break;
            case 3:
                to_view.setBackgroundColor(Color.parseColor("#F3EDE2"));
                ll_title.setBackgroundColor(Color.parseColor("#70333333"));
                mReaderView.setBackgroundColor(Color.parseColor("#F3EDE2"));
                mReaderView.getColorsConfig().setTextColor(Color.parseColor("#666666"));
                mReaderView.getColorsConfig().setBatteryColor(Color.parseColor("#666666"));
                mReaderView.invalidateBothPage();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                // Backgrounds 1-4 of the settings panel (PopViewPagerAdapter), 4 being dark.
                int bg = Color.parseColor(new String[]{"#FFFFFF", "#F5EBD2", "#CCE8CF", "#3A3A3A"}[mode - 4]);
                to_view.setBackgroundColor(bg);
                ll_title.setBackgroundColor(Color.parseColor("#70333333"));
                mReaderView.setBackgroundColor(bg);
                // Mode 7 is the only background given the light text colour, matching its dark
                // background.
                mReaderView.getColorsConfig().setTextColor(Color.parseColor(mode == 7 ? "#AAAAAA" : "#666666"));
                mReaderView.getColorsConfig().setBatteryColor(Color.parseColor(mode == 7 ? "#AAAAAA" : "#666666"));
                mReaderView.invalidateBothPage();
                break;
        }

    }

    private void initRefreshLayout() {
        AndroidBug5497Workaround.assistActivity(this);
        pics = EnjoyApplication.getInstance().getList_emo();
        // Pull-to-refresh reloads page 1 of the paragraph comments, and pull-up loads the next
        // page.
        refreshLayout.setRefreshHeader(new ClassicsHeader(NovelReadActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(NovelReadActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
                // The spinner is closed after a fixed 2 s delay, whether or not the request has
                // been answered.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // has_next comes from the previous answer, so an empty toast is shown once the
                // loaded count reaches the server total.
                if (has_next) {
                    loadMoreData();
                    refreshLayout.finishLoadMore(2000);
                } else {
                    ToastUtils.showSafeToast(NovelReadActivity.this, "没有更多数据啦");
                    refreshLayout.finishLoadMore(1000);
                }

            }
        });
        ck_input.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking swaps the keyboard for the emoji grid and blanks the label; unchecking
                // hides the grid, reopens the keyboard and restores the label.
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
        vp_grid_view.setClickItem(new CustomerEmojiPager.ClickItem() {
            @Override
            public void item(String item_emoji) {
                // The emoji is appended to the end of the text, not at the cursor, and the cursor
                // is then moved to the end.
                et_content.setText(et_content.getText() + item_emoji);
                et_content.setSelection(et_content.getText().length());
            }
        });
    }

    /**
     * Advances the page before the request; showData appends the result because state is MORE.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        currPage++;
        getComment();
    }

    /**
     * Goes back to page 1 so showData replaces the list; used after paragraph taps, likes and new
     * comments.
     */
    private void refreshData() {
        state = STATE_REFREH;
        currPage = 1;
        getComment();
    }


    /**
     * Requests 10 comments of page currPage for the open chapter (section_id) and the tapped
     * paragraph (program). Failed or not-ok answers are ignored, so the list keeps its current
     * contents.
     */
    private void getComment() {
        Api.getInstance().getService(Service.class).book_comments_program(book_id, section_id, 10, currPage, program)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookCommentsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request overwrites the same inherited disposable field, so it holds
                        // only the latest subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(BookCommentsModel result) {
                        if (result.isOk()) {
                            if (result.getData() != null) {
                                showData(result.getData().getReview_content());
                                // Another page exists while the pages loaded so far hold fewer
                                // than the total: page 2 with limit 10 and total 25 gives 20 < 25,
                                // true; page 3 gives 30 < 25, false.
                                has_next = (currPage * result.getLimit() < result.getTotal());
                            }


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
     * state NORMAL, or any state while no adapter exists, creates the adapter and then switches to
     * REFRESH. After that, plain getComment calls replace the list. REFRESH clears and reloads;
     * MORE appends.
     */
    private void showData(List<BookCommentsModel.CommentItem> content) {
        switch (adapter_program == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                adapter_program = new BookCommentProgramAdapter(content);
                adapter_program.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is read from the adapter's current data at the clicked
                        // position.
                        BookCommentsModel.CommentItem item = adapter_program.getData().get(position);
                        switch (view.getId()) {
                            case R.id.ll_like:
                                // Type 1 is sent for the like control and type 2 for dislike; on
                                // success the list is reloaded from page 1 so the new counts
                                // appear.
                                Api.getInstance().getService(Service.class).comment_like(item.getId(), 1)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Result>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Result result) {
                                                if (result.isOk()) {
                                                    refreshData();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                break;
                            case R.id.ll_dislike:
                                Api.getInstance().getService(Service.class).comment_like(item.getId(), 2)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Result>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Result result) {
                                                if (result.isOk()) {
                                                    refreshData();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                break;
                        }
                    }
                });
                // Created only once; later answers reach this adapter through the REFREH and MORE
                // branches.
                mRecyclerView.setAdapter(adapter_program);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                state = STATE_REFREH;
                break;
            case STATE_REFREH:
                adapter_program.getData().clear();
                adapter_program.addData(content);
                break;
            case STATE_MORE:
                adapter_program.addData(content);
                break;
            default:
        }
        // Each loaded page also closes the emoji grid and hides the keyboard.
        ck_input.setChecked(false);
        KeyBoardUtils.hintKeyBoard(et_content);
        // Counts only the loaded items, not the server total: after two full pages of 10 it shows
        // 20.
        tv_comment_num.setText("本段吐槽(+" + adapter_program.getData().size() + ")");
        // The empty view covers the list only when nothing was loaded.
        empty_view.setVisibility(adapter_program.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * First load of the section list. The answer rebuilds the directory and opens the starting
     * chapter; on error the reader stays empty.
     */
    private void initData() {
        Api.getInstance().getService(Service.class).bookSections(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<NovelSectionModel.Section>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<NovelSectionModel.Section>> result) {
                        // Cleared and refilled in place so the drawer adapter sees the new
                        // sections when it is notified.
                        section_list.clear();
                        section_list.addAll(result.getResult());
                        initDirectory();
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
     * Same section request as initData, made after a purchase so that the bought chapters load;
     * the answer goes to freshDirectory, which opens buy_index instead of the bookmark.
     */
    private void refreshSection() {
        Api.getInstance().getService(Service.class).bookSections(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<NovelSectionModel.Section>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<NovelSectionModel.Section>> result) {
                        section_list.clear();
                        section_list.addAll(result.getResult());
                        freshDirectory();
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
     * Flattens the sections just as initDirectory does: sections of 3 and 2 chapters give indexes
     * 0 to 2 and then 3 to 4. It then opens the chapter that was bought.
     */
    private void freshDirectory() {
        directory_list.clear();
        for (NovelSectionModel.Section section : section_list) {
            for (DirectionItem item : section.getDirectory()) {
                item.setBook_id(book_id);
                item.setSection_id(section.getId());
                directory_list.add(item);
            }
        }
        mAdapter.setChapterList(directory_list);
        mAdapter.notifyDataSetChanged();
        sectionAdapter.notifyDataSetChanged();
        gotoSection(buy_index);

    }

    private void initDirectory() {
        directory_list.clear();
        for (NovelSectionModel.Section section : section_list) {
            for (DirectionItem item : section.getDirectory()) {
                item.setBook_id(book_id);
                item.setSection_id(section.getId());
                directory_list.add(item);
            }
        }
        // Opening the last chapter overrides the bookmark: with 12 chapters section_index becomes
        // 11.
        if (last_charpter) {
            section_index = directory_list.size() - 1;
        }
        // Requires section_index to lie inside directory_list. section_id is set here as well, so
        // it is already correct if gotoSection reports NEED_VIP and skips its own update.
        section_id = directory_list.get(section_index).getPage();
        mAdapter.setChapterList(directory_list);
        mAdapter.notifyDataSetChanged();
        sectionAdapter.notifyDataSetChanged();
        gotoSection(section_index);
        // Next and catalogue buttons are enabled only when the book has more than one chapter.
        if (directory_list != null && directory_list.size() > 1) {
            tv_next.setEnabled(true);
            tv_cate.setEnabled(true);
        }
    }

    private void initReader() {
        // 初始化一个ReaderManager管理
        mReaderView.setOpenPaperEffect(UserLocalData.getBookEffect() == 1);
        mReaderManager = new ReaderView.ReaderManager();
        mReaderManager.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_program_msg), BitmapFactory.decodeResource(getResources(), R.drawable.ic_comment_msg_num));
        // 设置适配器
        mAdapter = new MyReaderAdapter();
        mReaderView.setReaderManager(mReaderManager);
        // 其他配置
        mReaderView.setLineSpace(UserLocalData.getBookLineSpace());
        // Modes 4 to 7 check no radio button; the setMode call at the end of this method applies
        // them.
        switch (mode) {
            case 1:
                rb_default.setChecked(true);
                break;
            case 2:
                rb_light.setChecked(true);
                break;
            case 3:
                rb_protect_eye.setChecked(true);
                break;
        }
        mReaderView.setTextSize(fontSize);
        // The bounds 40 and 60 disable the matching button so the size cannot leave that range.
        decrease_font.setEnabled(fontSize != 40);
        increase_font.setEnabled(fontSize != 60);
        // Maps the size to progress steps: 40 gives 1, 50 gives 3, 60 gives 5.
        progressBar.setProgress((fontSize - 35) / 5);
        mReaderView.setAdapter(mAdapter);
        mReaderView.setPageChangedCallback(new PageChangedCallback() {
            @Override
            public TurnStatus toPrevPage() {
                // The status is returned to the reader view after the toast or buy dialog has been
                // handled here.
                TurnStatus status = mReaderManager.toPrevPage();
                if (status == TurnStatus.NO_PREV_CHAPTER) {
                    ToastUtils.showSafeToast("没有上一章啦");
                } else if (status == TurnStatus.NEED_VIP) {
                    if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                        ToastUtils.showSafeToast("请先登录");
                    } else {
                        // The chapter to buy is the one before the current one, so order_id and
                        // buy_index both take section_index - 1.
                        order_id = directory_list.get(section_index - 1).getPage();
                        buy_index = section_index - 1;
                        showBuyDialog();
                    }
                }
                return status;
            }

            @Override
            public TurnStatus toNextPage() {
                TurnStatus status = mReaderManager.toNextPage();
                if (status == TurnStatus.NO_NEXT_CHAPTER) {
                    ToastUtils.showSafeToast("没有下一章啦");
                } else if (status == TurnStatus.NEED_VIP) {
                    if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                        ToastUtils.showSafeToast("请先登录");
                    } else {
                        // Mirrors the previous-page case with the following chapter, section_index
                        // + 1.
                        order_id = directory_list.get(section_index + 1).getPage();
                        buy_index = section_index + 1;
                        showBuyDialog();
                    }
                }
                return status;
            }
        });
        mReaderManager.setOnReaderWatcherListener(new OnReaderWatcherListener() {
            @Override
            public void onChapterChanged(int chapter_index, int page_index) {
                // Chapter changes are ignored until the first gotoSection's comment-count request
                // ends (answered or failed) and sets init. This keeps the initial load from
                // overwriting section_index and the bookmark before the saved chapter has been
                // opened.
                if (init) {
                    Log.e("bmbmbm", "onChapterChanged" + chapter_index);
                    section_index = chapter_index;
                    // The open chapter's page value is refreshed so comment requests and new
                    // comments go to the chapter now shown.
                    section_id = directory_list.get(section_index).getPage();
                    UserLocalData.putBookMark(getBaseContext(), book_id, section_index);
                    // Posted through runOnUiThread so the button updates run on the UI thread
                    // whichever thread reports the change.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_pre.setEnabled(section_index != 0);
                            tv_next.setEnabled(section_index != directory_list.size() - 1);
                        }
                    });
                    // Loads the paragraph comment counts for the chapter just entered.
                    getAllComment();
                }
            }

            @Override
            public void onPageChanged(int current_index) {

            }

            @Override
            public void onChapterDownloadError(int chapter_index) {

            }

            @Override
            public void onChapterDownloadStart(int chapter_index) {

            }

            @Override
            public void onChapterDownloadSuccess(int chapter_index) {


            }

        });
        // Applies the colours after the reader is configured; for modes 4 to 7 this is the only
        // place they are applied at start-up.
        setMode();
    }


    /**
     * Opens chapter index at page 0. Only LOAD_SUCCESS and DOWNLOADING count as opened; then the
     * index becomes the bookmark and the paragraph counts are fetched.
     */
    private void gotoSection(final int index) {
        TurnStatus status = mReaderManager.toSpecifiedChapter(index, 0);
        if (status == TurnStatus.LOAD_SUCCESS || status == TurnStatus.DOWNLOADING) {
            section_index = index;
            section_id = directory_list.get(index).getPage();
            UserLocalData.putBookMark(getBaseContext(), book_id, index);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new chapter starts its paragraph comments from page 1, and the catalogue
                    // drawer closes after a choice.
                    currPage = 1;
                    if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
                        mDrawerLayout.closeDrawer(mNavigationView);
                    }
                    tv_pre.setEnabled(section_index != 0);
                    tv_next.setEnabled(section_index != directory_list.size() - 1);
                }
            });
            // Fetches the paragraph comment counts for the chapter; when this request ends, init
            // is set and onChapterChanged starts following chapter changes.
            Api.getInstance().getService(Service.class).book_all_comment(book_id, section_id, 1, 30)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookAllCommentModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(BookAllCommentModel result) {
                            if (result.isOk()) {
                                if (result.getData().getParagraph_review_nums() != null) {
                                    // onNext already runs on the main thread, so runOnUiThread
                                    // runs the update at once.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The counts go into the manager, and both pages are
                                            // redrawn so the markers appear.
                                            mReaderManager.setNums(result.getData().getParagraph_review_nums());
                                            mReaderView.invalidateBothPage();
                                        }
                                    });
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Without the counts the chapter is still open, so chapter changes are
                            // followed from here on as well.
                            init = true;
                        }

                        @Override
                        public void onComplete() {
                            // init becomes true here or in onError, whichever ends this request.
                            init = true;
                        }
                    });
        } else if (status == TurnStatus.NEED_VIP) {
            if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                ToastUtils.showSafeToast("请先登录");
            } else {
                order_id = directory_list.get(index).getPage();
                buy_index = index;
                showBuyDialog();
            }
        }
    }

    int buy_index;

    /**
     * Turns a group and child position into a flat directory_list index: with groups of 3, 4 and 2
     * chapters, group 2 child 1 gives 3 + 4 + 1 = 8.
     */
    private int caluatePosition(int groupPosition, int childPosition) {
        int sum = 0;
        for (int i = 0; i < groupPosition; i++) {
            sum += section_list.get(i).getDirectory().size();
        }
        return sum + childPosition;
    }

    private void initRecyclerViewAndDrawerLayout() {
        sectionAdapter = new MyExpandAdapter(section_list, this);
        rv_section.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                gotoSection(caluatePosition(groupPosition, childPosition));
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        rv_section.setAdapter(sectionAdapter);
        // Locked closed so a swipe cannot open the drawer; only tv_cate opens it. While open it is
        // unlocked so a swipe can close it, and on close it is locked again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Buys the single chapter order_id. On success the user info is reloaded and the sections are
     * refetched, which opens buy_index; code 1002 triggers the inherited token check.
     */
    private void orderSection() {
        Api.getInstance().getService(Service.class).order_book_section(book_id, order_id)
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
                            EnjoyApplication.getInstance().RequestNewUserinfo();
                            refreshSection();
                        } else if (result.getCode() == 1002) {
                            checkToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Buys every chapter of the book and then follows the same success and token handling as
     * orderSection.
     */
    private void orderAllSection() {
        Api.getInstance().getService(Service.class).order_all_section(book_id)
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
                            EnjoyApplication.getInstance().RequestNewUserinfo();
                            refreshSection();
                        } else if (result.getCode() == 1002) {
                            checkToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @OnClick({R.id.tv_pre, R.id.tv_cate, R.id.tv_next, R.id.tv_send, R.id.iv_back, R.id.iv_back_comment, R.id.iv_top, R.id.iv_location, R.id.decrease_font, R.id.increase_font})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.increase_font:
                // Grows by 5 and disables the increase button at 60: 55 becomes 60, progress 5,
                // increase disabled.
                fontSize += 5;
                mReaderView.setTextSize(fontSize);
                decrease_font.setEnabled(true);
                progressBar.setProgress((fontSize - 35) / 5);
                increase_font.setEnabled(fontSize != 60);
                // The new size is saved at once together with the current mode.
                UserLocalData.putBookInfo(fontSize, mode);
                break;
            case R.id.decrease_font:
                // Shrinks by 5 and disables the decrease button at 40: 45 becomes 40, progress 1,
                // decrease disabled.
                fontSize -= 5;
                mReaderView.setTextSize(fontSize);
                progressBar.setProgress((fontSize - 35) / 5);
                decrease_font.setEnabled(fontSize != 40);
                increase_font.setEnabled(true);
                UserLocalData.putBookInfo(fontSize, mode);
                break;
            case R.id.iv_location:
                // Finds the group and child holding section_index: with groups of 3 and 4 and
                // index 5, the first group is skipped (sum 3) and the drawer scrolls to group 1,
                // child 2. Index 0 is skipped by the condition.
                if (rv_section != null && section_index > 0 && section_list != null) {
                    int pos = 0;
                    int sum = 0;
                    for (NovelSectionModel.Section section : section_list) {
                        if (section_index < sum + section.getDirectory().size()) {
                            rv_section.scroll(pos, section_index - sum);
                            break;
                        } else {
                            pos++;
                            sum += section.getDirectory().size();
                        }
                    }
                }
                break;
            case R.id.iv_top:
                if (rv_section != null) {
                    rv_section.scroll(0, 0);
                }
                break;
            case R.id.iv_back_comment:
                part_comment_view.dismiss();
                break;
            case R.id.tv_cate:
                if (!mDrawerLayout.isDrawerOpen(mNavigationView)) {
                    mDrawerLayout.openDrawer(mNavigationView);
                }
                break;
            case R.id.tv_pre:
                TurnStatus pre = mReaderManager.toPrevChapterFirst();
                // Only a loaded chapter is redrawn here; a locked one leads to the buy dialog for
                // the chapter before.
                if (pre == TurnStatus.LOAD_SUCCESS) {
                    mReaderView.invalidateBothPage();
                } else if (pre == TurnStatus.NEED_VIP) {
                    if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                        ToastUtils.showSafeToast("请先登录");
                        // Without a login the method returns before the buttons are updated.
                        return;
                    } else {
                        order_id = directory_list.get(section_index - 1).getPage();
                        buy_index = section_index - 1;
                        showBuyDialog();
                    }
                }
                // Buttons reflect section_index, which changes through onChapterChanged once init
                // is set.
                tv_pre.setEnabled(section_index != 0);
                tv_next.setEnabled(section_index != directory_list.size() - 1);
                break;
            case R.id.tv_next:
                TurnStatus next = mReaderManager.toNextChapter();
                if (next == TurnStatus.LOAD_SUCCESS) {
                    mReaderView.invalidateBothPage();
                } else if (next == TurnStatus.NEED_VIP) {
                    if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                        ToastUtils.showSafeToast("请先登录");
                        return;
                    } else {
                        order_id = directory_list.get(section_index + 1).getPage();
                        buy_index = section_index + 1;
                        showBuyDialog();
                    }
                }
                tv_pre.setEnabled(section_index != 0);
                tv_next.setEnabled(section_index != directory_list.size() - 1);
                break;
            case R.id.tv_send:
                // Blank input is rejected before any request is made.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtils.showSafeToast("内容不能为空!");
                    return;
                }
                addComment(et_content.getText().toString());
                break;
        }
    }

    /**
     * Posts a comment on the open chapter and the tapped paragraph. On success the input is
     * cleared, page 1 of the list is reloaded and the paragraph counts are refreshed. The loading
     * indicator is hidden in onError or in onComplete, which follows onNext.
     */
    private void addComment(String content) {
        showLoading();
        Api.getInstance().getService(Service.class).comment_section_add(book_id, content, section_id, program)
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
                            refreshData();
                            getAllComment();
                        } else {
                            // Code 1002 leads to the inherited token check; other failures only
                            // show the server message.
                            if (result.getCode() == 1002) {
                                checkToken();
                            }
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
     * Refreshes the paragraph comment counts for section_id and redraws the pages; unlike
     * gotoSection's request it leaves init unchanged.
     */
    private void getAllComment() {
        Log.e("bmbmbm", "getAllComment" + section_id);
        Api.getInstance().getService(Service.class).book_all_comment(book_id, section_id, 1, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookAllCommentModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BookAllCommentModel result) {
                        if (result.isOk()) {
                            if (result.getData().getParagraph_review_nums() != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mReaderManager.setNums(result.getData().getParagraph_review_nums());
                                        mReaderView.invalidateBothPage();
                                    }
                                });
                            }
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

    @Override
    public void onBackPressed() {

        // Each back press closes one layer: drawer first, then settings, then the comment panel,
        // and only then the activity.
        if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
            mDrawerLayout.closeDrawer(mNavigationView);
        } else if (mSettingView.isShowing()) {
            mSettingView.dismiss();
        } else if (part_comment_view.isShowing()) {
            part_comment_view.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A tap is an up event that comes before the long-press timeout, has moved less than the
        // paging slop horizontally, and began below to_view; vertical movement is not tested.
        long longPress = ViewConfiguration.getLongPressTimeout();
        int slop = ViewConfiguration.get(this).getScaledPagingTouchSlop();

        int width = ScreenUtils.getScreenWidth(this);
        // Tap zones on a 1080 px screen: x below 270 turns back, x above 810 turns forward, and
        // the middle opens settings.
        int pre_start = width / 4;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录第一个手指的按下事件的时间
                mDownTime = System.currentTimeMillis();
                mDownX = event.getX();
                mDownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                mUpTime = System.currentTimeMillis();


                // Down events and anything not taken below go to super, so the reader view still
                // receives swipes.
                if ((System.currentTimeMillis() - mDownTime) < longPress && Math.abs(event.getX() - mDownX) < slop && mDownY > to_view.getMeasuredHeight()) {
                    // to_view's height is subtracted so the tap is tested in the reader's
                    // coordinates, where the paragraph rectangles lie.
                    if (!mSettingView.isShowing() && !part_comment_view.isShowing() && checkClickPart(mDownX, mDownY - to_view.getMeasuredHeight()) > 0) {
                        // 只有点到有评论的地方才显示，也就是点中part
                        program = checkClickPart(mDownX, mDownY - to_view.getMeasuredHeight());
                        // Another paragraph's list starts again from its first page.
                        refreshData();
                        part_comment_view.show();
                        return true;
                    } else {
                        if (!mSettingView.isShowing() && !mDrawerLayout.isDrawerOpen(mNavigationView) && !part_comment_view.isShowing()) {
                            if (mDownX < pre_start) {
                                if (mReaderManager != null) {
                                    TurnStatus pre = mReaderManager.toPrevPage();
                                    if (pre == TurnStatus.NO_PREV_CHAPTER) {
                                        ToastUtils.showSafeToast("没有上一章啦");
                                    } else if (pre == TurnStatus.NEED_VIP) {
                                        // A locked previous chapter goes through gotoSection,
                                        // which shows the login toast or the buy dialog for it.
                                        gotoSection(section_index - 1);
                                    } else {
                                        mReaderView.invalidateBothPage();
                                    }

                                }
                                return true;
                            } else if (mDownX > width * 3 / 4) {
                                if (mReaderManager != null) {
                                    TurnStatus next = mReaderManager.toNextPage();
                                    if (next == TurnStatus.NO_NEXT_CHAPTER) {
                                        ToastUtils.showSafeToast("没有下一章啦");
                                    } else if (next == TurnStatus.NEED_VIP) {
                                        // Same handling for a locked following chapter.
                                        gotoSection(section_index + 1);
                                    } else {
                                        mReaderView.invalidateBothPage();
                                    }
                                }
                                return true;
                            } else {
                                // A middle tap is consumed and opens settings; it only reaches
                                // here when no panel or drawer is open.
                                mSettingView.show();
                                return true;
                            }
                        }
                    }

                }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Hit-tests the reader's paragraph rectangles, each widened by range_padding on every side,
     * and returns the first match's part index. 0 means nothing was hit, so a part with index 0
     * cannot open comments.
     */
    private int checkClickPart(float x, float y) {
        if (mReaderManager != null && mReaderManager.getReaderResolve() != null && mReaderManager.getReaderResolve().getmPartLocations() != null) {
            for (PartLocation rect : mReaderManager.getReaderResolve().getmPartLocations()) {
                if (x >= rect.getRectF().left - range_padding && x <= rect.getRectF().right + range_padding && y >= rect.getRectF().top - range_padding && y <= rect.getRectF().bottom + range_padding) {
                    return rect.getPart_index();
                }
            }
        }

        return 0;

    }

    private long mUpTime;
    /**
     * Extra hit margin, in pixels, around each paragraph rectangle in checkClickPart.
     */
    float range_padding = 10;


    /**
     * Created once on first use; its listener buys one chapter or the whole book.
     */
    BookBuyDialog dialog_buy;

    private void showBuyDialog() {
        if (dialog_buy == null) {
            dialog_buy = new BookBuyDialog(this);
            dialog_buy.setClickListener(new BookBuyDialog.ClickListener() {
                @Override
                public void order() {
                    orderSection();

                }

                @Override
                public void orderAll() {
                    orderAllSection();
                }
            });

        }
        // Fetches the price of chapter order_id and the whole-book price; the dialog opens only on
        // an ok answer, and code 1002 runs the token check.
        Api.getInstance().getService(Service.class).bookQuery(book_id,order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<NovelContentModel.Data>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<NovelContentModel.Data> result) {
                        if (result.isOk()){
                            dialog_buy.setCoin(result.getResult().getCoins());
                            dialog_buy.setIsbookVip(isVip==1);
                            dialog_buy.setAll_coin(result.getResult().getAll_subscribe_coins());
                            dialog_buy.Show();
                        }else if (result.getCode()==1002){
                            checkToken();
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bookmark and the reader settings are saved again when the activity ends.
        UserLocalData.putBookMark(getBaseContext(), book_id, section_index);
        UserLocalData.putBookInfo(fontSize, mode);
    }
}
