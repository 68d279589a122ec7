package jp.obdeTia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Disk cache of the self-served ad images, as files in the app's files directory (where
// ImageLoadTask's deleteFile removes an empty one).
class AdImageCache {
	final AppContext host;

	AdImageCache(AppContext host) {
		this.host = host;
	}

	private File file(String name) {
		return new File(host.activity.getFilesDir(), name);
	}

	// null when nothing is stored under name
	InputStream open(String name) throws IOException {
		File f = file(name);
		return f.exists() ? new FileInputStream(f) : null;
	}

	void put(String name, InputStream in) throws IOException {
		OutputStream out = new FileOutputStream(file(name));
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		out.close();
		in.close();
	}

	void putInt(String name, int value) throws IOException {
		OutputStream out = new FileOutputStream(file(name));
		out.write(String.valueOf(value).getBytes("UTF-8"));
		out.close();
	}

	// 0 when nothing is stored under name
	int getInt(String name) throws IOException {
		InputStream in = open(name);
		if (in == null)
			return 0;
		byte[] buf = new byte[32];
		int n = in.read(buf);
		in.close();
		return n > 0 ? Integer.parseInt(new String(buf, 0, n, "UTF-8").trim()) : 0;
	}

	// Picks one of an app's count banner images: its index, used in the image's name.
	String pickImageIndex(int count) {
		return String.valueOf(count > 1 ? host.mainController.randomBelow(count) : 0);
	}
}
