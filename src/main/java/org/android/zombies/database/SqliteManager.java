package org.android.zombies.database;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies the bundled asset database to external storage once, then returns its path.
 */
public class SqliteManager {
	public static String getDataBasePath(Context context, String packagename,
			String dbname, String assetsdbname) {
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ packagename + "/";
		// Creates only the package directory, not its parents.
		new File(path).mkdir();
		path += dbname;
		File file = new File(path);
		System.out.println(path);
		boolean isExists = file.exists();
		// 如果已经存在了，就不执行下面代码啦
		try {
			// An existing file is never replaced, so a newer asset is not picked up. If the copy
			// fails, the partial file is deleted so that the next call copies again, and the path
			// is still returned.
			if (!isExists) {
				try (FileOutputStream out = new FileOutputStream(file);
						InputStream in = context.getAssets().open(assetsdbname)) {
					byte[] data = new byte[1024];
					int len = 0;
					while ((len = in.read(data)) != -1) {
						out.write(data, 0, len);
					}
				}
				System.out.println("init success!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
		return path;
	}
}
