/*
 * Room entity that LayoutDao and LayoutQueryCallable fill field by field.
 */
package io.cyrivik.blek.data.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the layout table: a layout's name, the path it was saved under and its serialized
 * bytes. The id is the index by which a layout is updated.
 */
@Entity(tableName = "layout")
public class LayoutRecord {
    /**
     * An id of 0 counts as unset, so on insert SQLite chooses the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String path;
    public byte[] data;
}
