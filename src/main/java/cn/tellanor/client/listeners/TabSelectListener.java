package cn.tellanor.client.listeners;

/**
 * Told when a pay tab is to be shown (after its order is ready).
 */
public interface TabSelectListener {

    void onTabSelected();
}
