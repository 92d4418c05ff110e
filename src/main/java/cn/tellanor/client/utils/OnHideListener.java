package cn.tellanor.client.utils;

/**
 * Told when a TellanorDialogContentView has finished sliding out.
 */
public interface OnHideListener {

    void onHide();
}
