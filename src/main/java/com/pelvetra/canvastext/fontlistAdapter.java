/*
 * Backs a font list with one row per name in Utils.arrayString. Each row is shown in the typeface
 * Utils.FileStreamTypeface returns for its position, the same index DrawText.setTextTypeface
 * takes.
 */
package com.pelvetra.canvastext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvetra.cameraeffect.R;
import com.pelvetra.imagelibutils.Utils;

public class fontlistAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context mContext;

	public fontlistAdapter(Context ctx) {
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = ctx;
	}

	@Override
	public int getCount() {

		return Utils.arrayString.length;
	}

	@Override
	public Object getItem(int position) {
		return Utils.arrayString[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView tvlistFont;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row stores its TextView in the view's tag so recycled rows skip the lookup; text
		// and typeface are set on every call because a recycled row may still show another font.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_fontlist, null);
			viewHolder = new ViewHolder();

			viewHolder.tvlistFont = convertView
					.findViewById(R.id.tvFontList);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.tvlistFont.setText(Utils.arrayString[position]);
		viewHolder.tvlistFont.setTypeface(Utils.FileStreamTypeface(mContext, position));

		return convertView;
	}

}
