/*
 * Shows the PictureInfo entries handed in by the launching intent as a grid through
 * CategoryAdapter. Tapping a cell starts MiddlePicture with that entry's name. The adapter, grid
 * and listeners are set up in onStart, so they are built again each time the activity becomes
 * visible. Scroll events post an empty message to a handler that takes no action beyond the
 * default.
 */
package com.WelmeTo;

import MyAdapter.CategoryAdapter;

import MyDefinition.MyDefinition_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.MyInfo.PictureInfo;
import com.MyInfo.PictureInfoList;
import com.CyviTia.yeexm.R;

import java.util.List;

public class CategoryActivity extends Activity {
	private GridView gridview;
	private CategoryAdapter adapter;
	private static int count = MyDefinition_2.Category.count;
	/**
	 * Static, so it is shared by every instance, with its length fixed by
	 * MyDefinition_2.Category.count.
	 */
	public static Bitmap[] bitmaps = new Bitmap[count];	
	private List<PictureInfo> pinfolist;
	private PictureInfoList info_list;
	private View loadingView;
	private TextView tv_title;
	/**
	 * handleMessage only calls the default implementation, so the messages sent from the scroll
	 * listener have no further effect.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		
		// The launching intent must carry a PictureInfoList under "info_list"; otherwise the
		// getList call fails.
		info_list = (PictureInfoList) this.getIntent().getSerializableExtra("info_list");
		pinfolist = info_list.getList();
		Log.d("ye", ""+pinfolist.size());
				
		init();
	}
	private void init()
	{
		tv_title = (TextView)findViewById(R.id.txt_grid_title);
		tv_title.setText(getResources().getString(R.string.app_name));
	}

	@Override
	protected void onStart() {
		// Runs on every start, so returning to this activity replaces the adapter with a fresh one
		// over the same list.
		loadingView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.category_element, null);
		adapter = new CategoryAdapter(CategoryActivity.this, pinfolist);
		gridview = (GridView) findViewById(R.id.gridview);	
		gridview.setAdapter(adapter);
		gridview.setOnScrollListener(new MyScrollListener());
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid position indexes pinfolist directly, since the adapter is built over
				// that same list.
				Intent intent = new Intent(CategoryActivity.this,MiddlePicture.class);
				String name = pinfolist.get(position).getName();
				intent.putExtra("name", name);
				startActivity(intent);	
			}

			
		});
		
		super.onStart();
	}
	class MyScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.d("ye",firstVisibleItem+" "+visibleItemCount+" "+totalItemCount);
			// The message is sent only when the grid has items and the adapter's count is at least
			// the grid's count.
			if ((totalItemCount > 0)&&(gridview!=null)&&(adapter.getCount()>=gridview.getCount()))
            {
			  Message msg = handler.obtainMessage();
			  msg.sendToTarget();
			}
			
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			Log.d("ye",""+scrollState);
			
		}
		
	}
}
