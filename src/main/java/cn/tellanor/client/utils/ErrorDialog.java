package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.tellanor.dangbei12.R;

/**
 * Shows a one-button error dialog as soon as it is made, on the UI thread (callers may be on
 * worker threads). Codes made by the client: 998 = no reply, 997 = a reply that could not be read;
 * other codes show the server's msg, or "unknown error" with the code when there is none.
 */
public class ErrorDialog implements Runnable, View.OnClickListener {

    private final Context context;
    private final String message;
    private GameDialog dialog;

    public ErrorDialog(Context context, int code) {
        this(context, code, null);
    }

    public ErrorDialog(Context context, int code, String msg) {
        this.context = context;
        this.message = messageFor(context, code, msg);
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run();
        } else {
            new Handler(Looper.getMainLooper()).post(this);
        }
    }

    private static String messageFor(Context context, int code, String msg) {
        if (msg != null && msg.length() > 0) {
            return msg;
        }
        if (context == null) {
            return null;
        }
        if (code == 998) {
            return context.getString(R.string.net_error);
        }
        if (code == 997) {
            return context.getString(R.string.get_data_error);
        }
        return context.getString(R.string.unkonw_error) + " (" + code + ")";
    }

    @Override
    public void run() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new GameDialog(context);
        dialog.showMessageDialog(message, this, context.getString(R.string.ok));
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
