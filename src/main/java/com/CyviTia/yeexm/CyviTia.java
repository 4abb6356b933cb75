/*
 * A splash screen that unpacks every .zip bundled in the app's assets into a per-package folder
 * under a shared save path, then opens the category screen on that folder. It first stores the
 * screen size, the thumbnail drawable ids and the zip, thumb and judge folder names in static
 * fields of MyDefinition_2, then runs the unpacking on an AsyncTask. A "judge" folder whose name
 * carries the version code marks a finished unpack; when it already exists, the task only steps
 * the progress bar with pauses. When the task ends, a single-album flag is set from the number of
 * unpacked folders, this activity finishes, and CategoryActivity01 gets the zip folder path as the
 * "part" extra.
 */
package com.CyviTia.yeexm;

import MyDefinition.MyDefinition_2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.CyviTia.yeexm.ZipWay.CategoryActivity01;
import com.google.ads.AdSize;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CyviTia extends Activity {
	/**
	 * image_number is how many drawables setResId looks up (main_1 to main_60). zip_number is the
	 * progress bar maximum and the target of the paced steps when unpacking is skipped.
	 */
	private int image_number = 60; 			// image number
	private int zip_number = 3;				// archive number
	private AssetManager assetmanager;
	/**
	 * Set in getScreenSize from the screen width; for example, a 480-wide portrait screen gives
	 * 330.
	 */
	private int size;
	private String TAG = "cyvitia";
	/**
	 * Empty means no failed image. unzipFile fills it on the worker thread, and onPostExecute
	 * reads it after the task ends.
	 */
	private String strError = "";
	private ProgressBar progressbar;
	private TextView textview;

	@Override
	public void onCreate(Bundle mybundle) {
		super.onCreate(mybundle);
		setContentView(R.layout.mymain);
		
		// Must follow setContentView, because initScreen looks up views in the inflated layout.
		initScreen();

		setResId();
		
		// get all of custom screen size
		getScreenSize();
		
		final String strPackage = getPackageName(); 
		// for deleting.
		MyDefinition_2.ThumbImages.zippath = strPackage + "/zip";
		MyDefinition_2.ThumbImages.thumbpath = strPackage + "/thumb";
		// Add version code to judgment name for determining whether need to recreate zip files
		// when there is a new version.
		MyDefinition_2.ThumbImages.judgepath = strPackage + "/judge" + getVersionCode();

		Log.v(TAG,"versionname = " + getVersionName());
		Log.v(TAG,"versioncode = " + getVersionCode());
		
		String dirpath = MyDefinition_2.ThumbImages.ThumbSavePath;
		
		Log.v(TAG,"try to created dirpath = " + dirpath);

		// createFolder calls mkdir, so it creates only the last path level. A failure is only
		// logged, and startup goes on to unpacking.
		try {
			CyviTia.createFolder(dirpath);
		} catch (Exception e) {
			e.printStackTrace();
			Log.v(TAG,"try to created dirpath = " + e.toString());
		}
		
		// doInBackground runs unzip; onPostExecute then picks the album mode and moves to the next
		// screen.
		new ReleaseContentTask().execute();
	}
	
	private class ReleaseContentTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Object result) {
			progressbar.setVisibility(View.GONE);
			textview.setVisibility(View.GONE);
			
			if (!strError.equals("")) {
				textview.setText(strError);
			}
			
			String zipdirpath = MyDefinition_2.ThumbImages.ThumbSavePath + MyDefinition_2.ThumbImages.zippath + File.separator;

			// Only directories are counted, not the <zip>.jpg index images beside them. For
			// example, assets holding only Cats.zip give one folder, zip/Cats/, so the
			// single-album flag becomes true.
			if (iFoldCount(zipdirpath) == 1) {
				MyDefinition_2.ThumbImages.bSingleAlbum = true;
			}
			else {
				MyDefinition_2.ThumbImages.bSingleAlbum = false;
			}
		
			// Finishing before startActivity keeps this splash off the back stack, so Back on the
			// next screen does not return here.
			CyviTia.this.finish();
			
			//call next Activity
			Intent intent = new Intent().setClass(CyviTia.this, CategoryActivity01.class);

			intent.putExtra("part",zipdirpath);
			startActivity(intent);
			
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progressbar.setProgress(0);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Object doInBackground(Object... params) {

			// Runs on the worker thread; the null result is passed to onPostExecute unused.
			unzip();

			return null;
		}
	}
	
	/**
	 * Returns "" when versionName is null or empty, or when the package lookup throws.
	 */
	private String getVersionName()
	{
		String version = "";
		try
		{
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			version = pi.versionName;

			if (version == null || version.length() <= 0)
			{
				return "";
			}
		}
		catch (Exception e)
		{
		}
		return version;
	}
	
	/**
	 * Returns 0 if the lookup throws, so the judge folder name would end in "judge0".
	 */
	private int getVersionCode() {
		int version = 0;

		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			version = pi.versionCode;
		} catch (Exception e) {
		}

		return version;
	}
	
	/**
	 * create folder
	 * @param filePath
	 * @return
	 */
	public static String createFolder(String filePath) throws Exception {
		// mkdir creates no missing parents; if it fails, an IOException naming the path is thrown.
		File file = new File(filePath);
		if (!file.exists()) {
			if (!file.mkdir()) {
				throw new IOException("创建文件夹：" + filePath + "出错");
			}
		}
		return filePath;
	}
	
	private void initScreen(){
		progressbar = (ProgressBar)findViewById(R.id.progress_bar);
		textview = (TextView)findViewById(R.id.loading_text);
		textview.setText(getResources().getString(R.string.txt_loading));
		// With zip_number 3, progress runs from 0 to 3.
		progressbar.setMax(zip_number);
	}
	
	private void setResId(){
		// This looks up drawables main_1 to main_60 in the app's own package. A missing
		// name gives resId 0, and that 0 is still added to the list.
		for (int i = 1; i <= image_number; i++) {

			String strname = "main_" + i;
			
			int resId = getResources().getIdentifier(strname, "drawable", getPackageName());

			MyDefinition_2.ThumbImages.thumb_list.add(resId);
		}
	}
	
	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Density is fixed at 1.0, so mwidth always equals the pixel width; for example, width 480
		// gives mwidth 480.
		double density = 1.0;
        double width = dm.widthPixels;
        double height = dm.heightPixels;

        MyDefinition_2.SCREEN.density = density;
        MyDefinition_2.SCREEN.width = (int)width;
        MyDefinition_2.SCREEN.height = (int)height;
 
        int mwidth = (int)(width * density);
       
		Log.v(TAG,"getScreenSize density = " + density);
		Log.v(TAG,"getScreenSize width = " + width);
		Log.v(TAG,"getScreenSize mwidth = " + mwidth);

      //for ads
		MyDefinition_2.ADTYPE.adsize = AdSize.BANNER;
    	
        // Only the exact pixel widths listed get their own branch. At 320, 480 and 800,
        // orientation decides the branch. For example, 480x800 portrait gives size 330 and
        // sizeflags 3, and 800x1280 portrait gives sizeflags 4 with a leaderboard ad. Any other
        // width falls to the default with the banner ad.
        switch((int)width)
        {
	        case 240:
	        	size = 75;
	        	MyDefinition_2.SCREEN.sizeflags = 1;
	            break;
	        case 320:
	        	if (width > height) {
	        		size = 75;
	        		MyDefinition_2.SCREEN.sizeflags = 1;
	            } else {
	            	size = 100;
	            	MyDefinition_2.SCREEN.sizeflags = 2;
	            }
	            break;
	        case 480:
	        	if (width > height) {
	        		size = 100;
	        		MyDefinition_2.SCREEN.sizeflags = 2;
	            } else {
	            	size = 330;
	            	MyDefinition_2.SCREEN.sizeflags = 3;
	            }
	            break;
	        case 720:
	        	size = 330;
	        	MyDefinition_2.SCREEN.sizeflags = 4;
	            break;
	        case 854:
	        	size = 330;
	        	MyDefinition_2.SCREEN.sizeflags = 4;
	        	break;
	        case 800:
	        	if (width > height) {
	        		size = 330;
		        	MyDefinition_2.SCREEN.sizeflags = 3;
	            } else {
	            	size = 330;
		        	MyDefinition_2.SCREEN.sizeflags = 4;
		        	MyDefinition_2.ADTYPE.adsize = AdSize.IAB_LEADERBOARD;
	            }
	        	break;
	        case 1280:
	        	size = 330;
	        	MyDefinition_2.SCREEN.sizeflags = 4;
	        	MyDefinition_2.ADTYPE.adsize = AdSize.IAB_LEADERBOARD;
	        	break;
	        default:
	        	size = 330;
	        	MyDefinition_2.SCREEN.sizeflags = 4;
	        	break;
        }
	}
	
	/**
	 * Blocks the calling thread for 500 ms. unzip calls it three times on the skip path, which
	 * paces the bar over about 1.5 s.
	 */
	private void threadsleep()
	{
		try {
			//sleep 500 ms
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Kills the whole process instead of finishing, so Back also stops an unpack that is still
		// running.
		android.os.Process
				.killProcess(android.os.Process.myPid());
	}
	
	private void unzip()
	{
		assetmanager = getAssets();

		String[] strlist = null;

		try {
			// Lists top-level asset names. On IOException, strlist stays null.
			strlist = assetmanager.list("");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String judgepath = MyDefinition_2.ThumbImages.ThumbSavePath + MyDefinition_2.ThumbImages.judgepath + File.separator;
		String zipdirpath = MyDefinition_2.ThumbImages.ThumbSavePath + MyDefinition_2.ThumbImages.zippath + File.separator;
		Log.v(TAG,"Zip zipdirpath = " + zipdirpath);

		File judgefile = new File(judgepath);
		File zipdirfile = new File(zipdirpath);

		// The judge folder is created only after every archive is processed, so an interrupted
		// first run unpacks again on the next launch.
		if (!judgefile.exists())
		{
			//Begin to judge whether to delete exist unzip files.
			String strdelete = getResources().getString(R.string.b_delete);
			// Only the exact resource value "Y" clears an earlier unpack before extracting.
			if (strdelete.equals("Y")) {
				// delete old exist zip folder.
				if (zipdirfile.exists()) {
					// deleting
					Log.v(TAG, "deleting zipdirpath = " + zipdirpath);
					try {
						delFolder(zipdirpath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//End to judge whether delete unzip file.

			zipdirfile.mkdirs();

			for (int i = 0; i < strlist.length; i++) {
				if (strlist[i].toUpperCase().endsWith(".ZIP")) {

					Log.v(TAG,"Zip FileName = " + strlist[i]);

					// The archive name minus its extension becomes the album folder; for example,
					// "Cats.zip" unpacks into zipdirpath + "Cats/".
					String unzippath = zipdirpath + strlist[i].substring(0, strlist[i].lastIndexOf("."))
							+ File.separator;

					unzipFile(strlist[i], unzippath, zipdirpath);
					
					// Progress is set to the asset list index i, not to a count of archives
					// processed.
					progressbar.setProgress(i);
				}
			}

			judgefile.mkdirs();
		}
		else {
			threadsleep();
			// With zip_number 3, the steps are 1, 2 and 3.
			progressbar.setProgress(zip_number / 3);
			
			threadsleep();
			progressbar.setProgress(zip_number * 2 / 3);
			
			threadsleep();
			progressbar.setProgress(zip_number);
		}
	}
	
	/**
	 * unzip file
	 * @param strZipPath	zip file path
	 * @param strTargetPath	image output path
	 * @param strTargetPathUpper image output parent path
	 */
	private void unzipFile(String strZipPath, String strTargetPath, String strTargetPathUpper)
	{
		// Each entry is flattened to its last path segment, so entries with the same name in
		// different subfolders overwrite one another. An entry named index.jpg in any case becomes
		// <zipname>.jpg in the parent folder; for example, Cats.zip's "x/index.jpg" goes to
		// zip/Cats.jpg. Entries not ending in .jpg are not written.
		File dirfile = new File(strTargetPath);
		
		dirfile.mkdirs();
		
		try {

			InputStream is = assetmanager.open(strZipPath);
			ZipInputStream zis = new ZipInputStream(is);
			ZipEntry ze;

			while ((ze = zis.getNextEntry()) != null) {
			    try
			    {
					// A fresh copy buffer, sized by MyDefinition_2.Image.ByteSize, is made for
					// each entry.
					byte[] buffer = new byte[MyDefinition_2.Image.ByteSize];
					String strentry = ze.getName();
					// A directory entry ends in "/", so its name becomes "" and the file is the
					// target folder itself; that name does not end in .JPG, so nothing is written.
					strentry = strentry.substring(strentry.lastIndexOf("/") + 1);
					
					File file;
					
					if (strentry.toUpperCase().equals("INDEX.JPG")) { 
						// Create small image path named as zip name.jpg.
						file = new File(strTargetPathUpper 
								+ strZipPath.substring(0, strZipPath.lastIndexOf("."))
								+ ".jpg");
					}
					else {
						file = new File(strTargetPath + strentry);
					}
					
					Log.v(TAG,"strentry = " + file.getAbsolutePath());
					
					if (file.getName().toUpperCase().endsWith(".JPG")){
						FileOutputStream fout = new FileOutputStream(file);
						BufferedOutputStream dest = new BufferedOutputStream(fout, buffer.length);
						int size;
						
						// zis.read returns -1 at the end of the current entry, not of the archive,
						// so this loop copies exactly one entry.
						while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
							dest.write(buffer, 0, size);
						}
	
						dest.flush();
						dest.close();
					}
					
					//check jpg file.
					
					if (file.getAbsolutePath().toUpperCase().endsWith(".JPG")) {
						// Each written JPG is decoded again; every failing path is added to
						// strError after a one-time header line.
						if (!checkJPG(file)) {
							if (strError.equals("")) {
								strError = "error occured to verity following image:" + "\r\n";
							}
							
							strError += file.getAbsolutePath() + "\r\n";	
						}
					}
					
			    }
			    catch(Exception e)
			    {
			        // An error in one entry is only printed, and the loop moves on to the next
			        // entry.
			        e.printStackTrace();
			    }
			}

			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Decodes at half resolution (inSampleSize 2) and treats any non-null bitmap as a valid image.
	 * The bitmap is recycled at once, since only the success matters. A decode that yields null
	 * returns false.
	 */
	private boolean checkJPG(File file) {
		boolean result = false;
		Bitmap imgBitmap = null;
		
		try {
			BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
			bmpOptions.inJustDecodeBounds = false;
			bmpOptions.inSampleSize = 2;
			
			FileInputStream fInputStream = new FileInputStream(file);

			imgBitmap = BitmapFactory.decodeStream(fInputStream, null,
					bmpOptions);

			fInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (imgBitmap != null) {
			if (!imgBitmap.isRecycled()) {
				imgBitmap.recycle();
			}

			result = true;
		}

		return result;
	}
	
    /**
     * find folder count
     * 
     * @param strFoldPath
     *            folder to look into
     * @return the number of sub folders
     */
	private int iFoldCount(String strFoldPath)
	{
		Log.v(TAG, "strFoldPath = " + strFoldPath);
		
		File f = new File(strFoldPath);
		File[] files = f.listFiles();
		int iCounter = 0;
		
		// listFiles() returns null for a path that is not a directory, such as when nothing could
		// be unpacked; that counts no folders.
		for (int i = 0; files != null && i < files.length; i++)
        {
            File path = files[i];
            
            if (path.isDirectory())
            {
                iCounter++;
            }
        }
		
		return iCounter;
	}
	
	/**
     * find folder name.
     * 
     * @param strFoldPath
     *            folder to look into
     * @return the name of the first sub folder, or an empty string
     */
	private String getFoldName(String strFoldPath)
	{	
		// Returns the first directory in listFiles order, which the platform does not sort.
		File f = new File(strFoldPath);
		File[] files = f.listFiles();
		
        for (int i = 0; i < files.length; i++)
        {
            File path = files[i];
            
            if (path.isDirectory())
            {
            	return files[i].getName();
            }
        }
		return "";
	}
	
	/**
	 * scale image
	 * @param fImgIn			input image
	 * @param foutImg			output image file path
	 * @param iWidth			target width	
	 * @param iHeight			target height
	 */
	private void ImgScaleResize(File fImgIn, File foutImg, int iWidth, int iHeight) {
		// Decodes the full-size image, scales it to exactly iWidth by iHeight whatever its aspect
		// ratio, and writes the result through saveBitmap as a JPEG.
		try {
			BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
			bmpOptions.inJustDecodeBounds = false;

			FileInputStream fInputStream = new FileInputStream(fImgIn);
			Bitmap mbOriginal = BitmapFactory.decodeStream(fInputStream, null, bmpOptions);

			Bitmap mbitmap = Bitmap.createScaledBitmap(mbOriginal, iWidth, iHeight, true);
			
			Log.v(TAG, "mbitmap.getWidth() = " + mbitmap.getWidth());

			saveBitmap(mbitmap, foutImg.getAbsolutePath());

			if (!mbOriginal.isRecycled()) {
				mbOriginal.recycle();
			}

			fInputStream.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.v(TAG, "error = " + e.toString());
			e.printStackTrace();
		}
	}

	public void saveBitmap(Bitmap bitmap, String strImgPath) throws IOException {
		File file = new File(strImgPath);
		
		try {
			FileOutputStream out = new FileOutputStream(file);

			// JPEG at quality 100; the stream is flushed and closed only when compress returns
			// true.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				out.flush();
				out.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * delete all folder and sub items into this folder
     * 
     * @param folderPath
     */
	public static void delFolder(String folderPath) throws Exception
    {
        // For a non-empty folder, delAllFile removes the contents and the delete here removes the
        // folder itself. Any IOException is rethrown as a plain Exception carrying the cause.
        try
        {
        	//delete all file first.
            delAllFile(folderPath); 
            File myFilePath = new File(folderPath);
            boolean result = myFilePath.delete();
            
            if(!result)
            {
            	throw new IOException("文件夹:" + folderPath + ",删除失败");
            }
        }
        catch (IOException e)
        {
            throw new Exception("删除文件夹出错", e);
        }
    }

	/**
	 * All delete file.
	 * 
	 * @param filePath
	 *            file path
	 */
	public static boolean delAllFile(String filePath) throws IOException {
		File file = new File(filePath);

		// 判断目录或文件是否存在
		if (!file.exists()) { 
			// A missing path throws instead of counting as already deleted.
			throw new IOException("指定目录不存在:" + file.getName());
		}

		// A direct delete succeeds for a file or an empty folder. Otherwise each child is deleted,
		// and subfolders are emptied by recursion first. rslt ends up holding only the last
		// child's result.
		boolean rslt = file.delete();
		
		if (!rslt)
		{
			File[] subs = file.listFiles();

			for (int i = 0; i <= subs.length - 1; i++) {
				if (subs[i].isDirectory()) {
					delAllFile(subs[i].toString());
				}
				
				rslt = subs[i].delete();
			}
		}
		
		if(!rslt)
		{
			throw new IOException("无法删除:" + file.getName());
		}
		
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each lifecycle override logs its state name to standard output after the superclass
		// call.
		System.out.println("destory");
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("start");
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("pause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("restart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("resume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("stop");
	}
}
