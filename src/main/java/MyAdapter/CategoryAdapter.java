/*
 * Backs a grid of feed pictures. getView inflates a new cell for each position and sets the
 * picture name. It then shows the bitmap cached for that position, or starts a ThumbTask if there
 * is none. The task fetches the full picture bytes through MiddlePicture.download on a background
 * thread and decodes them at reduced size. On the UI thread it stores the bitmap in thumbs and
 * sets it on the ImageView it was given. thumbs is indexed like list and filled only by successful
 * tasks, so a failed slot stays null and the next redraw of that position tries again.
 */
package MyAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CyviTia.yeexm.R;
import com.MyInfo.PictureInfo;
import com.WelmeTo.MiddlePicture;

import java.io.IOException;
import java.util.List;

/**
 * The grid items of a category's feed pictures, in list order: the name, and a thumbnail that is
 * downloaded off the UI thread and kept for later redraws.
 */
public class CategoryAdapter extends BaseAdapter {
	private Context context;
	private List<PictureInfo> list;
	/**
	 * Indexed by list position and sized from the list once, in the constructor.
	 */
	private Bitmap[] thumbs;

	public CategoryAdapter(Context context, List<PictureInfo> list) {
		this.context = context;
		this.list = list;
		this.thumbs = new Bitmap[list.size()];
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.category_element, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv_img_cat);
		((TextView) view.findViewById(R.id.tv_txt_cat)).setText(list.get(position).getName());
		// A cached bitmap avoids a second download when the grid redraws a cell.
		if (thumbs[position] != null) {
			image.setImageBitmap(thumbs[position]);
		} else {
			new ThumbTask(position, image).execute();
		}
		return view;
	}

	private class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
		/**
		 * Captured at creation so the result lands in the right slot and cell even though it
		 * arrives later.
		 */
		private int position;
		private ImageView image;

		ThumbTask(int position, ImageView image) {
			this.position = position;
			this.image = image;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				byte[] bytes = MiddlePicture.download(list.get(position).getName());
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 keeps every second pixel in each direction, so a picture 240
				// pixels wide decodes to 120 wide with a quarter of the memory.
				options.inSampleSize = 2;
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			} catch (IOException e) {
				e.printStackTrace();
				// Returning null hands the failure to onPostExecute, which then does nothing.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Null also comes from bytes that do not decode; the slot stays empty and the cell is
			// left unchanged.
			if (bitmap != null) {
				thumbs[position] = bitmap;
				image.setImageBitmap(bitmap);
			}
		}
	}
}
