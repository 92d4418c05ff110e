package cn.tellanor.client.entity;

/**
 * A recently played game on the main screen (the same fields as a recommended game); category 2 =
 * arcade (quick start).
 */
public class PlayedEntity extends RecommendEntity {
}
