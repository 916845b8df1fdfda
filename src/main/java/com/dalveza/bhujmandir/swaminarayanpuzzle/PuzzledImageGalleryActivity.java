/*
 * Shows a grid of puzzle pictures stored in a folder under the app's data directory and lets the
 * player pick one there or from any app that returns an image. It passes that pick on with the
 * GAMEMODE extra this screen was started with. On creation a background thread fetches a JSON
 * listing, and each listed image not yet in the folder is downloaded by its own AsyncTask. Each
 * download is followed by rebuilding the grid from the folder's files. A grid picture is decoded
 * into the application object's imageBitmap and opens the grid-size screen, while a picture from
 * the system picker is decoded the same way and sent to CropActivity.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.dalveza.bhujmandir.swaminarayanpuzzle.adapter.GridViewAdapter;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import khandroid.ext.apache.http.client.ResponseHandler;
import khandroid.ext.apache.http.client.methods.HttpGet;
import khandroid.ext.apache.http.impl.client.BasicResponseHandler;
import khandroid.ext.apache.http.impl.client.DefaultHttpClient;
import khandroid.ext.apache.http.util.ByteArrayBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuzzledImageGalleryActivity extends BaseActivity implements
AdapterView.OnItemClickListener {

	/**
	 * Request codes compared in onActivityResult; the gallery button is the only caller shown, and
	 * it sends PICK_FROM_FILE.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	private Uri mImageCaptureUri;
	private File[] listFile;
	GridViewAdapter adapter;
	GridView grid;
	/**
	 * Folder path ending in a slash, set by initialSetUp; downloads are saved here and the grid
	 * lists whatever files it holds.
	 */
	private String imageFolderPath;

	/**
	 * Parallel arrays rebuilt by getImagePaths: entry i holds the absolute path and the file name
	 * of grid item i.
	 */
	private String[] FilePathStrings;
	private String[] FileNameStrings;
	Button Galleryimage;

	/**
	 * JSON endpoint read by requestForImages; parseImages expects an images array of objects, each
	 * with an image URL.
	 */
	private String url = "http://apps.puzzle-images.example/api/get-image-detail.php";

	Dialog progressDialog;
	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_image);
		// initComponents runs before mContext and progressDialog are assigned, so setValues and
		// what it calls must not use them.
		initComponents();
		Galleryimage = (Button) findViewById(R.id.gallery);
		mContext = this;
		BaseApplication.currentActivity=this;
		progressDialog = StaticUtils.createProgressDialog(this);
		Galleryimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Lets any app that can return an image answer; the result comes back to
				// onActivityResult under PICK_FROM_FILE.
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(
						Intent.createChooser(intent, "Complete action using"),
						PICK_FROM_FILE);

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed requests leave the current picture and grid unchanged.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {

		case PICK_FROM_FILE:
			try {
				mImageCaptureUri = data.getData();

				if (mImageCaptureUri != null) {
					try {
						// The picked content is decoded at full size; decodeStream gives null for
						// data it cannot read, and that null still replaces imageBitmap.
						InputStream in = getContentResolver().openInputStream(mImageCaptureUri);
						try {
							Bitmap mBitmap = BitmapFactory.decodeStream(in);
							((BaseApplication) getApplication()).imageBitmap = mBitmap;
							// Only a picture that could be read is cropped.
							if (mBitmap != null)
								doCrop();
						} finally {
							in.close();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				} else {
					final Toast toast = Toast.makeText(this,
							"Sorry!!! You haven't selecet any image.",
							Toast.LENGTH_LONG);
					toast.show();
				}
			} catch (Exception e) {
				Log.e("onActivityResult", "" + e);
			}
			break;

		case CROP_FROM_CAMERA:
			// The bundle's data parcel becomes the puzzle picture and the grid-size screen opens;
			// the file behind mImageCaptureUri is removed afterwards.
			Bundle extras = data.getExtras();

			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				((BaseApplication) getApplication()).imageBitmap = photo;
				goToPuzzleImage();
			}

			File f = new File(mImageCaptureUri.getPath());

			if (f.exists())
				f.delete();

			break;

		}
	}

	private void doCrop() {
		// The incoming GAMEMODE, 0 when absent, is copied onto the CropActivity intent.
		int gameMode = getIntent().getIntExtra("GAMEMODE", 0);
		final Intent intent = new Intent(this, CropActivity.class);
		intent.putExtra("GAMEMODE", gameMode);
		startActivity(intent);
	}

	private void initComponents() {
		initialSetUp();
		setReferences();
		setClickEvents();
		setValues();
	}

	private void initialSetUp() {
		// images are kept in a folder inside the app's private data directory
		imageFolderPath = Environment.getDataDirectory() + "/data/"
				+ getApplicationContext().getPackageName() + "/"
				+ getResources().getString(R.string.app_name) + "/";
	}

	private void setReferences() {
		grid = (GridView) findViewById(R.id.grid_view);
	}

	private void setClickEvents() {
		grid.setOnItemClickListener(this);
	}

	private void setValues() {
		// The grid is filled first from files already on disk, so it shows before any download
		// finishes.
		setTheAdapter();
		requestForImages();
	}

	private void requestForImages() {
		// The HTTP request must stay off the main thread; parseImages also runs on this thread and
		// starts the download tasks from it.
		Thread networkThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String response = get(url);
				parseImages(response);
			}
		});
		networkThread.start();
	}

	private void parseImages(String response) {
		try {
			// A null or empty reply, which get returns on any failure, downloads nothing; a
			// missing images key throws JSONException, which is only printed.
			if (!TextUtils.isEmpty(response)) {
				JSONObject jObj = new JSONObject(response);
				JSONArray jImageArray = jObj.getJSONArray("images");
				if (jImageArray != null && jImageArray.length() > 0) {
					JSONObject jImageObject;
					String imageUrl;
					for (int i = 0; i < jImageArray.length(); i++) {
						jImageObject = jImageArray.getJSONObject(i);
						if (jImageObject != null
								&& jImageObject.has("image")) {
							imageUrl = jImageObject
									.getString("image");
							// Only names not yet in the folder are fetched, so a later run
							// downloads just the new images; each gets its own task, and each
							// task's completion rebuilds the grid.
							if (!isImageAlreadyExists(imageUrl)) {
								new DownloadFilesTask().execute(imageUrl);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class DownloadFilesTask extends AsyncTask<String, Integer, Void> {

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected Void doInBackground(String... urls) {
			downloadFromUrl(urls[0]);
			return null;
		}

		/**
		 * Runs on the main thread after each download, so the grid picks up the new file.
		 */
		protected void onPostExecute(Void result) {
			setTheAdapter();
		}
	}

	/**
	 * Blocking GET that returns the body as a string; BasicResponseHandler throws for error
	 * statuses, and that or any other exception makes the method return null.
	 */
	private String get(String url) {
		DefaultHttpClient client = new DefaultHttpClient();
		String result = null;
		try {
			HttpGet httpget = new HttpGet(url);

			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			result = client.execute(httpget, responseHandler);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;

	}

	private boolean isImageAlreadyExists(String imageURL) {

		// The file name is the text after the last slash: a URL ending in /pics/a.jpg maps to
		// a.jpg inside imageFolderPath.
		String imageName = imageURL.trim().substring(
				imageURL.lastIndexOf("/") + 1, imageURL.trim().length());
		String filePath = imageFolderPath + imageName;

		File imageFile = new File(filePath);

		return imageFile.exists();
	}

	public void downloadFromUrl(String imageURL) { // this is the downloader  method
		try {
			// Uses the same naming rule as isImageAlreadyExists, so a saved file is found by the
			// next check.
			String imageName = imageURL.substring(imageURL.lastIndexOf("/") + 1,
					imageURL.trim().length());
			String filePath = imageFolderPath + imageName;

			URL url = new URL(imageURL);
			File dir = new File(imageFolderPath);

			// mkdirs returns false when the folder already exists, hence the exists check; if the
			// folder can be neither made nor found, nothing is downloaded.
			if (dir.mkdirs() || dir.exists()) {
				File file = new File(filePath);

				/*
				 * Open a connection to that URL.
				 */
				URLConnection ucon = url.openConnection();

				/*
				 * Define InputStreams to read from the URLConnection.
				 */
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				/*
				 * Read bytes to the Buffer until there is nothing more to read(-1).
				 */
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				try {
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
				} finally {
					bis.close();
				}

				/* Write the bytes read to the file. */
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(baf.toByteArray());
				} finally {
					fos.close();
				}
			}
		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}
	}

	private void setTheAdapter() {
		// getImagePaths must run first so the arrays match the folder; an existing adapter is
		// refreshed in place rather than replaced.
		getImagePaths();
		if (adapter != null) {
			adapter.setUpData(FilePathStrings, FileNameStrings);
		} else {
			adapter = new GridViewAdapter(this, FilePathStrings, FileNameStrings);
			grid.setAdapter(adapter);
		}
	}

	private void getImagePaths() {

		File directory = new File(imageFolderPath);
		if (!directory.exists()) {
			directory.mkdirs();
		}

		// If the folder is missing and cannot be made, both arrays keep their previous contents.
		if (directory.isDirectory()) {
			listFile = directory.listFiles();

			FilePathStrings = new String[listFile.length];
			FileNameStrings = new String[listFile.length];

			for (int i = 0; i < listFile.length; i++) {
				FilePathStrings[i] = listFile[i].getAbsolutePath();
				FileNameStrings[i] = listFile[i].getName();
			}
		}
	}

	private Bitmap getImage(String photoPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_8888 keeps full colour at four bytes per pixel, and the file is decoded at its full
		// size.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap b = BitmapFactory.decodeFile(photoPath, options);

		return b;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		progressDialog.show();
		((BaseApplication) getApplication()).imageBitmap = getImage(FilePathStrings[position]);
		goToPuzzleImage();
	}

	private void goToPuzzleImage() {
		int gameMode = getIntent().getIntExtra("GAMEMODE", 0);
		Intent intent = new Intent(PuzzledImageGalleryActivity.this, PuzzleImageActivity.class);

		intent.putExtra("GAMEMODE", gameMode);
		
		startActivity(intent);
		if (SettingsPreferences.getSoundEnableDisable(mContext)){
			StaticUtils.backSoundonclick(mContext);
		}
		if (SettingsPreferences.getVibration(mContext)) {
			StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
		}
		overridePendingTransition(R.anim.open_next, R.anim.close_next);
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The transition is set after finish so it applies to this screen's exit.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}


}
