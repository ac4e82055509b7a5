/*
 * Keeps a three-column grid of up to Max image paths, where an empty string at the end of the list
 * acts as the add cell. addImage, addImages and delImage edit the shared list and refresh the
 * adapter. A tap on the empty cell calls ClickListener.AddImage so the host can supply an image.
 * getImagesJson returns the paths as a JSON array without the placeholder.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.R;
import com.book.whalecloud.base.adapter.UploadsImagesAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图上传
 */
public class UploadMultyImagesView extends LinearLayout {
    private View mView;
    RecyclerView recyclerview;
    private LayoutInflater mInflater;
    UploadsImagesAdapter adapter;
    ArrayList<String> lists = new ArrayList<>();
    /**
     * The image count at which the add cell stops being appended; setMax only affects later edits,
     * not the current list.
     */
    int Max = 3;

    public int getMax() {
        return Max;
    }

    public void setMax(int max) {
        Max = max;
    }

    public String getImagesJson() {
        // The trailing placeholder is removed from a copy, so the grid keeps its add cell.
        ArrayList<String> paths = new ArrayList<>(lists);
        if (paths.size() > 0 && paths.get(paths.size() - 1).length() <= 0) {
            paths.remove((paths.size() - 1));
        }
        // The list is serialized, parsed back and serialized again, so the result is a JSON array
        // string such as ["a.jpg"].
        return JSONArray.parseArray(JSONObject.toJSONString(paths)).toJSONString();
    }

    public UploadMultyImagesView(Context context) {
        this(context, null);
        initView();
    }
    /**
     * Returns the first entry, which is the empty placeholder when no image has been added yet.
     */
    public String getFirst(){
        if (lists.size()>0)
            return lists.get(0);
        return "";
    }
    public UploadMultyImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public UploadMultyImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The shorter constructors chain down and also call initView, so this guard limits
        // inflation and the first placeholder to one pass, while the adapter below is rebuilt on
        // every call.
        if (mView == null) {
            mInflater = LayoutInflater.from(getContext());
            mView = inflate(getContext(), R.layout.view_upload_images, this);
            recyclerview = mView.findViewById(R.id.recyclerview);
            lists.add("");
        }
        adapter = new UploadsImagesAdapter(getContext(), lists, new UploadsImagesAdapter.ClickRemove() {
            @Override
            public void delete(int pos) {
                delImage(pos);
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Only the empty placeholder cell reacts to taps; cells that hold a path do
                // nothing.
                if (clickListener != null && lists.get(position).length() <= 0)
                    clickListener.AddImage();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }

    public void delImage(int index) {
        lists.remove(index);
        // A list left empty, or below Max without a placeholder (it was full), gets its placeholder
        // back so the add cell stays visible.
        if (lists.size() <= 0 || (lists.size() < Max && lists.get(lists.size() - 1).length() > 0)) {
            lists.add("");
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Removes the last entry, which is the placeholder while below Max, appends the path, then
     * re-adds the placeholder while still under Max. With Max 3, [a, ""] plus b gives [a, b, ""],
     * and adding c then gives [a, b, c].
     */
    public void addImage(String path) {
        if (lists.size() > 0)
            lists.remove((lists.size() - 1));
        lists.add(path);
        if (lists.size() < Max) {
            lists.add("");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like addImage for several paths. The batch is not trimmed to Max, so the placeholder
     * is only added back if the total stays under it.
     */
    public void addImages(List<String> path) {
        if (lists.size() > 0)
            lists.remove((lists.size() - 1));
        lists.addAll(path);
        if (lists.size() < Max) {
            lists.add("");
        }
        adapter.notifyDataSetChanged();
    }


    ClickListener clickListener;

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void AddImage();
    }
}
