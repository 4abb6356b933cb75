/*
 * Shows one drawable resource, chosen by the "imageid" intent extra, at its own pixel size in an
 * ImageView and lets the user drag it by scrolling the view's content. onCreate reads the id, then
 * init sizes both buttons from MyDefinition_2.SCREEN and decodes the bitmap. Touch moves go
 * through picMove, which keeps the last point and time between events. Confirming the set button's
 * dialog calls initialize, which decodes the resource again, scales it and installs it as
 * wallpaper.
 */
package com.CyviTia.yeexm;

import MyDefinition.MyDefinition_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;

public class SeeActivity extends Activity {
	
	private Button set_btn, more_btn;
	private ImageView imageview;
	
	private int imageid;
	private Bitmap bitmap;
	
	private float fLastX;
    private float fLastY;
    private Long lLastTime = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymain01);
        
        // When the extra is absent, imageid is 0.
        imageid = getIntent().getIntExtra("imageid", 0);
        
        init();
	}

	private void init() {
		
		int btnwidth = MyDefinition_2.SCREEN.width;
		set_btn = (Button) findViewById(R.id.set_btn01);
		more_btn = (Button) findViewById(R.id.more_btn01);
		
        set_btn.setWidth(btnwidth / 2);
        more_btn.setWidth(btnwidth / 2);
        
        set_btn.setOnClickListener(new SetButtonListener());
        more_btn.setOnClickListener(new MoreButtonListener());
        
		imageview = (ImageView) findViewById(R.id.see_image);
		
		setImageLayout();	// 设置图片布局属性
	}
	
	private void setImageLayout() {
		bitmap = BitmapFactory.decodeResource(getResources(), imageid);
		// The view takes the bitmap's own pixel width and height rather than fitting its parent.
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		imageview.setLayoutParams(params);
		imageview.setImageBitmap(bitmap);
	}
	
	@Override
	public void onBackPressed() {
		// Frees the pixel memory before leaving; the check keeps an already recycled bitmap from
		// being recycled again.
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();	
		super.onBackPressed();
	}
	
	@Override
	// 屏幕触摸动作监听
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		try {
			switch(event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				picMove(x, y);	// 图片移动函数
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Every event is reported as handled, including those the switch ignores.
		return true;
	}
	
	private void picMove(float x, float y) {
		float fMulti = 1.0f;
        float fMoveX;
        float fMoveY;
        Long lTime = System.currentTimeMillis();
        // A move within 200 ms of the previous one continues the drag; otherwise only the point
        // and time are stored, so the first move after a pause does not make the image jump.
        if(lLastTime != null && (lTime - lLastTime) <= 200)
        {
                // The delta is negated so the content follows the finger: moving right from x 100
                // to 110 gives scrollBy(-10, ...).
                fMoveX = -(x - fLastX);
                fMoveY = -(y - fLastY);
                fLastX = x;
                fLastY = y;
                lLastTime = lTime;
                int idx = (int) (fMulti * fMoveX);
                int idy = (int) (fMulti * fMoveY);
                // Steps beyond 50 pixels on either axis are dropped, e.g. x going from 100 to 170
                // gives idx -70 and no scroll, though the last point was already updated.
                if(idx <= 50 && idx >= -50 && idy <= 50 && idy >= -50)
                {
                        imageview.scrollBy(idx, idy);
                }
        }
        else
        {
                lLastTime = lTime;
                fLastX = x;
                fLastY = y;
        }
	}
	
	private class SetButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(SeeActivity.this).setTitle("提示")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage("是否设为壁纸")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					initialize();
				}
			}).setNegativeButton("否", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
	}
	 
	private class MoreButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Toast.makeText(SeeActivity.this, "待添加...", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initialize() {
		// Width is twice the screen width times density, truncated; height is rounded by adding
		// 0.5. With width 480, height 800 and density 1.5 this gives 1440 by 1200.
		int width = (int) (MyDefinition_2.SCREEN.width * MyDefinition_2.SCREEN.density * 2);
		int height = (int) (MyDefinition_2.SCREEN.height * MyDefinition_2.SCREEN.density + 0.5);
		
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageid);
		Bitmap mbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
		
		String string = "设置成功" + "\n" + width + " * " + height;
		try {
			setWallpaper(mbitmap);
			// The success toast shows only once setWallpaper has returned.
			Toast.makeText(this, string, Toast.LENGTH_LONG).show();	
		} catch (IOException e) {
			// On failure only the stack trace is printed, so no toast appears.
			e.printStackTrace();
		}finally{
			// bmp is this call's own decoded copy, so recycling it leaves the resource's cached
			// drawable for imageid untouched.
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			// The isRecycled check also covers the case where createScaledBitmap returned bmp
			// itself, which was recycled just above.
			if (mbitmap != null && !mbitmap.isRecycled()) {
				mbitmap.recycle();
			}
		}
	}
}
