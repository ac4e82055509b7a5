/*
 * Shows a book's chapter catalogue as an expandable list grouped into sections, and sends a
 * chapter tap either to the reader or to a purchase flow. init reads the book extras, builds the
 * adapter over section_list and then loads sections into that same list. The child-click handler
 * turns a group/child pair into a flat chapter index with caluatePosition. Free or already-ordered
 * chapters are bookmarked at that index and opened at once, while paid, unordered ones go through
 * showBuyDialog, which fetches prices before showing the dialog. Both purchase calls use the
 * order_id and position saved at tap time, then bookmark, open the reader and close this screen.
 */
package com.book.whalecloud.ui.book;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.dialog.BookBuyDialog;
import com.book.whalecloud.ui.book.adapter.MyExpandAdapter;
import com.book.whalecloud.ui.book.model.NovelContentModel;
import com.book.whalecloud.ui.book.model.NovelSectionModel;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.utils.UserLocalData;
import com.book.whalecloud.view.MyExpandListView;
import com.glong.reader.DirectionItem;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SectionsActivity extends BaseActivity {

    @BindView(R.id.expand_list)
    MyExpandListView expand_list;

    /**
     * Group data shared with the expandable adapter; initData refills this same list object in
     * place instead of assigning a new one, then notifies the adapter.
     */
    List<NovelSectionModel.Section> section_list = new ArrayList<>();
    private MyExpandAdapter mCatalogueAdapter;

    String name;

    int book_id;
    /**
     * Passed through unchanged as the book_vip extra to every reader launch.
     */
    int isVip;
    /**
     * Page of the paid chapter last tapped. It is read by bookQuery for prices and by
     * order_book_section, so it must be set before showBuyDialog runs.
     */
    int order_id=0;
    /**
     * Flat chapter index of the paid chapter last tapped, saved as the bookmark after either
     * purchase succeeds; after orderAllSection the reader still opens at this chapter.
     */
    int position;
    /**
     * Created on first need and then kept, so later taps reuse one dialog and its listeners.
     */
    BookBuyDialog dialog_buy;

    @Override
    protected void init() {
        // Missing extras fall back to 0 for book_id and isVip and to null for name; all three are
        // forwarded unchanged whenever the reader is opened.
        book_id = getIntent().getIntExtra("data_id", 0);
        name = getIntent().getStringExtra("data_name");
        isVip=getIntent().getIntExtra("book_vip", 0);
        // The adapter must exist before initData, because that method's response handler calls
        // notifyDataSetChanged on it.
        initRefreshLayout();
        initData();
    }

    private void initRefreshLayout() {
        mCatalogueAdapter = new MyExpandAdapter(section_list, this);
        expand_list.setAdapter(mCatalogueAdapter);

        expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Indexes into the data as last loaded, so it relies on section_list matching what
                // the list currently shows.
                DirectionItem item = section_list.get(groupPosition).getDirectory().get(childPosition);
                //如果是付费章节，并且未购买。。。
                if (item.getIs_pay() == 1 && item.getIs_order() != 1) {
                    // Buying needs a session token: with none, a toast is shown and no dialog
                    // opens.
                    if(TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())){
                        ToastUtils.showSafeToast("请先登录");
                        return false;
                    }
                    // Both values are saved for the purchase callbacks, which run later and no
                    // longer have the tapped item.
                    order_id=item.getPage();
                    position = caluatePosition(groupPosition, childPosition);
                    showBuyDialog();
                } else {
                    // The bookmark is written before the reader starts, using the flat index
                    // across all groups rather than the index within the group.
                    UserLocalData.putBookMark(getBaseContext(), book_id, caluatePosition(groupPosition, childPosition));
                    Intent intent1 = new Intent(getBaseContext(), NovelReadActivity.class);
                    intent1.putExtra("data_id", book_id);
                    intent1.putExtra("data_name", name);
                    intent1.putExtra("book_vip", isVip);
                    startActivity(intent1);
                    // Closing this screen means that going back from the reader does not return to
                    // the catalogue.
                    finish();
                }
                // Returning false on every path leaves the click unconsumed, so the list's default
                // handling still runs.
                return false;
            }
        });

    }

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
        // Prices are fetched on every call, even when the dialog already exists, so the coin
        // amounts match the current book_id and order_id. The dialog is shown only when the
        // response is ok, and any failure leaves nothing on screen.
        Api.getInstance().getService(Service.class).bookQuery(book_id,order_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<NovelContentModel.Data>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposable field; each request in this class
                        // overwrites it, so it holds only the latest subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<NovelContentModel.Data> result) {
                        if (result.isOk()) {
                            dialog_buy.setCoin(result.getResult().getCoins());
                            dialog_buy.setAll_coin(result.getResult().getAll_subscribe_coins());
                            dialog_buy.Show();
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

    private void orderSection() {
        // Buys the single chapter saved in order_id.
        Api.getInstance().getService(Service.class).order_book_section(book_id, order_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        // The server message is shown whatever the outcome.
                        ToastUtils.showSafeToast(result.getMsg());
                        if (result.isOk()) {
                            // On success, user info is refreshed, the catalogue is reloaded and
                            // the reader opens at the bought chapter. Code 1002 is handed to
                            // checkToken, and other failures show only the message.
                            EnjoyApplication.getInstance().RequestNewUserinfo();
                            initData();
                            UserLocalData.putBookMark(getBaseContext(), book_id, position);
                            Intent intent1 = new Intent(getBaseContext(), NovelReadActivity.class);
                            intent1.putExtra("data_id", book_id);
                            intent1.putExtra("data_name", name);
                            intent1.putExtra("book_vip", isVip);
                            startActivity(intent1);
                            finish();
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

    private void orderAllSection() {
        // Buys every chapter of the book. Success follows the same path as orderSection, and the
        // bookmark still points at the chapter that was tapped.
        Api.getInstance().getService(Service.class).order_all_section(book_id).subscribeOn(Schedulers.io())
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
                            initData();
                            UserLocalData.putBookMark(getBaseContext(), book_id, position);
                            Intent intent1 = new Intent(getBaseContext(), NovelReadActivity.class);
                            intent1.putExtra("data_id", book_id);
                            intent1.putExtra("data_name", name);
                            intent1.putExtra("book_vip", isVip);
                            startActivity(intent1);
                            finish();
                        }else if (result.getCode() == 1002) {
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

    //计算当前章节所在的全局位置
    private int caluatePosition(int groupPosition, int childPosition) {
        // Adds up the child counts of every group before groupPosition, then adds the child
        // offset, giving a zero-based index over all chapters. Example: groups of 10 and 8
        // chapters with groupPosition 2 and childPosition 3 give 10 + 8 + 3 = 21. Only groups
        // before groupPosition are counted, so later groups never change the result.
        int position_sum = 0;
        for (int i = 0; i < groupPosition; i++) {
            position_sum += section_list.get(i).getDirectory().size();
        }
        position_sum += childPosition;
        return position_sum;
    }

    private void initData() {
        Api.getInstance().getService(Service.class).bookSections(book_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<NovelSectionModel.Section>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<NovelSectionModel.Section>> result) {
                        // Old groups are cleared first, so a reload after a purchase replaces the
                        // list rather than appending to it.
                        section_list.clear();
                        section_list.addAll(result.getResult());
                        mCatalogueAdapter.notifyDataSetChanged();
                        // Every group is expanded so all chapters are visible without tapping
                        // headers. Expansion comes after the notify, so the adapter already
                        // reports the new groups.
                        for (int i = 0; i < result.getResult().size(); i++) {
                            expand_list.expandGroup(i);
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
    protected int getContentResourseId() {
        // Layout that supplies expand_list and iv_back for the view binding.
        return R.layout.activity_sections;
    }

    @OnClick({R.id.iv_back})
    public void viewClick(View view) {
        // Only the back icon is bound here, and it simply closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
