/*
 * Streams the HTTP response at url into filePath on its own thread, reporting to the update screen
 * through broadcasts and then starting the installer. Progress goes out as text in extra
 * "progress". The value 100 is sent only after the copy loop has finished and the streams are
 * closed, so it always means the file is complete. Any exception before that sends one broadcast
 * with "update_fail" and returns without installing.
 */
package cn.tellanor.client.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.tellanor.client.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package to a file, broadcasting the progress in whole percent
 * (UpdateActivity.ACTION_UPDATE_PROGRESS, extra "progress") or "update_fail"; when complete it
 * opens the package installer.
 */
class UpdateDownloadThread extends Thread {

	final Context context;
	final String url;
	final String filePath;

	UpdateDownloadThread(Context context, String url, String filePath) {
		this.context = context;
		this.url = url;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		File file = new File(filePath);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			// getContentLength gives -1 when the server sends no length. In that case total is not
			// positive, so no intermediate progress is sent and the screen only ever receives the
			// final 100.
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int count;
			try {
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					if (total > 0) {
						// For example, 4,000,000 of 8,000,000 bytes gives 50. lastPercent makes
						// each whole percent go out at most once, and 100 is held back for the
						// success path after the loop.
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent && percent < 100) {
							lastPercent = percent;
							sendProgress(percent);
						}
					}
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Intent fail = new Intent(UpdateActivity.ACTION_UPDATE_PROGRESS);
			fail.putExtra("update_fail", true);
			context.sendBroadcast(fail);
			return;
		}
		// This point is reached only when nothing threw, because the catch block returns.
		sendProgress(100);
		install(file);
	}

	private void sendProgress(int percent) {
		Intent intent = new Intent(UpdateActivity.ACTION_UPDATE_PROGRESS);
		intent.putExtra("progress", "" + percent);
		context.sendBroadcast(intent);
	}

	private void install(File file) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.log("install update failed: " + e);
		}
	}
}
