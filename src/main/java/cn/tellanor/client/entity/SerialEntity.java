package cn.tellanor.client.entity;

/**
 * The serial of last_save with its newest save (null when none).
 */
public class SerialEntity {

    private int id;
    private SaveEntity save;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SaveEntity getSave() {
        return save;
    }

    public void setSave(SaveEntity save) {
        this.save = save;
    }
}
