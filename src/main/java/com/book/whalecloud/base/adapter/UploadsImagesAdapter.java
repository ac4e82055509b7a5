/*
 * Shows each selected image path in a list cell and signals deletions back to the caller. A
 * non-empty path is loaded into the image view through GlideUtils and shows a delete button. An
 * empty entry shows the add-image drawable with its delete button hidden. A tap on the delete
 * button passes the cell position to the ClickRemove callback given at construction, and the
 * caller then edits the list.
 */
package com.book.whalecloud.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//选择图片的adapter，空字符串表示添加按钮
public class UploadsImagesAdapter extends CommonAdapter<String> {

    /**
     * Receives the delete taps. It is set once in the constructor and is not checked for null
     * before it is used.
     */
    ClickRemove clickRemove;

    public UploadsImagesAdapter(Context context, List<String> datas, ClickRemove clickRemove) {
        super(context, R.layout.item_upload_images, datas);
        this.clickRemove = clickRemove;
    }

    @Override
    protected void convert(ViewHolder holder, String path, int position) {
        if (path.length() > 0) {
            GlideUtils.load(EnjoyApplication.getApplication().getApplicationContext(), path, ((ImageView) holder.getView(R.id.iv_img)));
            holder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) holder.getView(R.id.iv_img)).setImageResource(R.drawable.ic_add_image);
            holder.getView(R.id.iv_del).setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled view never keeps a listener for
        // an older position, even while the button is hidden.
        holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRemove.delete(position);
            }
        });
    }

    /**
     * Implemented by the owner of the data list, which removes the entry at the given position and
     * refreshes the adapter.
     */
    public interface ClickRemove {
        void delete(int position);
    }
}
