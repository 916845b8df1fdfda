/*
 * Full-screen splash that prepares a private image folder and fills it with the bundled images
 * before the main screen opens. onCreate builds the folder path from the data directory, package
 * name and app name, creates the folder, then starts CopyAssetsTask. The task copies each file
 * under the "existimages" asset folder into that path on a background thread. When it ends, with
 * or without errors, it opens MainActivity and finishes the splash.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashActivity extends Activity {

    ProgressDialog progress;
    private String imageFolderPath;
    private final int REQUEST_CODE_STORAGE = 201;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be dropped before setContentView, which Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        initialSetUp();
        makedir();
        // The copying runs on an AsyncTask, which keeps file I/O off the main thread while the
        // splash layout is shown.
        new CopyAssetsTask().execute();
    }

    private void initialSetUp() {
        StaticUtils.screenMatrix(this);
        // For package p and app name A, the path is the data directory followed by "/data/p/A/",
        // with a trailing slash.
        imageFolderPath = Environment.getDataDirectory() + "/data/" + getApplicationContext().getPackageName() + "/" + getResources().getString(R.string.app_name) + "/";
    }

    private void makedir() {
        File f = new File(imageFolderPath);
        // mkdirs also creates any missing parent folders.
        if (!f.mkdirs() && !f.exists()) {
        }
    }

    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("existimages");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        for (String filename : files) {
            System.out.println("File name => " + filename);
            InputStream in = null;
            OutputStream out = null;
            // Each file has its own try, so a failure is logged and the loop goes on with the next
            // file.
            try {
                in = assetManager.open("existimages/" + filename);
                out = new FileOutputStream(imageFolderPath + "/" + filename);
                copyFile(in, out);
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            }
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Writes only the bytes read on each pass, so a 2500-byte file is written as 1024, 1024
        // and 452 bytes; the caller closes both streams.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public class CopyAssetsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                copyAssets();
            } catch (final Exception e) {
                // A toast needs a looper, so it is shown from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error" + e, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the main thread after the copy, and errors are caught in doInBackground, so
            // MainActivity opens even if copying failed.
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            SplashActivity.this.finish();
        }

    }
}
