/*
 * A full-width dialog pinned to the top of the screen shows parent filter categories in a vertical
 * RecyclerView backed by a BookFilterParentAdapter.
 */
package com.book.whalecloud.ui.bookClassify;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.bookClassify.adapter.BookFilterParentAdapter;
import com.book.whalecloud.ui.bookClassify.model.ClassifyCateModel;

import java.util.List;

public class BookFilterDialog extends Dialog {

    TextView tv_ok;
    TextView tv_reset;

    RecyclerView rv_parent;

    BookFilterParentAdapter parent_adapter;

    List<ClassifyCateModel.Parent> parents;


    /**
     * The adapter is created in onCreate from the parents list held at that moment. A list set
     * later is handed to the adapter by setParents.
     */
    public BookFilterDialog(Context context) {
        // Applies the dialog style resource; no views exist until onCreate runs.
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_news);
        // The views are looked up before initView, which attaches the click listener and adapter
        // to them.
        tv_ok = findViewById(R.id.tv_ok);
        rv_parent = findViewById(R.id.rv_parent);
        tv_reset = findViewById(R.id.tv_reset);
        initView();

    }

    public List<ClassifyCateModel.Parent> getParents() {
        // Returns the stored reference, which is null if setParents was never called.
        return parents;
    }

    public void setParents(List<ClassifyCateModel.Parent> parents) {
        this.parents = parents;
        // This guards calls made before onCreate, when no adapter exists yet.
        if (parent_adapter != null) {
            parent_adapter.setNewData(parents);
        }
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.TOP;//可以设置dialog的位置
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽全屏
        // The height wraps the content, so the dialog grows only as tall as its list.
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowParams);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // parents may still be null here if setParents has not run yet.
        parent_adapter = new BookFilterParentAdapter(R.layout.item_filter_parent, parents);
        rv_parent.setAdapter(parent_adapter);
        rv_parent.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
