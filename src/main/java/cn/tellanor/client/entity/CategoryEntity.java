package cn.tellanor.client.entity;

/**
 * A game category (main screen list, and the "cats" of a game).
 */
public class CategoryEntity {

    private int cat_id;
    private String cat_name;
    private String pic;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
