/*
 * Lets the user pick a frame from a grid of thumbnails gathered from two places: the fram_thumb
 * asset folder, and each subfolder of fram_thumb in internal storage, whose thumb.jpg is used.
 * Asset entries come first, so grid positions count them before the stored ones. Choosing one
 * stores its position in the static selected field and finishes with RESULT_OK for the caller to
 * read. The image loader is set up before the adapter is built, and its memory and disk caches are
 * cleared when the activity is destroyed.
 */
package com.qualetix.maccaphotoframe;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GC_FrameActivity extends Activity
{
	private String[] thumbNames;
	ArrayList<GC_FrameModel> frameList = new ArrayList<GC_FrameModel>();
	ImageLoader imgLoader;

	GridView frameGrid;
	public static int selected;

	String frm_name;

	Uri selectedImage;

	public static File ImageTemp;
	GC_FramImageAdapter adapter;

	String[] frameThumbs;

	Bitmap b;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_phrd_frame_grid);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		findById();
		Environment.getExternalStorageState();

		try
		{
			thumbNames = getAssets().list("fram_thumb");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		getAssetPhotoArtName();
		// Created if missing so listFiles has a directory to read; each entry in it is taken as a
		// folder holding thumb.jpg.
		File file = new File(getFilesDir() + "/" + "fram_thumb");
		if (!file.exists())
		{
			file.mkdirs();

		}
		File[] filenames = file.listFiles();
		if (filenames != null)
		{
			for (File tmpf : filenames)
			{
				// Stored entries are marked available, like the asset entries, so neither shows
				// the download marker.
				frameList.add(new GC_FrameModel("file://" + tmpf.getAbsolutePath() + "/" + "thumb.jpg", true));
			}
		}

		initImageLoader();
		adapter = new GC_FramImageAdapter(GC_FrameActivity.this, frameList,
				imgLoader);
		frameGrid.setAdapter(adapter);

	}

	void getAssetPhotoArtName()
	{

		try
		{
			frameThumbs = this.getAssets().list("fram_thumb");

		} catch (IOException e)
		{

			e.printStackTrace();
		}

		// If the listing threw, frameThumbs is null and this loop throws.
		for (int i = 0; i < frameThumbs.length; i++)
		{
			frameThumbs[i] = "fram_thumb" + "/" + frameThumbs[i];
			frameList.add(new GC_FrameModel("assets://" + frameThumbs[i], true));
		}

	}

	private void initImageLoader()
	{

		// These are the defaults for display calls that pass no options of their own; the adapter
		// passes its own.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	public int dpToPx(int dp)
	{
		DisplayMetrics displayMetrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		// For example, 10 dp at a density of 2.5 gives 25 pixels.
		return Math.round(dp * displayMetrics.density);
	}

	void findById()
	{
		frameGrid = findViewById(R.id.PipGrid);

		ImageButton back = findViewById(R.id.btnBack);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();

			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	public void itemClickOnGrid(int selectedcp)
	{
		// An index into the grid's list, asset entries first and stored frames after; the caller
		// reads it from this static field because no Intent data is returned.
		selected = selectedcp;

		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onStop()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (imgLoader != null)
		{
			// The disk cache is cleared too, so thumbnails are loaded again from their sources the
			// next time the grid opens.
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();

		}
		super.onDestroy();

	}

	@Override
	public void onBackPressed()
	{

		finish();
	}

	public Bitmap getbitmap(String imageName)
	{
		try
		{
			// Reads from the frame asset folder, not fram_thumb; if loading fails, b keeps the
			// bitmap from the previous call, or null.
			b = getBitmapFromAsset("frame", imageName);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return b;
	}

	private Bitmap getBitmapFromAsset(String strName, String strName2)
			throws IOException
	{
		AssetManager assetManager = getAssets();

		InputStream istr = null;

		try
		{
			istr = assetManager.open(strName + "/" + strName2);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// If open failed, istr is null, and decodeStream returns null, which becomes the result.
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null)
			istr.close();
		return bitmap;
	}

}
