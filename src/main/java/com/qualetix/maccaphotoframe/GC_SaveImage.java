/*
 * Displays a saved image whose file path arrives in the "path" intent extra, with back, share and
 * delete actions on that same file. Every handler re-reads the path from getIntent() when clicked
 * instead of keeping it in a field. Sharing builds an ACTION_SEND chooser, using a content URI or
 * a file URI depending on the Android version. Deleting asks for confirmation, removes the file
 * and reopens GC_MyCreationGrid as the only activity in its task. Back returns to the creation
 * grid.
 */
package com.qualetix.maccaphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GC_SaveImage extends Activity {
	
	/**
	 * Only share, back and iv_delete get click listeners; main_image shows the picture.
	 */
	ImageView share,back,main_image,iv_delete;
	Bitmap save_bmp,main,bmp;
	String stpath;
	  String ImagePath;
 

	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_activity_save_image);

		main_image=findViewById(R.id.iv_main_image);
		back=findViewById(R.id.iv_back);
		share=findViewById(R.id.iv_share);
		iv_delete=findViewById(R.id.iv_delete);
		
		Intent intent=getIntent();
		
		// When the path is empty nothing is loaded, yet the buttons are still wired.
		if(!intent.getStringExtra("path").equals(""))
		{
			String path = intent.getStringExtra("path");
			// Both Glide caches are disabled, so an image just written to this path is read from
			// disk rather than an older cached decode.
			Glide.with(GC_SaveImage.this).load(path)
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.skipMemoryCache( true )
			.crossFade()
			.into(main_image);
		}
		
		
		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
				
			}
		});
	
		share.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
			
				// From API 23 the file is wrapped by FileProvider, which only accepts files inside
				// the paths configured for this authority. Earlier releases send Uri.fromFile
				// directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
				{
		            Intent share = new Intent(android.content.Intent.ACTION_SEND);
		            share.putExtra(Intent.EXTRA_SUBJECT, "");
		            share.setType("image/*");
		  
		            Intent intent=getIntent();
		            File imageFileToShare =new File(intent.getStringExtra("path"));
		        
		            Uri fileUri = FileProvider.getUriForFile(GC_SaveImage.this, "com.qualetix.maccaphotoframe.provider",imageFileToShare);
		  
		            share.putExtra(Intent.EXTRA_STREAM, fileUri);
		            share.putExtra(Intent.EXTRA_TEXT, "Gif");
		            startActivity(Intent.createChooser(share, "Where to Share?"));
		        }
				else
				{
		            Intent share = new Intent(android.content.Intent.ACTION_SEND);
		            share.putExtra(Intent.EXTRA_SUBJECT, "");
		            share.setType("image/*");
		            Intent intent=getIntent();
		            File imageFileToShare =new File(intent.getStringExtra("path"));
		            
		            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
		            share.putExtra(Intent.EXTRA_TEXT, "Gif");
		            startActivity(Intent.createChooser(share, "Where to Share?"));
				}	
		     
			}
		});
		
	iv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) 
			{
				// Removing the title and making the background transparent leaves only the custom
				// gc_deletedialog content on screen.
				final Dialog dialog = new Dialog(GC_SaveImage.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
				dialog.setContentView(R.layout.gc_deletedialog);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				ImageButton btnNo=dialog.findViewById(R.id.btnno);
				ImageButton btnYes=dialog.findViewById(R.id.btnyes);
				btnYes.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View view) 
					{
						Intent intent=getIntent();
						File f = new File(intent.getStringExtra("path"));
						// Dismissing first means the dialog is gone on every path below, including
						// a missing file.
						dialog.dismiss();
						// If the file is already gone nothing else happens.
						if(f.exists())
					  {
				       	if(f.delete())
				       	{
				       		Toast.makeText(getApplicationContext()," Delete successfully",2000).show();
				
				       		// CLEAR_TASK with NEW_TASK makes the grid the only activity, so Back
				       		// cannot return to this screen.
				       		Intent i3 = new Intent(GC_SaveImage.this,GC_MyCreationGrid.class);
				        						i3.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
				   						        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);  
				            						startActivity(i3); 
				       	}
				       	else
				       	{
				       		// Even when delete() returns false, the user is sent to the grid in a
				       		// fresh task.
				       		Toast.makeText(getApplicationContext()," Delete Unsuccessfully",2000).show();
				       		Intent i3 = new Intent(GC_SaveImage.this,GC_MyCreationGrid.class);
				       				i3.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
				       						Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);  
				       				startActivity(i3);
				       	}
				       	
					  }

					}
				});
				btnNo.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View view) 
					{
						// No leaves the file untouched and stays on this screen.
						dialog.cancel();

						
					}
				});
				
				
				dialog.show();		
			}
		});
		}

	@Override
	public void onBackPressed()
	{
	   // super.onBackPressed finishes this activity before GC_MyCreationGrid is started, so the
	   // grid opens on top instead of returning to the previous screen.
	   super.onBackPressed();
	   Intent i1 = new Intent(GC_SaveImage.this,GC_MyCreationGrid.class);
	   startActivity(i1);
	}
	

}
