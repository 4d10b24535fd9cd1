/*
 * Room database with a single table of LayoutRecord rows, accessed through LayoutDao.
 */
package io.cyrivik.blek.data.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import dao.LayoutDao;

@Database(entities = {LayoutRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract LayoutDao layoutDao();
}
