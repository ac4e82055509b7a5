/*
 * Backs an ExpandableListView with a list of catalogue sections. Each row is inflated once and
 * then reused through convertView, and every bind looks its data up again by position, so the
 * adapter keeps no per-row state. Ids are bare positions and are declared unstable, so the list
 * view rebinds rows by position after each data change.
 */
package com.book.whalecloud.ui.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.NovelSectionModel;
import com.glong.reader.DirectionItem;

import java.util.List;

/**
 * Chapter catalogue: one group per Section (its title), one child per chapter of its directory.
 * The list is kept by reference, so callers change it and then call notifyDataSetChanged.
 */
public class MyExpandAdapter extends BaseExpandableListAdapter {

    /**
     * May be null, which counts as no groups; the other methods index it without a check and
     * depend on the list view asking only for positions below the counts.
     */
    private List<NovelSectionModel.Section> list;
    private Context context;

    public MyExpandAdapter(List<NovelSectionModel.Section> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section whose directory is null shows as a group with 0 children instead of failing.
        List<DirectionItem> directory = list.get(groupPosition).getDirectory();
        return directory == null ? 0 : directory.size();
    }

    @Override
    public NovelSectionModel.Section getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public DirectionItem getChild(int groupPosition, int childPosition) {
        // Assumes a non-null directory, which holds because getChildrenCount reports 0 children
        // for a null one.
        return list.get(groupPosition).getDirectory().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, e.g. the first chapter of every group gets 0; with
        // hasStableIds false the list view does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, parent, false);
        }
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        NovelSectionModel.Section section = getGroup(groupPosition);
        // Always sets the text, an empty string for a missing title, so a recycled row never keeps
        // the previous group's title.
        tv_title.setText(TextUtils.isEmpty(section.getTitle()) ? "" : section.getTitle());
        return convertView;
    }

    /**
     * Same row as SectionAdapter: the icon shows only for paid chapters, locked until ordered.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child, parent, false);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        ImageView iv_status = convertView.findViewById(R.id.iv_status);
        DirectionItem item = getChild(groupPosition, childPosition);
        tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        if (item.getIs_pay() == 1) {
            iv_status.setVisibility(View.VISIBLE);
            iv_status.setImageResource(item.getIs_order() == 1 ? R.drawable.ic_novel_unlock : R.drawable.ic_novel_lock);
        } else {
            // Hiding the icon here matters for recycled rows, which would otherwise keep the icon
            // of a paid chapter.
            iv_status.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
