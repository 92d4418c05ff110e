/*
 * Holds one main-screen game entry as a mutable bean. PlayedEntity extends it without adding
 * fields, so both kinds of entry share these fields and accessors.
 */
package cn.tellanor.client.entity;

import java.util.List;

/**
 * A recommended game on the main screen.
 */
public class RecommendEntity {

    private int game_id;
    private String game_name;
    /**
     * Only 2 has a known meaning, an arcade game with quick start; other values are not
     * interpreted here.
     */
    private int category;
    private String pic;
    /** The categories the game belongs to (the same "cats" as in game_info). */
    private List<CategoryEntity> cats;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns the stored list itself, or null until set.
     */
    public List<CategoryEntity> getCats() {
        return cats;
    }

    public void setCats(List<CategoryEntity> cats) {
        this.cats = cats;
    }
}
