/*
 * Runs host.handleService(event) on its own thread, so the callback that starts it returns without
 * waiting.
 */
package cn.tellanor.client.utils;

import b.a.f;

class ServiceResolveThread extends Thread
{

    final WifiHostService host;
    final f event;

    ServiceResolveThread(WifiHostService host, f event)
    {
        this.host = host;
        this.event = event;
    }

    public void run()
    {
       host.handleService(event);
    }
}
