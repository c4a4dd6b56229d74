/*
 * Shows a grid of sticker images and hands the tapped one back to the caller. Entries come first
 * from the assets "emoji" folder, then from files in internal storage under emoji/ plus
 * folderName. onCreate fills stickerList and sets up the Universal Image Loader singleton before
 * attaching StickerAdapter, because getView uses imageLoader and the two option sets. A tap
 * decodes the chosen image into the static bmp2 and finishes with RESULT_OK.
 */
package com.qualetix.maccaphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GC_StickerGridActivity2 extends Activity implements
		AdapterView.OnItemClickListener {

	int width;
	ImageView back, download_crown;
	GridView gv;
	StickerAdapter adapter;
	DisplayImageOptions optsFull, optsThumb;
	ArrayList<GC_FrameModel> stickerList = new ArrayList<GC_FrameModel>();
	/**
	 * Holds the sticker decoded on the latest tap. Because it is static, it outlives this activity
	 * and is overwritten by each new pick.
	 */
	public static Bitmap bmp2;
	int pos = 0;
	public final int RESULT_FROM_ONLINE_CROWN = 101;
	private ImageLoader imageLoader;
	String[] names;
	String folderName;
	String[] folders;
	int screenHeight, screenWidth;
	DisplayMetrics metrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_cap_grid_layout);

		// Keeps the display awake while this grid is in the foreground.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		try {
			// The returned names are relative to the "emoji" asset folder and carry no directory
			// prefix.
			folders = getAssets().list("emoji");
			
		} catch (IOException e1) {
			
		}

		

		stickerList.clear();
		for (int i = 0; i < folders.length; i++) {
			folders[i] = "emoji/" + folders[i];
			stickerList.add(new GC_FrameModel("assets://" + folders[i], true));
		}
		// mkdirs creates the directory when it is missing, so listFiles has a directory to read.
		// Its files are appended after all asset entries, in whatever order listFiles returns
		// them.
		File f = new File(this.getFilesDir() + "/emoji/" + folderName);
		if (!f.exists())
			f.mkdirs();
		File[] imagePaths = f.listFiles();
		for (File file : imagePaths) {
			stickerList.add(new GC_FrameModel("file://" + file.getAbsolutePath(),
					true));
		}

		initImageLoader();
		imageLoader = ImageLoader.getInstance();
		
		
		back = findViewById(R.id.btnBack);

		gv = findViewById(R.id.gridView1);

		adapter = new StickerAdapter(this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	private void initImageLoader() {
		// optsFull decodes without downscaling, and ARGB_4444 uses 2 bytes per pixel instead of
		// the 4 of ARGB_8888.
		optsFull = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnLoading(0).bitmapConfig(Bitmap.Config.ARGB_4444)
				.build();
		// optsThumb scales each image to exactly the target view size.
		optsThumb = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();
		// optsThumb becomes the default options, and a weak-reference memory cache lets the
		// garbage collector reclaim bitmaps that are not in use.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(optsThumb)
				.memoryCache(new WeakMemoryCache()).build();
		ImageLoader.getInstance().init(config);
	}

	private class StickerAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		public Activity activity;
		int width;

		public StickerAdapter(Activity a) {
			activity = a;
			inflater = activity.getLayoutInflater();
			// Each cell is a square one third of the screen width. On a 1080-pixel-wide screen
			// that gives 360x360 cells.
			width = activity.getResources().getDisplayMetrics().widthPixels / 3;

		}

		public int getCount() {
			return stickerList.size();
		}

		public Object getItem(int position) {
			return stickerList.get(position);
		}

		public class ViewHolder {
			LinearLayout ll_border;
			ImageView iv;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// New cells are inflated and sized once, and their ViewHolder is stored in the tag.
			// Recycled cells reuse that holder and skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gc_grid_single, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(width,
						width));

				holder.ll_border = convertView
						.findViewById(R.id.ll_border);
				holder.iv = convertView
						.findViewById(R.id.ivpip_tiny);
				holder.iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			GC_FrameModel mod = stickerList.get(position);

			// Every entry built in onCreate passes true, so cells load unscaled with optsFull;
			// optsThumb only applies to entries marked unavailable.
			if (mod.IsAvailable) {
				imageLoader.displayImage(mod.FramePath, holder.iv, optsFull);
			} else {
				imageLoader.displayImage(mod.FramePath, holder.iv, optsThumb);
			}

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		GC_FrameModel mod = stickerList.get(pos);

		this.pos = pos;

		adapter.notifyDataSetChanged();

		if (mod.IsAvailable) {

			// Asset entries come first; downloaded files fall back to decoding from disk
			try {
				InputStream stream = getAssets().open(folders[pos]);
				bmp2 = BitmapFactory.decodeStream(stream);
				stream.close();

			} catch (Exception e) {
				bmp2 = BitmapFactory
						.decodeFile(mod.FramePath.replace("file://", ""));
			}

			Intent i = new Intent();
			i.putExtra("imagName", false);
			// The caller reads the chosen image from the static bmp2, not from the intent.
			setResult(RESULT_OK, i);
			finish();
		}

	}

}
