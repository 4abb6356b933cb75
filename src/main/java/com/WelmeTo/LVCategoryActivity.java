/*
 * Groups the received feed pictures by category and shows one row per category with its picture
 * count. The LinkedHashMap keeps categories in the order each first appears, and names copies its
 * keys so a list position maps to one category. Both the adapter and the click handler read
 * through names. A tap sends that category's pictures, in feed order, to CategoryActivity inside a
 * new PictureInfoList.
 */
package com.WelmeTo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.CyviTia.yeexm.R;
import com.MyInfo.PictureInfo;
import com.MyInfo.PictureInfoList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the categories of the feed pictures given as "info_list", in feed order, each with its
 * picture count. A tap opens the pictures of that category.
 */
public class LVCategoryActivity extends Activity {
	private LinkedHashMap<String, ArrayList<PictureInfo>> categories = new LinkedHashMap<String, ArrayList<PictureInfo>>();
	private List<String> names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_category);

		// The extra must be present; a list with no pictures gives an empty screen.
		PictureInfoList info_list = (PictureInfoList) getIntent().getSerializableExtra("info_list");
		for (PictureInfo info : info_list.getList()) {
			// For example, pictures in categories Sea, Sea, Sky give Sea with 2 pictures, then Sky
			// with 1.
			if (!categories.containsKey(info.getCategory())) {
				categories.put(info.getCategory(), new ArrayList<PictureInfo>());
			}
			categories.get(info.getCategory()).add(info);
		}
		// Built after grouping ends, so it holds each category once, in first-seen order.
		names = new ArrayList<String>(categories.keySet());

		ListView listview = (ListView) findViewById(R.id.listview_spot);
		listview.setAdapter(new CategoryListAdapter());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PictureInfoList list = new PictureInfoList();
				// The position indexes names, which matches the adapter's row order.
				list.setList(categories.get(names.get(position)));
				Intent intent = new Intent(LVCategoryActivity.this, CategoryActivity.class);
				intent.putExtra("info_list", list);
				startActivity(intent);
			}
		});
	}

	private class CategoryListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return names.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.listview_category_item, null);
			// The count shown is the size of that category's group.
			String name = names.get(position);
			((TextView) view.findViewById(R.id.list_name_item)).setText(name);
			((TextView) view.findViewById(R.id.list_count_item)).setText(
					categories.get(name).size() + " " + getResources().getString(R.string.txt_pics));
			return view;
		}
	}
}
