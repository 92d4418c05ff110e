/*
 * Runs one HTTP GET in the background and hands the response string to a ResultCallback. Each
 * constructor stores the request and, unless the Activity is finishing, posts a runnable that
 * creates the GameDialog. If showDialog is set, onPreExecute then posts another runnable that
 * shows the dialog, and that runnable relies on the dialog already existing. doInBackground calls
 * request, which does a synchronous FinalHttp GET with the stored url and params. onPostExecute
 * passes the string to handleResult, which posts the dismissal before calling the callback.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class HttpTask extends AsyncTask {
    /**
     * context, dialog and message are package-private so the runnables in this package can read
     * and set them; context is cast to Activity everywhere, so it must be one.
     */
    Context context;
    GameDialog dialog;
    String message;
    private String url;
    private AjaxParams params;
    private boolean showDialog = true;
    private ResultCallback callback;

    public HttpTask(Context context, String url, AjaxParams params, boolean showDialog, ResultCallback callback) {
        this.url = url;
        this.params = params;
        this.context = context;
        this.showDialog = showDialog;
        this.callback = callback;
        // The dialog is created whatever showDialog says; only showing and dismissing it depend on
        // that flag.
        if (!((Activity) this.context).isFinishing()) {
            ((Activity) this.context).runOnUiThread(new CreateDialogRunnable(this));
        }
    }

    public HttpTask(Context context, String url, AjaxParams params, boolean showDialog, String message, ResultCallback callback) {
        this.url = url;
        this.params = params;
        this.context = context;
        this.showDialog = showDialog;
        this.callback = callback;
        this.message = message;
        if (!((Activity) this.context).isFinishing()) {
            ((Activity) this.context).runOnUiThread(new CreateDialogWithMessageRunnable(this));
        }
    }

    /**
     * Appends "?" and whatever params.getParamString() returns; with null params the url comes
     * back unchanged. request does not use this and passes params separately.
     */
    public static String buildUrl(String url, AjaxParams params) {
        if (params != null) {
            url = url + "?" + params.getParamString();
        }
        return url;
    }

    /**
     * The varargs are ignored in favour of the stored url and params. Any exception is printed and
     * null is returned, so the callback then receives null.
     */
    protected String request(String... params) {
        FinalHttp finalHttp = new FinalHttp();
        // 参数中含有登录凭证, 只记录地址
        Logger.log("URL==>" + url);
        try {
            return (String) finalHttp.getSync(url, this.params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing when the dialog was never created or the Activity is finishing.
     */
    public final void dismissDialog() {
        if (dialog != null && !((Activity) context).isFinishing()) {
            dialog.dismissWithAnim();
        }
    }

    protected void handleResult(String result) {
        // AsyncTask's own onPostExecute does nothing; the callback below runs in this same call,
        // after the dismissal has been posted.
        super.onPostExecute(result);

        if (showDialog) {
            try {
                if (!((Activity) context).isFinishing()) {
                    ((Activity) context).runOnUiThread(new DismissLoadingRunnable(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Exceptions thrown by the callback are printed and go no further, so a failing
            // handler does not end this call abnormally.
            if (callback != null) {
                callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The execute() arguments are not used: the request is built from the url and params.
        return request();
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is null when request failed, and the cast lets that null through.
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            try {
                if (!((Activity) context).isFinishing()) {
                    ((Activity) context).runOnUiThread(new ShowLoadingRunnable(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPreExecute();
    }
}
