package cn.tellanor.client.activities;

import com.tellanor.clientcore.Common;

/**
 * Everything about the game being launched or played: ids, mode, payment, video size and
 * bitrates, decoder switches and the player's account. GameActivity keeps one shared instance
 * (m_GameInfo) and replaces it with a fresh one when a game ends.
 */
public class GlobalInfo {
	public int game_id;
	public int gamepack_id;
	public int price;
	public String gameName = "";
	/** 1 normal game, 2 arcade game (the game's category). */
	public int gameType;
	/** 1 from a save, 2 new game, 4 host / arcade quick start. */
	public int game_mode = 2;
	/** 0 trial, 1 arcade, 2 coin, 4 bought. */
	public int payment_type;
	public int save_id = -1;
	public int serial_id = -1;
	public int ver;
	public int max_player;

	// Video; the size is a divisor in GameActivity, so it must never be 0.
	public int video_width = 1280;
	public int video_height = 720;
	public int low_bitrate = 1000;
	public int mid_bitrate = 2000;
	public int high_bitrate = 4000;
	public int video_bitrate = 2000;
	public int game_fps = 30;
	public int h264_profile = 1;
	public int ffmpeg_thread_count;
	public boolean use_mediacodec;
	public boolean use_ffmpeg;
	public boolean use_audio_hard;
	public int axis_x;
	public int axis_y;
	public int axis_w;
	public int axis_h;
	public int sound_volume = 100;

	// Trial time left for payment type 0, in milliseconds.
	public long left_milliseconds;

	// Connection and account.
	public String login_token = "";
	public String gsm_ip = "";
	public int gsm_port = 8080;
	public String uuid = "";
	public String client_type = "";
	public int account_id;
	public String nickname = "";
	public int left_gift_coin;
	public int left_bought_coin;

	public Common.Game_Mode getGameModeValue() {
		return Common.Game_Mode.valueOf(game_mode);
	}

	public Common.Game_Payment getPaymentTypeValue() {
		return Common.Game_Payment.valueOf(payment_type);
	}

	@Override
	public String toString() {
		return "GlobalInfo [game_id=" + game_id + ", gamepack_id=" + gamepack_id + ", gameName=" + gameName
				+ ", gameType=" + gameType + ", game_mode=" + game_mode + ", payment_type=" + payment_type
				+ ", price=" + price + ", save_id=" + save_id + ", serial_id=" + serial_id + ", ver=" + ver
				+ ", max_player=" + max_player + ", video=" + video_width + "x" + video_height + "@" + game_fps
				+ ", bitrates=" + low_bitrate + "/" + mid_bitrate + "/" + high_bitrate + ", video_bitrate="
				+ video_bitrate + ", h264_profile=" + h264_profile + ", use_mediacodec=" + use_mediacodec
				+ ", use_ffmpeg=" + use_ffmpeg + ", use_audio_hard=" + use_audio_hard + ", ffmpeg_thread_count="
				+ ffmpeg_thread_count + ", axis=" + axis_x + "," + axis_y + "," + axis_w + "," + axis_h
				+ ", sound_volume=" + sound_volume + ", left_milliseconds=" + left_milliseconds + ", gsm="
				+ gsm_ip + ":" + gsm_port + ", uuid=" + uuid + ", client_type=" + client_type + ", account_id="
				+ account_id + ", nickname=" + nickname + ", left_gift_coin=" + left_gift_coin
				+ ", left_bought_coin=" + left_bought_coin + "]";
	}
}
