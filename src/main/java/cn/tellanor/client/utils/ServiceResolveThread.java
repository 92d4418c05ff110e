package cn.tellanor.client.utils;

import b.a.f;

class ServiceResolveThread extends Thread
{

    final WifiHostService host;
    final f serviceInfo;

    ServiceResolveThread(WifiHostService host, f event)
    {
        this.host = host;
        serviceInfo = event;
    }

    public void run()
    {
       host.handleService(serviceInfo);
    }
}
