/*
 * Keeps one process-wide TCP link to a server and sends it framed commands and text. Connect, send
 * and reconnect run as small task objects that write straight into this object's package-visible
 * socket and state and into the static output stream, so all tasks share one stream. The state
 * starts DISCONNECTED in getInstance and becomes CONNECTED after a successful connect or
 * reconnect. It returns to DISCONNECTED on failure or on disconnect().
 */
package cn.tellanor.client.utils;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketClient {
    private static SocketClient instance;
    private DisconnectListener listener;
    /**
     * A cached pool that runs the connect and command-write tasks; string writes and reconnect
     * tasks start threads of their own.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private String host;
    private int port;

    Socket socket;
    private static DataInputStream inputStream;
    static DataOutputStream outputStream;

    ConnectionState state;

    //用于记录连接次数
    int connectAttempts = 0;

    public static SocketClient getInstance(){
        if(null == instance){
            instance = new SocketClient();
            instance.state = ConnectionState.DISCONNECTED;
        }
        return instance;
    }

    /**
     * The two checks are independent. A closed socket or a state other than CONNECTED starts a
     * reconnect-and-resend thread. The write itself is queued only if the socket is connected and
     * open at that moment; otherwise the fallback thread reconnects and resends.
     */
    public void sendCommand(final int command, final int argument, final int gameId){
        if ((socket != null && socket.isClosed()) || !isConnected()) {
            new Thread(new ReconnectAndSendTask(this, command, argument, gameId)).start();
        }

        if (socket != null && socket.isConnected()&&!socket.isClosed()) {
            executor.execute(new SendCommandTask(this, command, gameId, argument));
        }else{
            new Thread(new ReconnectAndSendFallbackTask(this, command, argument, gameId)).start();
        }
    }

    //连接服务器
    public void connect(final String ip, final int port)
    {
        // Stored for reconnect to reuse. The connection opens later on the executor, so this
        // method returns before it exists.
        this.host = ip;
        this.port = port;

        executor.execute(new ConnectTask(this, ip, port));
    }

    //给服务器发送消息
    public void sendString(final String str, final int game_id) {
        // The text is dropped with a log when the link is not ready; otherwise each call starts a
        // new thread.
        if ((socket == null) || !socket.isConnected() || (outputStream == null) || socket.isClosed()) {
            Log.e("NETWORKING", "Socket not connected.");
            return;
        }
        new SendStringThread(this, game_id, str).start();
    }

    public boolean isConnected()
    {
        return this.state == ConnectionState.CONNECTED;

    }

    public boolean isDisconnected()
    {
        return this.state == ConnectionState.DISCONNECTED;
    }

    public Socket getSocket()
    {
        // Creates an unconnected Socket when none exists, so the result is never null but may not
        // be connected.
        if(null == socket){
            socket = new Socket();
        }
        return socket;
    }

    //主动关闭连接
    public void disconnect()
    {
        Log.v("NETWORKING","Disconnecting from socket");
        // Set first so that isConnected turns false even if a later step throws.
        state = ConnectionState.DISCONNECTED;
        try {
            // Shutdown, the listener call and closing the streams happen only for a connected
            // socket. An IOException at any step skips the remaining ones.
            if (socket != null && socket.isConnected()) {

                if (! socket.isInputShutdown()) {
                    socket.shutdownInput();
                    Log.e("isInputShutdown", "isInputShutdown" );
                }
                if (! socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                    Log.e("isOutputShutdown", "isOutputShutdown" );
                }

                if ( listener != null) {
                    listener.onDisconnected();
                    Log.e("listener", "listener" );
                }
                if(inputStream != null)
                {
                    inputStream.close();
                }


                if (null != outputStream) {
                    outputStream.flush();
                    outputStream.close();
                }

            }
            if (null != socket) {
                if (!socket.isClosed()&&socket.isConnected()) {
                    socket.close();
                }
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Blocks on the calling thread. It closes any old socket, opens a new one to the stored host
     * and port, and sets CONNECTED only if that socket is open. Any failure sets DISCONNECTED and
     * leaves the previous output stream assigned.
     */
    public void reconnect() {
        try {
            //在上次资源没释放情况下，先行释放资源
            if (null != socket) {
                socket.close();
            }

            socket = new Socket(host, port);
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            if (null != socket) {
                if (!socket.isClosed()&&socket.isConnected()) {
                    state = ConnectionState.CONNECTED;
                }
            }

            outputStream = new DataOutputStream(socket.getOutputStream());
        } catch (SocketException e) {
            state = ConnectionState.DISCONNECTED;
            e.printStackTrace();
        } catch (IOException e) {
            state = ConnectionState.DISCONNECTED;
            e.printStackTrace();
        }
    }

}
