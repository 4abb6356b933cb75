/*
 * Shows the thumbnails in /sdcard/jjwallpapers/images/sm/ in a Gallery, each drawn with a faded
 * mirror reflection. The list is kept in reverse order. The selected thumbnail's file name is
 * tracked in image_name, and the buttons, the dialogs and the double-click handler all act on that
 * name. They can set the matching large image in /sdcard/jjwallpapers/images/ (or the thumbnail,
 * if that is missing) as the wallpaper, delete both copies, or open the large image in
 * SeeActivity. Setting the wallpaper runs on a worker thread, which reports back through the
 * static handler so that the toast appears on the UI thread.
 */
package com.WelmeTo;

import MyDefinition.MyDefinition_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.CyviTia.yeexm.Gallery.MyGallery;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.CyviTia.yeexm.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BrowseGallery extends Activity
{
    /**
     * Chunk length used by getBytesbyIn for each read; it has to be positive, because a
     * zero-length read never returns -1.
     */
    private int size = MyDefinition_2.Image.ByteSize;
    private Button set_btn = null;
    private Button delete_btn = null;
    private Button original_btn = null;
    private Button pre_btn = null;
    private Button next_btn = null;
    private String TAG = "BrowseGallery";
    private MyGallery myGallery;
    private ProgressDialog setProcDialog = null;
    /**
     * Shared target of every action; it is written by selection changes, the Original button and
     * the delete dialogs, and read by deletefile, initialize and the double-click handler.
     */
    private String image_name;
    /**
     * Written by the worker thread in initialize just before it sends the handler message that
     * displays them.
     */
    private int iWallWidth = 0;
    private int iWallHeight = 0;
    /**
     * Never changed here; it is passed to SeeActivity alongside image_name.
     */
    private boolean iflocal = true;
     
    private MyAdapter_2 adapter;
    /**
     * Thumbnail files as listFiles returns them, in no guaranteed order; gallery position p maps
     * to index length-p-1.
     */
    private File[] smfiles;
    private int start,end;
    
   
    
    /**
     * Time in ms of the last item click that did not open an image; 0 means there has been none
     * yet.
     */
    private long click = 0;
    private AdView adView;
    
    /**
     * Selected gallery position, first taken from the launching intent and then kept up to date by
     * selection and deletes.
     */
    private int myposition = 0;
    
      
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brower);
		// The caller may pass a starting gallery position as "position"; without it, position 0 is
		// used.
		myposition = getIntent().getIntExtra("position", 0);
		// The buttons must be looked up before noImageSet can run further down, since it disables
		// them.
		init();
		 // A banner ad is added to the adlayout container and asked to load.
		 adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	     if(adView!=null)
	     {
	    	  LinearLayout layout = (LinearLayout) findViewById(R.id.adlayout);
		      layout.addView(adView);
	          adView.loadAd(new AdRequest());
	     }
		// smfiles has to be filled before the adapter is attached, because getCount and getView
		// read it.
		smfiles = getSMPath();
		adapter = new MyAdapter_2();
		myGallery = (MyGallery)findViewById(R.id.gallery);
		myGallery.setFadingEdgeLength(0);
		// A negative spacing makes neighbouring items overlap by 100 pixels.
		myGallery.setSpacing(-100);
		
		myGallery.setAdapter(adapter);
		myGallery.setSelection(myposition);
		
		myGallery.setOnItemSelectedListener(
			 new AdapterView.OnItemSelectedListener()
          {
            public void onItemSelected(AdapterView<?> parent, 
                                       View view, int position, long id)
            {
            	getposition = position;
            	// Reverses the index: with 5 files, position 0 maps to smfiles[4] and position 4
            	// maps to smfiles[0]; a negative result is clamped to 0.
            	int number = smfiles.length-position-1;
            	if(number<=0)number=0;
                image_name = smfiles[number].getName();
                myposition =  position;
            }
            public void onNothingSelected(AdapterView<?> parent) {}
         });
         
         myGallery.setOnItemClickListener(new MyDoubleClick());
         myGallery.setOnItemLongClickListener(new MyItemLongClickListener());

		// getSMPath returns an empty array if the folder is missing; with nothing to show, the
		// notice is shown and the actions are turned off.
		if(smfiles.length<=0)
			noImageSet();
		
		
		
		
		// Created on the UI thread, so the message that initialize sends from its worker thread is
		// handled here, where showing a Toast is allowed.
		handler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				String string = getResources().getString(R.string.txt_set_success)+"\n"+iWallWidth+ " * " +iWallHeight;
				Toast.makeText(BrowseGallery.this, string, Toast.LENGTH_LONG).show();
			}

		};
	}

	private File[] getSMPath()
	{
		// Only the sm folder is listed; the large copies are found later by reusing the same file
		// name under images/.
		File file = new File("/sdcard/jjwallpapers/images/sm/");
		File[] smfiles = file.listFiles();
		return smfiles == null ? new File[0] : smfiles;
	}
	private void deletefile()
	{

		// Removes the thumbnail and the large copy that share image_name; either one may already
		// be missing.
		File file = new File("/sdcard/jjwallpapers/images/sm/" + image_name);
		if (file.exists())
		{
			file.delete();
		}
		File file_1 = new File("/sdcard/jjwallpapers/images/" + image_name);
		if (file_1.exists())
		{
			file_1.delete();
		}
	}
	private void init()
	{
		set_btn = (Button) findViewById(R.id.set_btn);
		delete_btn = (Button) findViewById(R.id.delete_btn);
		original_btn = (Button) findViewById(R.id.original_brower);
		pre_btn=(Button) findViewById(R.id.brower_previous);
		next_btn=(Button) findViewById(R.id.brower_next);
		
		// Each of the three action buttons gets a third of MyDefinition_2.SCREEN.width.
		int width = (int)(MyDefinition_2.SCREEN.width/3.0);
		
		set_btn.setWidth(width);
		delete_btn.setWidth(width);
		original_btn.setWidth(width);
		
		set_btn.setOnClickListener(new SetButtonListener());
		delete_btn.setOnClickListener(new DeleteButtonListener());
		original_btn.setOnClickListener(new OriginalButtonListener());
		pre_btn.setOnClickListener(new PreButtonListener());
		next_btn.setOnClickListener(new NextButtonListener());
		
	}	
	/**
	 * Static, and assigned in onCreate, which has to run before setWallpaperFun can be triggered
	 * from a dialog.
	 */
	protected static Handler handler;

	public void setWallpaperFun()
	{
		// An indeterminate progress dialog stays up while the worker thread decodes and sets the
		// wallpaper.
		setProcDialog = ProgressDialog.show(BrowseGallery.this, getResources().
				getString(R.string.txt_setWall_title), 
				getResources().getString(R.string.txt_setWall_body), true);
		
		new Thread(new Runnable()
		{

			public void run()
			{
				// initialize catches its own IO errors, so the dialog is dismissed even when no
				// wallpaper is set.
				initialize();
				setProcDialog.dismiss();
			}
		}).start();
	}
	
	private void initialize()
	{
			// Scale the large image (or the small one if missing) to the wallpaper size
			int width = (int) (MyDefinition_2.SCREEN.width * MyDefinition_2.SCREEN.density * 2);
			// With width 480, height 800 and density 1.5, the target size is 1440 by 1200 (1200.5
			// truncated).
			int height = (int) (MyDefinition_2.SCREEN.height * MyDefinition_2.SCREEN.density + 0.5);
			
			File lg_file = new File("/sdcard/jjwallpapers/images/" + image_name);
			File sm_file = new File("/sdcard/jjwallpapers/images/sm/" + image_name);
			try
			{				
				FileInputStream input;
				// Prefers the large copy; if only the thumbnail exists, it is stretched to the
				// wallpaper size instead.
				if(lg_file.exists())
					input = new FileInputStream(lg_file);
				else
					input = new FileInputStream(sm_file);
				
				byte[] bytes = getBytesbyIn(input);
				input.close();

				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				// decodeByteArray returns null for data it cannot decode; turning that into an
				// IOException sends it to the shared catch.
				if(bitmap == null)
					throw new IOException("not a picture: " + image_name);
				
				Bitmap mbitmap = Bitmap.createScaledBitmap(bitmap,width,height, true);
				
				setWallpaper(mbitmap);
				// The size is stored before the message is sent, so the toast reads the new
				// values.
				iWallWidth = width;
				iWallHeight = height;
				handler.sendEmptyMessage(0);
				
				if(bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
				
				if(mbitmap != null && !mbitmap.isRecycled())
					mbitmap.recycle();
			}
			catch (FileNotFoundException e)
			{				
				e.printStackTrace();
			} catch (IOException e)
			{ 
				e.printStackTrace();
			}
	}
	private byte[] getBytesbyIn(FileInputStream input)throws IOException
	{
		// Reads the stream to the end in chunks of size bytes and returns the whole file as a
		// single array; the caller closes the input.
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		
		byte[] b = new byte[size];
		int len = 0;
		while(true)
		{
			len = input.read(b,0,size);
			if(len == -1)
				break;
			boutput.write(b,0,len);
		}
		byte[] bytes = boutput.toByteArray();
		
		boutput.close();
		return bytes;
	}
	
	/**
	 * If no Image is there in SD card
	 */
	private void noImageSet()
	{
		// The action buttons stay visible but stop responding, while Previous and Next are removed
		// from the layout.
		Toast.makeText(this, R.string.no_resource, Toast.LENGTH_SHORT).show();
		set_btn.setClickable(false);
		original_btn.setClickable(false);
		delete_btn.setClickable(false);
		next_btn.setVisibility(View.GONE);
		pre_btn.setVisibility(View.GONE);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
		   boolean b;
		   // Back closes this activity directly and reports the key as handled.
		   if(keyCode== KeyEvent.KEYCODE_BACK)
		   {
			           finish();
			           return true;
			} else
			      b = super.onKeyDown(keyCode, event);
		    return b;
		}
	/**
	 * Returns the file decoded and scaled to 320x200 without filtering, or null if the file cannot
	 * be opened or read, or cannot be decoded.
	 */
	private Bitmap getBitmap(String filepath){
		Bitmap bitmap = null;
		File file = new File(filepath);
		try 
		{
			FileInputStream input = new FileInputStream(file);
			byte[] bytes = getBytesbyIn(input);
			input.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			Bitmap original = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			if(original != null)
				bitmap = Bitmap.createScaledBitmap(original, 320, 200, false);	
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
			return bitmap;
	}
	
	/**
	 * For a 320x200 input: the rows from y=133 on (66 rows) are flipped, the output is 320x266,
	 * and the reflection is drawn starting at y=204.
	 */
	private Bitmap getBitmapWithReflection(Bitmap originalImage) {

        // The gap between the reflection and the original image
        final int reflectionGap = 4;

        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        System.out.println(width + " " + height);
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        // Create a bitmap with the flip matrix applied to it.
        // We only want the bottom third of the image.
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, (2 * height) / 3, width,height / 3, matrix, false);

        //Create a new bitmap with same width but taller to fit reflection
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height / 3)+ height, Bitmap.Config.ARGB_8888);

        // Create a new Canvas with the bitmap that's big enough for
        // the image plus reflection
        Canvas canvas = new Canvas(bitmapWithReflection);
        // Draw in the original image
        canvas.drawBitmap(originalImage, 0, 0, null);
        Paint deafaultPaint = new Paint();
        deafaultPaint.setAntiAlias(false);

        // Draw in the reflection
        canvas.drawBitmap(reflectionImage,0, height+reflectionGap, null);

        // Create a shader that is a linear gradient that covers the reflection
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        // The gradient runs from alpha 0x70 at the bottom edge of the original to 0 further down;
        // DST_IN keeps the drawn pixels and scales their alpha by it, so the reflection fades out.
        LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0,
                                             bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff, 0x00ffffff,
                                             Shader.TileMode.MIRROR);
        // Set the paint to use this shader (linear gradient)
        paint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw a rectangle using the paint with our linear gradient
        canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()+ reflectionGap, paint);
        
        // Only the flipped strip is freed; the caller still owns originalImage.
        if(!reflectionImage.isRecycled())
        	reflectionImage.recycle();
        
        return bitmapWithReflection;
	}	

  //////////////Adapter Class//////////////////         
    public class MyAdapter_2 extends BaseAdapter
	{	
    	int mGalleryItemBackground;
    	private Resources getResources(){
    		return null;
    	}
		@Override
		public int getCount()
		{
				// One gallery item per thumbnail file; after a delete this reflects the reloaded
				// array.
				return smfiles.length;
		}
		@Override
		public Object getItem(int position)
		{
			return position;
		}
 
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		private int mwidth;
		private int mheight;
		
		/**
		 * Width is chosen from sizeflags and height is width*960/800; for example, flag 2 gives
		 * 460x552 and flag 1 gives 300x360. Any other flag keeps the previous width, which starts
		 * at 0.
		 */
		public void setLayoutParams(){
			// Unknown size flags keep the previous width
			int tempwidth = mwidth;
			switch(MyDefinition_2.SCREEN.sizeflags){
			case 1:
				tempwidth = 300;
				break;
			case 2:
				tempwidth = 460;
				break;
			case 3:
				tempwidth = 620;
				break;
			case 4:
				tempwidth = 620;
				break;
			default:
				break;	
			}
			mwidth = tempwidth;
			mheight = tempwidth*960/800;
			
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			  setLayoutParams();
			  ImageView view = null;
			  // Files are shown in reverse order
			  int number = smfiles.length-position-1;
			  if(number <= 0) number = 0;
			  File file = smfiles[number];
			  if(file.exists())
			  {
				// convertView is not reused, so every call decodes the file again and builds a new
				// ImageView.
				Bitmap bitmap = getBitmap(file.getAbsoluteFile().toString());
     			view = new ImageView(BrowseGallery.this);
     			view.setLayoutParams(new Gallery.LayoutParams(mwidth,mheight));
     			// A thumbnail that does not decode leaves its item empty.
     			if(bitmap == null)
     				return view;
				Bitmap bitmapWithReflection = getBitmapWithReflection(bitmap);
     			view.setImageBitmap(bitmapWithReflection);
     			// The reflected copy is a separate bitmap, so the scaled thumbnail can be freed
     			// once it has been drawn.
     			if(!bitmap.isRecycled())
     				bitmap.recycle();
			  }
			return view;
		}
		/**
		 * Halves with each step away from the centre: offsets 0, 1 and 2 give 1, 0.5 and 0.25.
		 */
		public float getScale(boolean focused, int offset)
		{
			/* Formula: 1 / (2 ^ offset) */
			return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
		}
	}
	///////////////Button Class////////////////////
	private class OriginalButtonListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			// Reads the Gallery's current selection rather than relying on image_name, and then
			// refreshes image_name and myposition to match it.
			int position = myGallery.getSelectedItemPosition();
			Log.v(TAG, "position = " + position);
			int number = smfiles.length-position-1;
        	if(number<=0)number=0;
            image_name = smfiles[number].getName();
            myposition =  position;
			File file = new File("/sdcard/jjwallpapers/images/" + image_name);
			
			// Only a large copy is opened; when there is just a thumbnail, a toast is shown
			// instead.
			if(file.exists())
			{		    
			    Intent intent = new Intent().setClass(BrowseGallery.this, SeeActivity.class );
			    intent.putExtra("iflocal", iflocal);  
			    intent.putExtra("image_name", image_name);   
			    startActivity(intent);
					    
			}
			else
				Toast.makeText(BrowseGallery.this, R.string.no_largeimg, Toast.LENGTH_SHORT).show();
			
		}
	}
	private class DeleteButtonListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			new AlertDialog.Builder(BrowseGallery.this)
            .setTitle(getResources().getString(R.string.notice))
            //获得系统自带的警告图标
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage(getResources().getString(R.string.delimg))
            //为对话框设置多个按钮
            .setPositiveButton(getResources().getString(R.string.txt_yes), 
            		new DialogInterface.OnClickListener()
            {
            	public void onClick(DialogInterface dialog, int which)
            	{
            		// The file is deleted first and the folder is listed again, so the adapter's
            		// new count matches what is on disk before the notify.
            		deletefile();
            		smfiles = getSMPath();

					adapter.notifyDataSetChanged();
					
					if(smfiles.length<=0)
					{
						noImageSet();
					}
					else
					{	
						// image_name is re-pointed at whatever the Gallery now has selected, so
						// that later actions do not target the deleted name.
						myposition = myGallery.getSelectedItemPosition();
						int number = smfiles.length-myposition-1;
			        	if(number <= 0)
			        		number=0;
			            image_name = smfiles[number].getName();
			            System.out.println(image_name);
					}
            	}
            })
            .setNegativeButton(getResources().getString(R.string.txt_no), 
            		new DialogInterface.OnClickListener()
			{
            	public void onClick(DialogInterface dialog, int which){}
			}).show();
						
		}
	}
	private class MoreButtonListener implements View.OnClickListener
	{
		public void onClick(View v)
		{					
			Intent intent = new Intent().setClass(BrowseGallery.this, LVCategoryActivity.class );
			startActivity(intent);
			BrowseGallery.this.finish();

		}
	}
	private class SetButtonListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			new AlertDialog.Builder(BrowseGallery.this)
            .setTitle(getResources().getString(R.string.notice))
            //获得系统自带的警告图标
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage(getResources().getString(R.string.setwpmsg))
           //为对话框设置多个按钮
            .setPositiveButton(getResources().getString(R.string.txt_yes),
            		new DialogInterface.OnClickListener()
            {
            	public void onClick(DialogInterface dialog, int which)
            	{		
            		 // Runs only after the user confirms; the work itself happens on the worker
            		 // thread started there.
            		 setWallpaperFun();
            	}
            })
            .setNegativeButton(getResources().getString(R.string.txt_no), 
            		new DialogInterface.OnClickListener()
            {
            	public void onClick(DialogInterface dialog, int which){}
            }).show();
		}
	}
	/**
	 * Position last reported by onItemSelected; Previous and Next step from it and keep it within
	 * 0 to length-1.
	 */
	private int getposition=0;
	private class NextButtonListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			// With 5 files, Next stops at position 4 and shows the last-image toast instead of
			// moving.
			if(getposition!=smfiles.length-1)
		    	myGallery.setSelection(++getposition);
		    else{
		    	Toast.makeText(BrowseGallery.this, R.string.txt_lastimage_reached, Toast.LENGTH_LONG).show();
		    }
			
		}
		
	}
	private class PreButtonListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			if(getposition!=0)
		    	myGallery.setSelection(--getposition);	
		    else{
		    	Toast.makeText(BrowseGallery.this, R.string.txt_firstimage_reached, Toast.LENGTH_LONG).show();
		    }
		  
			
		}
		
	}
	
	
   //////////////gallery listener//////////////
	class MyItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
		 public boolean onItemLongClick(AdapterView<?> parent, View view,
                 int position, long id) {
			// Same confirm-and-delete flow as the Delete button, except that it is started by a
			// long press on an item.
			new AlertDialog.Builder(BrowseGallery.this)
          .setTitle(getResources().getString(R.string.notice))
           //获得系统自带的警告图标
          .setIcon(android.R.drawable.ic_dialog_alert)
           .setMessage(getResources().getString(R.string.delimg))
           //为对话框设置多个按钮
           .setPositiveButton(getResources().getString(R.string.txt_yes), 
           		new DialogInterface.OnClickListener()
           {
           	public void onClick(DialogInterface dialog, int which)
           	{
           		deletefile();
           		smfiles = getSMPath();

				adapter.notifyDataSetChanged();
				
				if(smfiles.length<=0)
				{
					noImageSet();
				}
				else
				{	
					myposition = myGallery.getSelectedItemPosition();
					int number = smfiles.length-myposition-1;
		        	if(number <= 0)
		        		number=0;
		            image_name = smfiles[number].getName();
		            System.out.println(image_name);
				}
           	}
           })
           .setNegativeButton(getResources().getString(R.string.txt_no), 
           		new DialogInterface.OnClickListener()
			{
           	public void onClick(DialogInterface dialog, int which){}
			}).show();
		        // Returns false, so the long press is reported as not consumed.
		        return false;
		}
	}
	class MyDoubleClick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			long temp = System.currentTimeMillis();
			// A second click within 500 ms of the stored time opens the image; for example, clicks
			// at 1000 and then 1300 open it, and click keeps 1000 because only non-opening clicks
			// update it.
			if((click!=0)&&((temp-click)<500)){
				File file = new File("/sdcard/jjwallpapers/images/" + image_name);
				
				if(file.exists())
				{		    
				    Intent intent = new Intent().setClass(BrowseGallery.this, SeeActivity.class );
				    intent.putExtra("iflocal", iflocal);  
				    intent.putExtra("image_name", image_name);   
				    startActivity(intent);			    
				}
				else
					Toast.makeText(BrowseGallery.this, R.string.no_largeimg, Toast.LENGTH_SHORT).show();
			}
			else
				click = temp;
		}
	}
	
}
