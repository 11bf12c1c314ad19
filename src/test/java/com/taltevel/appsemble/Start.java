package com.taltevel.appsemble;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity against the stand-in server (sample data, or -Ddata=FILE),
 * prints the texts of the screen it opens and saves its picture as target/screen.png.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ServerTestBase {

	@Test
	public void start() throws Exception {
		Activity page = launch();
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end)
			waitFor(() -> true);
		View root = page.getWindow().getDecorView();
		System.out.println("Opened " + page.getClass().getSimpleName() + ":");
		for (String text : texts(root))
			if (text.length() > 0)
				System.out.println("  " + text);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screen.png");
	}
}
