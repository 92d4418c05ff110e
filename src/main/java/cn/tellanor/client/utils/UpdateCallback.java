package cn.tellanor.client.utils;

/**
 * What UpdateChecker reports: no update needed (go on), a server error, or no reply.
 */
public interface UpdateCallback {

    void checkUpdate();

    void showErrorDialog(String errorDesc, int code);

    void showLoadFailDialog();
}
