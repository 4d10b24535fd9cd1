package dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RoomDatabase;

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
}
