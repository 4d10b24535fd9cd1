/*
 * Reads every row of a Room query into LayoutRecord objects, running the query on the DAO's
 * database. The query belongs to this callable and is released only when the callable is
 * finalized.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import io.cyrivik.blek.data.room.LayoutRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a query of the layout table and maps each row; the query is released with the callable.
 */
public final class LayoutQueryCallable implements Callable<List<LayoutRecord>> {
    public final LayoutDao dao;
    public final RoomSQLiteQuery query;

    public LayoutQueryCallable(LayoutDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<LayoutRecord> call() {
        // try-with-resources closes the cursor even when a column lookup or a read throws.
        try (Cursor cursor = dao.database.query(query, null)) {
            // Column positions are resolved once by name and throw if a column is absent, so the
            // loop reads by index only.
            int id = cursor.getColumnIndexOrThrow("id");
            int name = cursor.getColumnIndexOrThrow("name");
            int path = cursor.getColumnIndexOrThrow("path");
            int data = cursor.getColumnIndexOrThrow("data");
            List<LayoutRecord> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LayoutRecord row = new LayoutRecord();
                row.id = cursor.getInt(id);
                // name, path and data may be SQL NULL and then stay null; id is the primary key
                // and is read directly.
                row.name = cursor.isNull(name) ? null : cursor.getString(name);
                row.path = cursor.isNull(path) ? null : cursor.getString(path);
                row.data = cursor.isNull(data) ? null : cursor.getBlob(data);
                rows.add(row);
            }
            return rows;
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
