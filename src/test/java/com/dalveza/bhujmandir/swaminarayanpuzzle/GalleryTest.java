/*
 * Robolectric tests of the picture gallery, which lists the images in imageFolder(), passes a
 * chosen one on for the game mode given as GAMEMODE, downloads images a server on port 80 offers
 * that the folder lacks, and sends the player's own photo through CropActivity. Each test starts
 * with an empty image folder and writes its pictures as PNG files. The gallery does its networking
 * on its own thread, so the download tests wait, by polling or by a latch and a pause, before they
 * check the folder and the grid.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static com.dalveza.bhujmandir.swaminarayanpuzzle.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import imageserver.ImageServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * listFiles returns null when the folder doesn't exist. mkdirs then ensures the folder exists
	 * and is empty, so files from an earlier test can't change the grid counts.
	 */
	@Before
	public void emptyImageFolder() {
		File[] files = imageFolder().listFiles();
		for (File file : files == null ? new File[0] : files) {
			file.delete();
		}
		imageFolder().mkdirs();
	}

	/**
	 * PNG is lossless, so the quality of 100 has no effect on the written file.
	 */
	private static File writePng(File folder, String name, int size) throws Exception {
		File file = new File(folder, name);
		try (OutputStream out = new FileOutputStream(file)) {
			usePicture(size).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * The GAMEMODE extra is expected to reach the next screen unchanged.
	 */
	private static PuzzledImageGalleryActivity openGallery(int mode) {
		Intent intent = new Intent(app(), PuzzledImageGalleryActivity.class).putExtra("GAMEMODE", mode);
		return Robolectric.buildActivity(PuzzledImageGalleryActivity.class, intent).setup().get();
	}

	@Test
	public void tappingAnImageOfTheFolderChoosesItForTheMode() throws Exception {
		writePng(imageFolder(), "a.png", 40);
		writePng(imageFolder(), "b.png", 60);
		// Cleared so that the width check below can only pass if the tap loaded the chosen file.
		app().imageBitmap = null;
		PuzzledImageGalleryActivity gallery = openGallery(3);
		GridView grid = gallery.findViewById(R.id.grid_view);
		assertEquals(2, grid.getAdapter().getCount());

		// The grid's order isn't assumed: the name of item 0 decides which position holds b.png.
		int position = "b.png".equals(grid.getAdapter().getItem(0)) ? 0 : 1;
		grid.performItemClick(null, position, position);
		// b.png was written at size 60 and a.png at 40, so the width tells which one was loaded.
		assertEquals(60, app().imageBitmap.getWidth());
		Intent next = nextStarted(gallery);
		assertEquals(PuzzleImageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("GAMEMODE", 0));
	}

	@Test
	public void downloadsTheServersImagesThatAreNotInTheFolder() throws Exception {
		File served = temp.newFolder();
		File one = writePng(served, "one.png", 30);
		File two = writePng(served, "two.png", 50);
		writePng(served, "three.png", 70);
		// The local three.png is written at a different size from the served one, so its bytes
		// differ. The later check proves the server's copy did not overwrite it.
		byte[] local = Files.readAllBytes(writePng(imageFolder(), "three.png", 20).toPath());
		// Constructed with the folder to serve and port 80.
		ImageServer server = new ImageServer(served, 80);
		server.start();
		try {
			PuzzledImageGalleryActivity gallery = openGallery(1);
			GridView grid = gallery.findViewById(R.id.grid_view);
			// Polls until the grid holds three entries: two downloads plus the local three.png.
			waitFor(() -> grid.getAdapter().getCount() == 3);

			assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(new File(imageFolder(), "one.png").toPath()));
			assertArrayEquals(Files.readAllBytes(two.toPath()), Files.readAllBytes(new File(imageFolder(), "two.png").toPath()));
			assertArrayEquals(local, Files.readAllBytes(new File(imageFolder(), "three.png").toPath()));
		} finally {
			// Stopped in finally so that port 80 is free for the next test even when an assertion
			// fails.
			server.stop();
		}
	}

	@Test
	public void anAnswerThatIsNotJsonAddsNothing() throws Exception {
		writePng(imageFolder(), "a.png", 40);
		CountDownLatch answered = new CountDownLatch(1);
		// Every path returns status 200 with an HTML body, so the gallery gets an answer that
		// isn't JSON.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<html>maintenance</html>".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			answered.countDown();
		});
		server.start();
		try {
			PuzzledImageGalleryActivity gallery = openGallery(1);
			// The latch proves the gallery actually asked. Without it, the counts below would also
			// hold if no request had been made.
			assertTrue("the gallery asks the server", answered.await(10, TimeUnit.SECONDS));
			Thread.sleep(300); // the answer is read and parsed on the gallery's network thread
			idle();
			// Only a.png remains and the grid still shows one entry, so the non-JSON answer added
			// neither files nor entries.
			assertEquals(1, imageFolder().list().length);
			assertEquals(1, ((GridView) gallery.findViewById(R.id.grid_view)).getAdapter().getCount());
		} finally {
			// stop(0) closes at once without waiting for open exchanges.
			server.stop(0);
		}
	}

	@Test
	public void anOwnPhotoIsCroppedSquareForThePuzzle() throws Exception {
		PuzzledImageGalleryActivity gallery = openGallery(2);
		gallery.findViewById(R.id.gallery).performClick();
		// Picking a photo goes through a chooser wrapping ACTION_GET_CONTENT, started for a
		// result.
		Intent chooser = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		File photo = temp.newFile("photo.png");
		try (OutputStream out = new FileOutputStream(photo)) {
			// A 120x80 photo is not square, so the equal width and height checked after cropping
			// come from the crop.
			Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// An OK result with the photo's file Uri loads it into imageBitmap, 120 wide, and starts
		// CropActivity.
		shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = nextStarted(gallery);
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(120, app().imageBitmap.getWidth());

		CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
		idle();
		// The crop button leads to PuzzleImageActivity with the same GAMEMODE 2 and a square
		// picture.
		cropper.findViewById(R.id.Button_crop).performClick();
		Intent level = nextStarted(cropper);
		assertEquals(PuzzleImageActivity.class.getName(), level.getComponent().getClassName());
		assertEquals(2, level.getIntExtra("GAMEMODE", 0));
		assertEquals(app().imageBitmap.getWidth(), app().imageBitmap.getHeight());

		// An OK result with no Uri shows a toast beginning "Sorry!!!".
		shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry!!!"));

		app().imageBitmap = null;
		// Without a picture, CropActivity finishes as soon as it is set up.
		assertTrue("with no picture the crop screen closes", Robolectric.buildActivity(CropActivity.class, crop).setup().get().isFinishing());
	}
}
