package cn.tellanor.client.entity;

import java.util.List;

/**
 * A save serial of the user with its saves; the newest default_time (ms) is the default one.
 */
public class SavesEntity {

    private int id;
    private int deletable;
    private long default_time;
    private List<SaveEntity> saves;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeletable() {
        return deletable;
    }

    public void setDeletable(int deletable) {
        this.deletable = deletable;
    }

    public long getDefault_time() {
        return default_time;
    }

    public void setDefault_time(long default_time) {
        this.default_time = default_time;
    }

    public List<SaveEntity> getSaves() {
        return saves;
    }

    public void setSaves(List<SaveEntity> saves) {
        this.saves = saves;
    }
}
