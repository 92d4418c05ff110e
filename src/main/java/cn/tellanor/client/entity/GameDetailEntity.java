/*
 * Holds one game's details as a mutable bean, with a getter and setter for each field and no other
 * logic. The fields cover identity and name, category, the coin price and purchase options,
 * pictures and category tags, a description, a deadline, trial timing, video size, three bitrates,
 * a player limit and level and save flags. Unset object fields stay null and unset numbers stay 0,
 * so callers must check lists and strings before use.
 */
package cn.tellanor.client.entity;

import java.util.List;

/**
 * A game as game_info sends it. Times are in seconds; expired 0 = bought and valid.
 */
public class GameDetailEntity {

    private int game_id;
    private int gamepack_id;
    private String game_name;
    private int category;
    private int coin;
    /**
     * Each element has its own coin and gold price, where -1 means that currency is not offered,
     * plus the time it adds. The list is null until set.
     */
    private List<ChargePointsEntity> chargepoints;
    private String control_pic;
    private String title_pic;
    /**
     * The getter returns the stored list itself, so changes made through it change this object.
     */
    private List<String> pics;
    /**
     * Uses the same CategoryEntity type as the main screen's category list, so cat_id values from
     * both can be compared directly.
     */
    private List<CategoryEntity> cats;
    private String desc;
    /**
     * Kept as a long in seconds; multiply by 1000 before comparing with System.currentTimeMillis,
     * so 60 s becomes 60000 ms.
     */
    private long deadline_time;
    /**
     * Width and height default to 0 when not set, so code that derives an aspect ratio from them
     * must guard against dividing by zero.
     */
    private int def_video_width;
    private int def_video_height;
    /**
     * The three bitrates are independent ints, and nothing here keeps them in low, mid, high
     * order.
     */
    private int low_bitrate;
    private int mid_bitrate;
    private int high_bitrate;
    private int max_player;
    /**
     * An int, not a boolean: 0 means bought and valid and any other value does not, so test it
     * against 0 rather than 1.
     */
    private int expired;
    /**
     * The two trial values are separate ints in seconds, and this class ties neither one to the
     * other, so any bound between them is the caller's to check.
     */
    private int left_trial_time;
    private int trial_time;
    private int level;
    /**
     * An int compared by value rather than a boolean; it defaults to 0 when not set.
     */
    private int save_enabled;
    private int vip_level;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getGamepack_id() {
        return gamepack_id;
    }

    public void setGamepack_id(int gamepack_id) {
        this.gamepack_id = gamepack_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public List<ChargePointsEntity> getChargepoints() {
        return chargepoints;
    }

    public void setChargepoints(List<ChargePointsEntity> chargepoints) {
        this.chargepoints = chargepoints;
    }

    public String getControl_pic() {
        return control_pic;
    }

    public void setControl_pic(String control_pic) {
        this.control_pic = control_pic;
    }

    public String getTitle_pic() {
        return title_pic;
    }

    public void setTitle_pic(String title_pic) {
        this.title_pic = title_pic;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<CategoryEntity> getCats() {
        return cats;
    }

    public void setCats(List<CategoryEntity> cats) {
        this.cats = cats;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(long deadline_time) {
        this.deadline_time = deadline_time;
    }

    public int getDef_video_width() {
        return def_video_width;
    }

    public void setDef_video_width(int def_video_width) {
        this.def_video_width = def_video_width;
    }

    public int getDef_video_height() {
        return def_video_height;
    }

    public void setDef_video_height(int def_video_height) {
        this.def_video_height = def_video_height;
    }

    public int getLow_bitrate() {
        return low_bitrate;
    }

    public void setLow_bitrate(int low_bitrate) {
        this.low_bitrate = low_bitrate;
    }

    public int getMid_bitrate() {
        return mid_bitrate;
    }

    public void setMid_bitrate(int mid_bitrate) {
        this.mid_bitrate = mid_bitrate;
    }

    public int getHigh_bitrate() {
        return high_bitrate;
    }

    public void setHigh_bitrate(int high_bitrate) {
        this.high_bitrate = high_bitrate;
    }

    public int getMax_player() {
        return max_player;
    }

    public void setMax_player(int max_player) {
        this.max_player = max_player;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getLeft_trial_time() {
        return left_trial_time;
    }

    public void setLeft_trial_time(int left_trial_time) {
        this.left_trial_time = left_trial_time;
    }

    public int getTrial_time() {
        return trial_time;
    }

    public void setTrial_time(int trial_time) {
        this.trial_time = trial_time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSave_enabled() {
        return save_enabled;
    }

    public void setSave_enabled(int save_enabled) {
        this.save_enabled = save_enabled;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
