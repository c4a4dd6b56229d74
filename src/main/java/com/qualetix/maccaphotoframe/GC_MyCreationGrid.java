/*
 * Lists the .gif files from the folder named after the app on external storage, newest first by
 * modification time. They appear in a grid of square thumbnails a third of the screen wide, loaded
 * by Glide. The list is read once in onCreate, so a file saved later shows only when the screen is
 * created again. A tap passes that file's absolute path to GC_SaveImage under the "path" extra,
 * and Back acts like the system back key.
 */
package com.qualetix.maccaphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Grid of the GIFs that GC_EditorActivity saved in the app's folder, newest first; a tap opens
 * GC_SaveImage on that file.
 */
public class GC_MyCreationGrid extends Activity {

    /**
     * Filled once in onCreate; the adapter and the click listener both index into it by grid
     * position, so the two stay in step.
     */
    ArrayList<File> gifs = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_cap_grid_layout);

        File folder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        // Only names ending in ".gif" are kept, and the match is case-sensitive, so a name ending
        // in ".GIF" is left out.
        File[] files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".gif");
            }
        });
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // grid empty instead of failing.
        if (files != null) {
            gifs.addAll(Arrays.asList(files));
        }
        Collections.sort(gifs, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a puts larger timestamps, the newest files, first;
                // Long.compare avoids the overflow that subtracting two longs into an int could
                // cause.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        // One third of the screen width, used for both sides of each cell so the thumbnails are
        // square.
        final int width = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = findViewById(R.id.gridView1);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return gifs.size();
            }

            public Object getItem(int position) {
                return gifs.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells already have their size, so only newly inflated cells get their
                // layout params.
                if (convertView == null) {
                    convertView = LayoutInflater.from(GC_MyCreationGrid.this).inflate(R.layout.gc_grid_single, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
                }
                ImageView iv = convertView.findViewById(R.id.ivpip_tiny);
                // Glide is called on every bind, so a recycled cell gets the image of its new
                // position.
                Glide.with(GC_MyCreationGrid.this).load(gifs.get(position)).into(iv);
                return convertView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GC_MyCreationGrid.this, GC_SaveImage.class);
                // The absolute path names the file without regard to this screen's working folder.
                intent.putExtra("path", gifs.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
