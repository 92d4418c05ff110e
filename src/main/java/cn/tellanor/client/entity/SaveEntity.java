package cn.tellanor.client.entity;

/**
 * A game save (a slot of a serial). upload_time in ms, 0 with an empty compressed_md5 = not
 * fully uploaded; id -1 = empty slot.
 */
public class SaveEntity {

    private int id;
    private int serial_id;
    private long upload_time;
    private String compressed_md5;
    private int deletable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(int serial_id) {
        this.serial_id = serial_id;
    }

    public long getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(long upload_time) {
        this.upload_time = upload_time;
    }

    public String getCompressed_md5() {
        return compressed_md5;
    }

    public void setCompressed_md5(String compressed_md5) {
        this.compressed_md5 = compressed_md5;
    }

    public int getDeletable() {
        return deletable;
    }

    public void setDeletable(int deletable) {
        this.deletable = deletable;
    }
}
