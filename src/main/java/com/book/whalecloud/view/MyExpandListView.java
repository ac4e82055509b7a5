package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The chapter catalogue list, with a jump to a given chapter.
 */
public class MyExpandListView extends ExpandableListView {

    public MyExpandListView(Context context) {
        super(context);
    }

    public MyExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expands the group if needed, then selects the child and scrolls it into view at the top.
     */
    public void scroll(int groupPosition, int childPosition) {
        if (getExpandableListAdapter() == null || groupPosition < 0
                || groupPosition >= getExpandableListAdapter().getGroupCount()) {
            return;
        }
        if (!isGroupExpanded(groupPosition)) {
            expandGroup(groupPosition);
        }
        setSelectedChild(groupPosition, childPosition, true);
    }
}
