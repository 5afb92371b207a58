/*
 * Each start command names the target file, shows a starting toast and launches one DownloadTask.
 * The task copies the HTTP body to the file in the background. Back on the main thread it opens
 * the installer on a FileProvider URI, or toasts a failure, and then stops the service for that
 * startId.
 */
package com.belsario.business.mh.appcenter.view;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an app's package from "_uri" into the app's Download folder as "_apkName".apk, then
 * opens the installer on it; "_fileName" names the download to the user.
 */
public class APKDownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String fileName = intent.getStringExtra("_fileName");
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				intent.getStringExtra("_apkName") + ".apk");
		Toast.makeText(this, "正在下载 " + fileName, Toast.LENGTH_SHORT).show();
		new DownloadTask(fileName, file, startId).execute(intent.getStringExtra("_uri"));
		// With START_NOT_STICKY, a command is not redelivered if the process is killed, so an
		// interrupted download is lost.
		return START_NOT_STICKY;
	}

	private class DownloadTask extends AsyncTask<String, Void, Boolean> {
		private final String fileName;
		private final File file;
		private final int startId;

		DownloadTask(String fileName, File file, int startId) {
			this.fileName = fileName;
			this.file = file;
			this.startId = startId;
		}

		@Override
		protected Boolean doInBackground(String... uri) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(uri[0]).openConnection();
				connection.setConnectTimeout(50000);
				connection.setReadTimeout(50000);
				// Any status but 200, redirects included, is a failure, and no file is written.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				file.getParentFile().mkdirs();
				try (InputStream in = connection.getInputStream();
						OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			if (done) {
				// The authority must match a FileProvider declared under the package name plus
				// ".fileprovider"; the read grant lets the installer open the file.
				Uri uri = FileProvider.getUriForFile(APKDownloadService.this,
						getPackageName() + ".fileprovider", file);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(uri, "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(install);
			} else {
				Toast.makeText(APKDownloadService.this, fileName + " 下载失败", Toast.LENGTH_SHORT).show();
			}
			// stopSelf(startId) stops the service only if no newer start has arrived, so
			// overlapping downloads keep it running.
			stopSelf(startId);
		}
	}
}
