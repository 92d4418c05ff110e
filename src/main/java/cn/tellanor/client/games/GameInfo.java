package cn.tellanor.client.games;

/**
 * Type of the unused GameActivity.GAMEINFO; the game being played is GlobalInfo.
 */
public class GameInfo {
}
