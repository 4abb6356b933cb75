/*
 * Shows the files of one directory in a gallery and acts on the selected one: it can open it in
 * SeeActivity01, set it as the wallpaper, open the saved-images screen, or load an online category
 * list. onCreate reads the directory and start position from the intent and builds the gallery.
 * The selection listener keeps getposition (gallery index) and myposition (index into files,
 * counted from the end) in step. Background work, on a plain thread or in an AsyncTask, reports
 * back only by posting an arg1 code to handler, which shows toasts and progress and starts
 * activities on the UI thread. Parsed feed data is shared through static fields of
 * CategoryActivity01.
 */
package com.CyviTia.yeexm.ZipWay;

import MyDefinition.MyDefinition_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelmeTo.LVCategoryActivity;
import com.WelmeTo.ThumbActivity;
import com.CyviTia.yeexm.Gallery.MyGallery;
import com.CyviTia.yeexm.R;
import com.MySAXParser.MySAXParser;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class BrowseGallery01 extends Activity {
	
	private MyGallery myGallery ;
	private Button save_btn = null ;
	private Button set_btn = null ;
	private Button more_btn = null ;
	private Button pre_btn = null;
	private Button next_btn = null;	
	/**
	 * Listing of the intent's directory in listFiles order; after onCreate it is never null but
	 * may be empty.
	 */
	private File files[];
	private MyAdapter01 adapter ;
	private ProgressBar progressBar;
	private TextView txtProgress;
	private AdView adView ;
	/**
	 * Index into files of the selected item, counted from the end of the array; the click handler
	 * and initialize both read it.
	 */
	private int myposition = 0 ;
	/**
	 * Gallery index of the selected item; the previous and next buttons step it directly.
	 */
	private int getposition = 0 ;
	private String TAG = "BrowseGallery01";
	private ProgressDialog setProcDialog = null ;
	/**
	 * Size last applied as wallpaper, written by initialize before SET_WALL is posted so the
	 * success toast can show it.
	 */
	private int iWallWidth = 0 ;
	private int iWallHeight = 0 ;
	
	/**
	 * Codes carried in Message.arg1 to handler; each one matches a case in handleMessage.
	 */
	public final static int SET_WALL = 1 ;
	public final static int NO_NETWORK = 2 ;
	public final static int NO_SAVED = 3 ;
	public final static int PARSER_START = 4 ;
	public final static int PARSER_FINISH = 5 ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybrower);
		
		Intent intent =this.getIntent();
		// The start position defaults to 0 when the intent has no such extra.
		int position = intent.getIntExtra("position", 0);
		String dirpath = intent.getStringExtra("dirpath");
		init();
		
		// getZipPath gives an empty array when dirpath is not a readable directory; there is then
		// nothing to set.
		files =  getZipPath(dirpath); 
		set_btn.setEnabled(files.length > 0);
		adapter = new MyAdapter01(BrowseGallery01.this,files);
		myGallery = (MyGallery)findViewById(R.id.gallery);		
		myGallery.setFadingEdgeLength(0);
		myGallery.setSpacing(-100);
		myGallery.setAdapter(adapter);
		myGallery.setSelection(position);
		
		myGallery.setOnItemSelectedListener
		(
			new AdapterView.OnItemSelectedListener()
			{			

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					getposition = position ;
					// Maps the gallery index to files counted from the end: with 5 files, position
					// 1 gives myposition 3 and position 4 gives files[0].
					myposition = files.length-1-position;
					Log.v(TAG, "onItemSelected = "+position);
					if(position == files.length-1){
						String txt = getResources().getString(R.string.txt_lastimage_reached) ;
						Toast.makeText(BrowseGallery01.this, txt, Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}				
			}
		);	
		
		myGallery.setOnItemClickListener(
			new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					
					Intent intentActivity = new Intent().setClass(BrowseGallery01.this, SeeActivity01.class);
					// The file opened is files[myposition] from the last selection, not one looked
					// up from the clicked position argument.
					String filepath = files[myposition].getAbsolutePath();
					intentActivity.putExtra("filepath", filepath);
					startActivity(intentActivity);				
				}				
			}
		);	

		//#################google Ad startup###########
		adView = new AdView(this,MyDefinition_2.ADTYPE.adsize,"YOUR_ADMOB_PUBLISHER_ID");
		// Adds a banner to the adlayout container and requests an ad for it.
		if(adView != null){
			RelativeLayout adlayout = (RelativeLayout)findViewById(R.id.adlayout);			
			adlayout.addView(adView);
			adView.loadAd(new AdRequest());
		}
		//#################google Ad startup###########
	}  	

	/**
	 * Returns an empty array when the path is missing or not a directory.
	 */
	private File[] getZipPath(String dirpath) {
		System.out.println(dirpath);
		// A null path becomes an empty path, which is not a directory, so listFiles gives null and
		// the empty array below is returned.
		File wallFile = new File(dirpath == null ? "" : dirpath);
		File[] zipFileAry = wallFile.listFiles();
		return zipFileAry == null ? new File[0] : zipFileAry;
	}
	
	private void init(){
		save_btn = (Button)findViewById(R.id.save_btn);
		set_btn = (Button)findViewById(R.id.set_btn);
		more_btn = (Button)findViewById(R.id.more_btn);
		pre_btn = (Button)findViewById(R.id.mybrower_previous);
		next_btn = (Button)findViewById(R.id.mybrower_next);		
		
		// Each of the three buttons gets a third of the screen width. For example, a width of 480
		// gives 160.
		int width = (int)(MyDefinition_2.SCREEN.width/3.0);
		save_btn.setWidth(width);
		set_btn.setWidth(width);
		more_btn.setWidth(width);
		
		save_btn.setOnClickListener(new SaveButtonListener());
		set_btn.setOnClickListener(new SetButtonListener());
		more_btn.setOnClickListener(new MoreButtonListener());
		pre_btn.setOnClickListener(new PreButtonListener());
		next_btn.setOnClickListener(new NextButtonListener());
		
		progressBar = (ProgressBar) findViewById(R.id.img_progressbar);
		txtProgress = (TextView) findViewById(R.id.txt_progress);			
		// Progress views start hidden; showProgress reveals them only when feed parsing begins.
		dismissProgress();

	}
	
	private void dismissProgress(){
		progressBar.setVisibility(View.GONE);
		txtProgress.setVisibility(View.GONE);		
	}
	
	private void showProgress(){
		progressBar.setVisibility(View.VISIBLE);
		txtProgress.setVisibility(View.VISIBLE);
		txtProgress.setText("0%");
	}
	
	private class MoreButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each click starts a new task with its own network check and possible download.
			new ImageLoadTask().execute();
		}
	}
	
	public class ImageLoadTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread, so results are posted to handler instead of touching views.
			// The feed is fetched only while the shared list is still empty; otherwise the task
			// goes straight to PARSER_FINISH.
			if(JudgeNetwork()){
				Log.v(TAG, "info_list.list.size() = "+CategoryActivity01.info_list.list.size());
				if(CategoryActivity01.info_list.list.size() == 0){
					sendMessge(PARSER_START);		
					xmlparser();				
				}		
			}
			else{
				sendMessge(NO_NETWORK);		
			}			
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Posted after every run, including the no-network case, so handler decides from
			// pinfolist whether to open the category list or show the no-network toast.
			sendMessge(PARSER_FINISH);		
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
	}
	
	private class PreButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Steps back one item; at index 0 only a toast is shown.
			if(getposition != 0){
				myGallery.setSelection(--getposition);
			}
			else{
				Toast.makeText(BrowseGallery01.this, R.string.txt_firstimage_reached, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private class NextButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Steps forward until the last index, files.length-1, is reached.
			if(getposition != files.length-1){
				myGallery.setSelection(++getposition);
			}
			else{
				Toast.makeText(BrowseGallery01.this, R.string.txt_lastimage_reached, Toast.LENGTH_LONG).show();
			}		
			
		}
	}
	
	private class SaveButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Listing of the saved folder; ThumbActivity opens only when it holds at least one
			// file, otherwise handler shows the no-saved toast.
			File[] savedFiles = getPath() ;
			// getPath gives an empty array when the directory is missing and can't be created.
			if(savedFiles.length > 0){
				Intent intentActivity = new Intent().setClass(BrowseGallery01.this, ThumbActivity.class);
				startActivity(intentActivity);
			}
			else{
				Message message = handler.obtainMessage();
				message.arg1 = NO_SAVED ;                                
				handler.sendMessage(message);
			}
			
		}
	}
	
	private class SetButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
				// Asks for confirmation first; only the yes button calls setWallpaperFun, and no
				// just closes the dialog.
				new AlertDialog.Builder(BrowseGallery01.this) 
				.setTitle(getResources().getString(R.string.notice))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(getResources().getString(R.string.setwpmsg))
				.setPositiveButton(getResources().getString(R.string.txt_yes), 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 點擊"確定"按鈕之後的事件
						setWallpaperFun();
					}
				})
				.setNegativeButton(getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 點擊"取消"按鈕之後的事件
						
					}
				})
				.show();  
		}
	}
	
	public void setWallpaperFun(){
		// An indeterminate dialog is shown on the UI thread while decoding and scaling run on a
		// new thread. That thread dismisses the dialog once initialize returns, whether or not the
		// wallpaper was set.
		setProcDialog = ProgressDialog.show(BrowseGallery01.this, 
				getResources().getString(R.string.txt_setWall_title), 
				getResources().getString(R.string.txt_setWall_body), 
				true);
		Thread thread = new Thread(new Runnable() {		
			@Override
			public void run() {
				initialize();//要執行的動作
				setProcDialog.dismiss();
			}
		});    	
		thread.start();	
	}
	
	/**
	 * Decodes the selected file, scales it and sets it as the wallpaper. Width is doubled and
	 * truncated, while height is rounded. With width 320, height 480 and density 1.5, the result
	 * is 960 by 720 (720.5 rounds down to 720). Success is reported only once the wallpaper is set.
	 */
	private void initialize(){
		//convert dpi to px
		int width = (int)((MyDefinition_2.SCREEN.width*MyDefinition_2.SCREEN.density)*2.0);
		int height = (int)(MyDefinition_2.SCREEN.height*MyDefinition_2.SCREEN.density + 0.5);

		// Uses the file from the last selection; set_btn is disabled when files is empty, so this
		// is reached only with at least one file.
		File image = files[myposition];
		
		try {			
			FileInputStream inputStream = new FileInputStream(image);
			Bitmap bm = BitmapFactory.decodeStream(inputStream);
			// decodeStream returns null for data it cannot decode; that case becomes an
			// IOException, so the catch below only logs it and no success toast is posted.
			inputStream.close();
			if(bm == null){
				throw new IOException("not a picture: " + image);
			}
			
			Bitmap mBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
			setWallpaper(mBitmap);
			iWallWidth = width ;
			iWallHeight = height ;
			// handler reads iWallWidth and iWallHeight, which are assigned just above, when it
			// builds the toast.
			sendMessge(SET_WALL);
			// Both bitmaps are recycled after setWallpaper has returned, to free their pixel
			// memory.
			if(bm != null && !bm.isRecycled()){
				bm.recycle();
				bm = null ;
			}
			if(mBitmap != null && !mBitmap.isRecycled()){
				mBitmap.recycle();
				mBitmap = null ;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	
	private File[] getPath(){
		
		// Folder of saved images. If it is missing, it is created so that the listing returns an
		// empty array; if it can't be created, an empty array is returned all the same.
		String strPath = "/sdcard/jjwallpapers/images/sm/" ;
		File sdPath = new File(strPath);
	    if (!sdPath.exists()) {
	        sdPath.mkdirs();
	    }
	    File[] filesAry = sdPath.listFiles();
		Log.v(TAG, "getZipPath dirpath = "+strPath);
		return filesAry == null ? new File[0] : filesAry;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key finishes the activity and returns true, consuming the event; every other
		// key goes to the default handling.
		boolean result = true ;		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
       }
       else{
    	   result = super.onKeyDown(keyCode, event);
       }
		return result;
	}
	  
	@Override
	public void onBackPressed() {
	    super.onBackPressed();        
	}
	
	/**
	 * Returns true only when an active network exists and is both available and connected; the
	 * result is also stored in the shared MyDefinition_2.StateJudge.no_network flag.
	 */
	private boolean JudgeNetwork(){
		boolean result = true ;
		ConnectivityManager conn = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = conn.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable() || !networkinfo.isConnected()){
			MyDefinition_2.StateJudge.no_network = true ;            
            result = false ;
        }
        else{
        	MyDefinition_2.StateJudge.no_network = false ;
        }
		return result ;
	}

	/**
	 * Built as a field with no Looper argument, so it runs messages on the thread that creates the
	 * activity, the UI thread; background code reaches it through sendMessge.
	 */
	Handler handler =new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	            //update 主要是更新UI
	            super.handleMessage(msg);
	            switch(msg.arg1){                                           
	            	case NO_NETWORK: 
	            	{
	            		Toast.makeText(BrowseGallery01.this, R.string.no_network, Toast.LENGTH_SHORT).show();
	            		break ;
	            	}
	            	case NO_SAVED: 
	            	{
	            		Toast.makeText(BrowseGallery01.this, R.string.txt_no_saved, Toast.LENGTH_SHORT).show();
	            		break ;
	            	}            	
	            	case SET_WALL:
	            	{
	            		String txtSetsuccess = getResources().getString(R.string.txt_set_success);
	            		String txtSetsuccess2 = txtSetsuccess + "\n" 
	            		+iWallWidth+" * "+iWallHeight;
	            		Toast.makeText(BrowseGallery01.this, txtSetsuccess2, Toast.LENGTH_LONG).show();           	
	            		break ;
	            	}
	            	case PARSER_START:
	            	{
	            		showProgress();
	            		break;
	            	}
	            	case PARSER_FINISH:
	            	{
	            		dismissProgress();
	            		// A non-empty pinfolist, from this parse or an earlier one, is copied into
	            		// info_list and passed to LVCategoryActivity with a fade transition.
	            		if(CategoryActivity01.pinfolist.size() > 0){            			
	            			Intent intentActivity = new Intent().setClass(BrowseGallery01.this, LVCategoryActivity.class);
	            			CategoryActivity01.info_list.setList(CategoryActivity01.pinfolist);
        					intentActivity.putExtra("info_list", CategoryActivity01.info_list);  
	            			startActivity(intentActivity);    
	            			
	            			BrowseGallery01.this.overridePendingTransition(android.R.anim.fade_in,
	                                android.R.anim.fade_out);
	            		}
	            		else{
	            			Toast.makeText(BrowseGallery01.this, R.string.no_network, Toast.LENGTH_SHORT).show();
	            		}
	            		
	            		break;
	            	}
	            default:
	                    break;
	            }
	    }
	};

	/**
	 * Wraps a code in arg1 and queues it to handler; it can be called from any thread.
	 */
	private void sendMessge(int identify){
		Message message = handler.obtainMessage();
		message.arg1 = identify ;        	              	            
		handler.sendMessage(message);
	}
	
	private void xmlparser(){
		try {
			String index_url = "http://www.gallery-feed.example/wallpaperhz/index1.xml";
			Log.v(TAG, "index_url = "+index_url);
			URL url = new URL(index_url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        // Only the connect timeout is set, at 6000 ms; a response other than 200 skips parsing
	        // and posts PARSER_FINISH.
	        conn.setConnectTimeout(6000);
	        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
	        	System.out.println(conn.getContentLength());
	        	InputStream inputStream = conn.getInputStream();
	          
	        	MySAXParser saxParser = new MySAXParser();        
	        	saxParser.parse(inputStream);            
	        	// The parser's result replaces the shared pinfolist, which the PARSER_FINISH case
	        	// checks later.
	        	CategoryActivity01.pinfolist = saxParser.getResult();
	        	Log.v(TAG, ""+CategoryActivity01.pinfolist.size());
	          
	        	inputStream.close();
	        }
	        else{
	        	sendMessge(PARSER_FINISH);
	        }
			conn.disconnect();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			// Each failure also posts PARSER_FINISH, so the progress views are hidden and the
			// no-network toast appears when nothing was parsed.
			sendMessge(PARSER_FINISH);
		} catch (SAXException e) {
			e.printStackTrace();
			sendMessge(PARSER_FINISH);
		} catch (IOException e) {
			e.printStackTrace();
			sendMessge(PARSER_FINISH);
		}
	}
}
