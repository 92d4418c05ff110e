/*
 * Callback that registerPush registers on the push agent; when a() is invoked, it only logs three
 * values read from that agent.
 */
package cn.tellanor.client.utils;

final class PushRegisterCallback implements com.umeng.message.a_2 {
    final com.umeng.message.i pushAgent;

    PushRegisterCallback(com.umeng.message.i pushAgent) {
        this.pushAgent = pushAgent;
    }

    @Override
    public void a(String pushMsg) {
        Logger.log("这里是回调......"+String.format("enabled:%s  isRegistered:%s  DeviceToken:%s", pushAgent.b(),pushAgent.p(), pushAgent.q()));
    }
}
