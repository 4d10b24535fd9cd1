/*
 * Room access to the layout table: abstract queries that Room implements, plus saveLayout, which
 * serializes a LayoutEntity with LayoutSerializer before inserting it.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import io.cyrivik.blek.data.room.LayoutRecord;

import layouts.LayoutEntity;
import layouts.LayoutSerializer;

/**
 * Reads and writes the layout table.
 */
@Dao
public abstract class LayoutDao {
    public final RoomDatabase database;

    public LayoutDao(RoomDatabase database) {
        this.database = database;
    }

    @Query("UPDATE layout SET name = :name, data = :data WHERE id = :index")
    public abstract void updateLayout(String name, byte[] data, int index);

    @Insert
    public abstract long insert(LayoutRecord record);

    /**
     * Several rows may share a name; ordering by id descending returns the newest, or null when
     * none match.
     */
    @Query("SELECT * FROM layout WHERE name = :name ORDER BY id DESC LIMIT 1")
    public abstract LayoutRecord findByName(String name);

    /** Stores the layout, serialized, as a new row under the path. */
    public void saveLayout(LayoutEntity layout, String path) {
        LayoutRecord record = new LayoutRecord();
        record.name = layout.getName();
        record.path = path;
        record.data = LayoutSerializer.write(layout);
        // Always inserts a new row, so saving a name twice leaves two rows, and findByName then
        // returns the later one.
        insert(record);
    }
}
