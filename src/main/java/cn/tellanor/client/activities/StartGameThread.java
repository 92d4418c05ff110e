/*
 * Background thread that connects to the game server and starts the stream. It fills the shared
 * static GameClient.description with the game's bitrate and any saved server overrides, then
 * blocks in start for up to 60 seconds. On success it configures audio and video decoding and
 * rendering onto the surface view. On failure it builds a readable message and passes it to
 * handleUIRequest. Both paths end by reporting the result to GlsConnectManager.
 */
package cn.tellanor.client.activities;

import android.content.Context;
import android.content.SharedPreferences;

import cn.tellanor.client.utils.GameClient;
import cn.tellanor.client.utils.GlsConnectManager;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import com.tellanor.clientcore.Common;
import com.tellanor.clientcore.GlsConnect;

class StartGameThread extends Thread {
  final GameActivity activity;

  StartGameThread(GameActivity activity) {
    super();
    this.activity = activity;
  }

  public void run() {
    // Shows the connecting status before the long blocking start call below.
    this.activity
        .handleUIRequest(this.activity.mContext.getString(R.string.connect_gs), 0);
    Logger.warn("ZQ", "starting game. connecting to "
        + GameClient.description.toString());
    // description is static and shared, so this bitrate and the overrides below stay in place for
    // later starts in the same process.
    GameClient.description.VideoBitrate = this.activity.m_GameInfo.video_bitrate;
    Logger.info("ZQ", "_______码率"
        + this.activity.m_GameInfo.video_bitrate);
    Logger.log("StartGameUtils.mDescription==>"
        + GameClient.description.toString());

    // An empty saved address or token keeps the description's current value. A non-empty one
    // replaces it.
    SharedPreferences sp = this.activity.getSharedPreferences(
        "set_xml_20150529", Context.MODE_PRIVATE);
    String gs_ip = sp.getString("perf_key_gs_ip", "");
    String op_token = sp.getString("perf_key_op_token", "");
    GameClient.description.GsServerAddr = gs_ip
        .equals("") ? GameClient.description.GsServerAddr : gs_ip;
    GameClient.description.OpToken = op_token
        .equals("") ? GameClient.description.OpToken : op_token;
    // Ports are read only when both address and token are non-blank after trimming.
    if (!"".equals(gs_ip.trim()) && !"".equals(op_token.trim())) {
      // A missing port key defaults to "0", which keeps the existing port. A non-numeric stored
      // value makes parseInt throw NumberFormatException, which is not caught in this method.
      int gsTcpPort = Integer.parseInt(
          sp.getString("perf_key_gs_tcp_port",
              "0"));
      // The cast keeps only the low 16 bits. For example, a stored 40000 becomes the short -25536,
      // which has the same bit pattern.
      GameClient.description.GsServerTcpPort = (gsTcpPort == 0) ? GameClient.description.GsServerTcpPort
          : (short) gsTcpPort;
      int gsUdpPort = Integer.parseInt(
          sp.getString("perf_key_gs_udp_port",
              "0"));
      GameClient.description.GsServerUdpPort = (gsUdpPort == 0) ? GameClient.description.GsServerUdpPort
          : (short) gsUdpPort;
    }
    /* 若是tcp 链接 udp 给0 */
    if (this.activity.mMyUser.isTcp()) {
      // This runs after the preference override, so a TCP session always gets UDP port 0, even
      // when a port was saved.
      GameClient.description.GsServerUdpPort = 0;
    }
    // Blocks for up to 60000 ms. An s_Code of 0 means success, and any other value is an error
    // code used below.
    Common.ResultMessage retMsg = this.activity.mGameClient
        .start(GameClient.description, 60000);

    int code = retMsg.s_Code;
    String errorstr = retMsg.s_Desc;
    GlsConnect.ConnectGSResult connret;
    if (retMsg.s_Code == 0) {
      connret = GlsConnect.ConnectGSResult.CGR_SUCCESS;
      Logger.log("启动游戏成功。。。。。。。。");
      // Audio decoding stays Auto unless use_ffmpeg selects FFMpeg. Playback is always Auto.
      Common.AudioDecodeType audioDecodeType = Common.AudioDecodeType.Auto;
      if (this.activity.m_GameInfo.use_ffmpeg) {
        audioDecodeType = Common.AudioDecodeType.FFMpeg;
      }
      this.activity.mGameClient.resetAudioDecodeType(audioDecodeType);

      this.activity.mGameClient
          .resetAudioPlayType(Common.AudioPlayType.Auto);

      // use_ffmpeg takes precedence over use_mediacodec. With neither flag set, decoding is Auto.
      Common.VideoDecodeType video_decode_type = Common.VideoDecodeType.Auto;
      if (this.activity.m_GameInfo.use_ffmpeg) {
        video_decode_type = Common.VideoDecodeType.FFMpeg;
      } else if (this.activity.m_GameInfo.use_mediacodec) {
        video_decode_type = Common.VideoDecodeType.MediaCodec;
      }
      // The decoder and the renderer both receive the surface view's current Surface, along with
      // the thread count and package name from the game info.
      this.activity.mGameClient.resetVideoDecodeType(video_decode_type,
          this.activity.m_surfaceView.getHolder().getSurface(),
          this.activity.m_GameInfo.ffmpeg_thread_count, this.activity.getPackageName());

      this.activity.mGameClient.resetVideoRenderType(Common.VideoRenderType.Auto,
          this.activity.m_surfaceView.getHolder().getSurface());
      this.activity.mGameClient
          .switchAvc(true, true, true);
      // Resets the counter that VideoDecodeRunnable decrements for each frame it renders.
      this.activity.m_videoFrameCache = 0;
    } else {
      Logger.log("启动游戏失败..." + "错误代码..." + code);
      connret = GlsConnect.ConnectGSResult.CGR_FAILURE;

      // Without a description from the server, map the code to a local message
      if (errorstr.equals("")) {
        // Codes 1 to 11 map to local strings. Any other code gets the unknown-error text plus the
        // code; for example, code 12 ends with "Code: <12>".
        switch (code) {
          case 1: {
            errorstr = activity.mContext.getString(R.string.unkonw_error);
            break;
          }
          case 2: {
            errorstr = activity.mContext.getString(R.string.no_support_client);
            break;
          }
          case 3: {
            errorstr = activity.mContext.getString(R.string.invalid_login);
            break;
          }
          case 4: {
            errorstr = activity.mContext.getString(R.string.host_is_user);
            break;
          }
          case 5: {
            errorstr = activity.mContext.getString(R.string.host_decline_login);
            break;
          }
          case 6: {
            errorstr = activity.mContext.getString(R.string.get_data_error);
            break;
          }
          case 7: {
            errorstr = activity.mContext.getString(R.string.start_game_error);
            break;
          }
          case 8: {
            errorstr = activity.mContext.getString(R.string.no_suport_game_mode);
            break;
          }
          case 9: {
            errorstr = activity.mContext.getString(R.string.encode_error);
            break;
          }
          case 10: {
            errorstr = activity.mContext.getString(R.string.game_not_found);
            break;
          }
          case 11: {
            errorstr = activity.mContext.getString(R.string.web_verify_failed);
            break;
          }
          default: {
            errorstr = activity.mContext.getString(R.string.unkonw_error) + "Code: <" + code + ">";
            break;
          }
        }
      } else {
        // When the server supplied a description, it is used as is, with the code appended.
        errorstr = retMsg.s_Desc + "Code: <" + code + ">";
      }
      // The login-failure prefix is added in every failure case, whether the text came from the
      // server or from the local strings.
      errorstr = activity.mContext.getString(R.string.login_host_fail) + errorstr;
      activity.handleUIRequest(errorstr, 13, 1);
    }

    // Runs on both paths. It reports success or failure, the raw code and the current
    // GameClient.sequence for the selected server.
    GlsConnectManager.getInstance().tellResult(UserConfig.getInstance(activity).getSelectServer(), GameClient.sequence, connret, code);
  }
}
