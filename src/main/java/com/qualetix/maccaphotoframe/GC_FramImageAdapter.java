/*
 * Supplies the cells of the frame-picker grid, each showing one frame thumbnail loaded
 * asynchronously by the shared ImageLoader, plus a download marker for frames not marked
 * available. The adapter keeps its own copy of the list, which changes only through notifyData,
 * and passes taps back to the hosting GC_FrameActivity by position.
 */
package com.qualetix.maccaphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class GC_FramImageAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<GC_FrameModel> photoartList = new ArrayList<GC_FrameModel>();
    private LayoutInflater mInflater;
    ImageLoader imgLoader;
    int width;
    int height;

    public GC_FramImageAdapter(Context c, ArrayList<GC_FrameModel> list, ImageLoader imgLdr) {
        mInflater = LayoutInflater.from(c);
        // Copies the caller's entries, so later changes to that list are not seen until
        // notifyData.
        photoartList.addAll(list);
        mContext = c;
        // Sized for two columns with spacing: on a screen 1080 pixels wide, width is 540 - 20 =
        // 520 and height is 520 + 90 = 610.
        width = mContext.getResources().getDisplayMetrics().widthPixels / 2 - 20;
        height = width + 90;
        imgLoader = imgLdr;
    }

    public int getCount() {
        return photoartList.size();
    }

    public Object getItem(int position) {
        return photoartList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows already carry their ViewHolder in the tag, so inflation and view lookups
        // run only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gc_phrd_img_raw, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            holder = new ViewHolder();

            holder.icon = convertView.findViewById(R.id.ivpip_tiny);
            holder.iv_download = convertView.findViewById(R.id.iv_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setAdjustViewBounds(true);
        holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // resetViewBeforeLoading clears a recycled cell's old thumbnail before the new one
        // arrives, and power-of-two sampling into RGB_565 keeps the decoded bitmap small.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // Stretches to exactly the cell size without keeping aspect ratio,
                        // matching the layout params set on the row.
                        return Bitmap.createScaledBitmap(bitmap, width, height, false);
                    }
                })
                .displayer(new SimpleBitmapDisplayer()).build();
        imgLoader.displayImage(photoartList.get(position).FramePath, holder.icon, options);

        if (photoartList.get(position).IsAvailable) {
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.iv_download.setVisibility(View.VISIBLE);
        }
        // The cast requires the adapter's context to be a GC_FrameActivity, and the position
        // passed is an index into this adapter's copy of the list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ((GC_FrameActivity) mContext).itemClickOnGrid(position);
            }
        });

        return convertView;
    }

    /**
     * Passing the list given to the constructor is fine, because clear acts only on the internal
     * copy.
     */
    public void notifyData(ArrayList<GC_FrameModel> list) {
        photoartList.clear();
        photoartList.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView icon, iv_download;
        TextView title;
    }

}
